/*
 * Shows the user agreement by reading a bundled HTML asset into a string and handing it to an
 * HtmlWeb wrapper around the bound WebView.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.blankj.utilcode.util.ResourceUtils;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.view.HtmlWeb;

public class UserAgreementActivity extends BaseViewActivity {
    @BindView(R.id.wv_user)
    WebView wvUser;

    private HtmlWeb htmlWeb;

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.mine_user_agreement);
        // The asset path is relative to the app's assets folder, and the whole page is read into
        // memory before loading.
        String html = ResourceUtils.readAssets2String("user/user_agreement.html");
        htmlWeb = new HtmlWeb(wvUser);
        htmlWeb.startLoad(html);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // htmlWeb is only assigned in initView, so this teardown depends on initView having run.
        htmlWeb.destroyRunnable();
    }
}
