/*
 * Shows a web page whose address and title come from the launch intent extras "bannerLinkUrl" and
 * "memo". An HtmlWeb helper loads the page into the web view and reports when loading starts and
 * how it progresses; these reports turn the refresh spinner on and off. The helper is given the
 * bridge name "jsCallJavaObj", and the page can call showBigImg to open an image viewer. Back
 * first goes back through the web history, then finishes with RESULT_OK and the launch intent.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.pics.watcher.ImageWatcher;
import com.dordatec.car.view.HtmlWeb;
import com.dordatec.car.view.NoScrollWebView;

/**
 * function：APP中的一个显示web url的页面，传入url地址，即可加载url数据显示
 */

public class WebUrlActivity extends BaseViewActivity implements SwipeRefreshLayout.OnRefreshListener {

  public static final int REQUEST_CODE_WEB_URL_ACTIVITY = 1000;

  /**
   * Starts the page without a result. The Activity overload below is chosen whenever the
   * argument's static type is Activity.
   */
  public static void startWebUrlActivity(Context context, String url, String title) {
    Intent intent = new Intent(context, WebUrlActivity.class);
    intent.putExtra("bannerLinkUrl", url);
    intent.putExtra("memo", title);
    context.startActivity(intent);
  }

  /**
   * Starts the page for a result with request code 1000; onBackPressed sets RESULT_OK when the
   * page closes.
   */
  public static void startWebUrlActivity(Activity activity, String url, String title) {
    Intent intent = new Intent(activity, WebUrlActivity.class);
    intent.putExtra("bannerLinkUrl", url);
    intent.putExtra("memo", title);
    activity.startActivityForResult(intent, REQUEST_CODE_WEB_URL_ACTIVITY);
  }


  @BindView(R.id.webView)
  NoScrollWebView webView;

  @BindView(R.id.srl_info) SwipeRefreshLayout srlInfo;

  private String bannerLinkUrl;

  @Override
  protected void initView(View view) {
    bannerLinkUrl = getIntent().getStringExtra("bannerLinkUrl");
    setTitleCenter(getIntent().getStringExtra("memo"));

    webView.setViewGroup(srlInfo);
    srlInfo.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
      @Override
      public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        // Pull-to-refresh can start only when the page is scrolled to its top; otherwise an upward
        // drag would refresh the page instead of scrolling it.
        return webView.getScrollY() > 0;
      }
    });

    setSwipeRefreshLayoutColor(srlInfo);
    srlInfo.setOnRefreshListener(this);
    srlInfo.setEnabled(false);

    initWebView();
  }

  private HtmlWeb htmlWeb;

  private void initWebView() {
    htmlWeb = new HtmlWeb(webView, "jsCallJavaObj");
    htmlWeb.setOnWebListener(new HtmlWeb.OnWebListener() {
      @Override
      public void onWebStart() {
        // These checks skip the spinner update if a report arrives after the view fields were
        // cleared.
        if (srlInfo != null) {
          srlInfo.setRefreshing(true);
        }
      }

      @Override
      public void onProgress(boolean isPro, int progress) {
        if (srlInfo != null) {
          // isPro keeps the spinner showing while it is true and hides it when false.
          srlInfo.setRefreshing(isPro);
        }
      }

      @Override
      public void onWebErrorRetry() {

      }
    });

    htmlWeb.startLoad(bannerLinkUrl);

  }

  @Override
  public void onBackPressed() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      setResult(RESULT_OK, getIntent());
      finish();
    }
  }


  /**
   * Android runs JavaScript bridge methods off the UI thread, so the image viewer is started
   * through runOnUiThread.
   */
  @JavascriptInterface
  public void showBigImg(final String url) {
    Log.e("app", "============");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ImageWatcher.startImageWatcherShowDown(WebUrlActivity.this, url);
      }
    });

  }

  @Override
  protected int setLayoutResId() {
    return R.layout.activity_car_infor;
  }

  @Override
  public void onRefresh() {
    if (webView != null) {
      webView.reload();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (htmlWeb != null) {
      htmlWeb.destroyRunnable();
    }
  }
}
