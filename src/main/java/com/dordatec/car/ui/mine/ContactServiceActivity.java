/*
 * Shows fixed contact details and turns each row into an action. The phone row opens the dialer
 * through PhoneUtils, and the QQ row fires a view intent for a chat URI built from the fixed
 * number. If starting that intent fails, a dialog is shown instead of a crash.
 */
package com.dordatec.car.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.view.fonts.TTFTextView;

/**
 *@描述 联系客服
 */
public class ContactServiceActivity extends BaseViewActivity {

    @BindView(R.id.tv_contact_number)
    TTFTextView tv_contact_number;
    @BindView(R.id.tv_contact_qq)
    TTFTextView tv_contact_qq;

    /**
     * 联系电话
     */
    private static final String CONTACT_NUMBER = "13800000000";
    /**
     * QQ号码
     */
    private static final String CONTACT_QQ = "100000001";

    @Override
    protected void initView(View root) {
        setTitleCenter(R.string.contact_service);
        tv_contact_number.setText(CONTACT_NUMBER);
        tv_contact_qq.setText(CONTACT_QQ);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_contact_service;
    }


    @OnClick({R.id.ll_contact_number, R.id.ll_contact_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_contact_number:
                // Opens the dialer with the number filled in; it does not place the call.
                PhoneUtils.dial(CONTACT_NUMBER);
                break;
            case R.id.ll_contact_qq:
                // startActivity throws when no app handles the URI scheme, and the catch turns
                // that into an error dialog.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + CONTACT_QQ + "&version=1")));
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomDialog(R.string.contact_qq_open_error);
                }
                break;
        }
    }
}
