/*
 * Displays contract HTML in a WebView. onRequestShowAgreement fetches the HTML for an agreement
 * code and type through the shared HTTP executor and, on a success code, starts this activity with
 * an empty name and that HTML. initView then picks the title and loads the HTML as page data
 * rather than from a URL. Calling startPreviewContractActivity directly lets a caller also supply
 * a title.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.ContractOrderParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 预览合同
 */
public class PreviewContractActivity extends BaseViewActivity {
    private String agreementName;
    private String agreementHtml;

    @BindView(R.id.webView)
    WebView webView;

    public static void startPreviewContractActivity(Activity activity, String agreementName, String agreementHtml) {
        Intent intent = new Intent(activity, PreviewContractActivity.class);
        intent.putExtra("agreementName", agreementName);
        // The HTML travels under the key "agreementUrl", which initView reads back with the same
        // key.
        intent.putExtra("agreementUrl", agreementHtml);
        activity.startActivity(intent);
    }

    /**
     * 显示协议
     */
    public static void onRequestShowAgreement(final Activity activity, String agreementCode, int agreementCodeType) {
        Observable observable = HttpExecutor.getInstance().geApiService().getContractOrderHtml(agreementCode, agreementCodeType);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<ContractOrderParent>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ContractOrderParent parent) {
                // Skips opening the preview if the calling activity is already closing by the time
                // the response arrives.
                if (activity.isFinishing()) return;
                // A response with a non-success code is dropped and nothing is shown.
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // The empty name makes initView fall back to the default preview title.
                    PreviewContractActivity.startPreviewContractActivity(activity, "", parent.getData());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_preview_contract;
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        agreementName = intent.getStringExtra("agreementName");
        agreementHtml = intent.getStringExtra("agreementUrl");
        if (TextUtils.isEmpty(agreementName))
            setTitleCenter(R.string.preview_contract_web);
        else
            setTitleCenter(agreementName);

        initWeb();
    }

    private void initWeb() {
        // All settings are applied before the HTML is loaded at the end. Because the base URL
        // passed there is null, relative links in the HTML have no base to resolve against.
        WebSettings mWebSettings = webView.getSettings();
        // JavaScript is enabled so scripts inside the contract HTML can run.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setSupportZoom(true);//支持缩放
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setTextZoom(150);//设置文本的缩放倍数，默认为 100
        // agreementHtml 保存的是合同的 HTML 内容
        webView.loadDataWithBaseURL(null, agreementHtml, "text/html", "UTF-8", null);
    }
}
