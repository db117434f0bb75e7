/*
 * Dialog that loads a member-benefits web page into a WebView through HtmlWeb. Its content area is
 * sized to the full width and three quarters of the screen height. The confirm button only
 * dismisses, and every dismiss also tells HtmlWeb to destroy its runnable.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;
import com.dordatec.car.view.HtmlWeb;

@SuppressLint("NonConstantResourceId")
public class MembershipInterestsDialog extends BaseDialog {
    /**
     * Kept as a field so dismiss can reach it; it stays null until onCreate runs.
     */
    private HtmlWeb htmlWeb;

    public MembershipInterestsDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_membership_interests);
        LinearLayout ll_content = findViewById(R.id.ll_content);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // For example, a screen height of 2400 px gives a height of 1800 px, with the fraction
        // truncated by the int cast.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.75);
        ll_content.setLayoutParams(layoutParams);
        String url;
        WebView webView = findViewById(R.id.webView);
        TextView tvDefine = findViewById(R.id.tv_define);
        // The WebView must be looked up before HtmlWeb wraps it and loading starts.
        htmlWeb = new HtmlWeb(webView);
        url = "http://cms.carshop.example:8080/car/page/static/member.html";
        htmlWeb.startLoad(url);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before onCreate has created htmlWeb.
        if (htmlWeb != null) htmlWeb.destroyRunnable();
    }
}
