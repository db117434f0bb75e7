/*
 * Shows a consent dialog that cannot be dismissed by Back or an outside tap. In its description
 * text, the user-agreement and privacy-policy titles become coloured links that open the matching
 * web pages in WebUrlActivity. Cancelling dismisses it and opens NeedAgreementDialog instead;
 * confirming dismisses it and reports the click through the inherited listener, so the caller
 * decides what acceptance does.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;
import com.dordatec.car.ui.activity.WebUrlActivity;
import com.dordatec.car.view.TextViewLinkMovementMethod;

public class AgreeUserAgreementDialog extends BaseDialog {

    public AgreeUserAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_agree_user_agreement);//自定义布局
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvDefine = (TextView) findViewById(R.id.tv_define);
        String content = context.getString(R.string.user_agreement_privacy_describe);
        String user_agreement = context.getString(R.string.login_user_agreement);
        String privacy_policy_agreement = context.getString(R.string.privacy_policy_agreement);

        SpannableString spannableString = new SpannableString(content);
        // The description string must contain the title text: indexOf returns -1 otherwise, and
        // setSpan rejects a negative start.
        int start = content.indexOf(user_agreement);
        int end = start + user_agreement.length();
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellowf28)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span and the click span cover the same range, so the whole coloured title is
        // tappable.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String title = context.getString(R.string.mine_user_agreement);
                WebUrlActivity.startWebUrlActivity(context, "https://gw.app.example/app/UserAgreement.html", title);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the user-agreement link is underlined; the privacy link below turns its
                // underline off.
                ds.setUnderlineText(true);//设置是否显示下划线
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the first occurrence of the privacy title is linked.
        int start1 = content.indexOf(privacy_policy_agreement);
        int end1 = start1 + privacy_policy_agreement.length();
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellowf28)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String title = context.getString(R.string.privacy_policy_agreement2);
                WebUrlActivity.startWebUrlActivity(context, "https://gw.app.example/app/privacy.html", title);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//设置是否显示下划线
            }
        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Keeps a tapped link from being drawn with a coloured highlight box.
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setMovementMethod(TextViewLinkMovementMethod.getInstance());//设置链接可点击
        // The SPANNABLE buffer type keeps the spans on the text so the link clicks are delivered.
        tv_content.setText(spannableString, TextView.BufferType.SPANNABLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining never just closes: a follow-up dialog is always shown.
                showNeedAgreement();
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The confirm button view and an empty string are passed; without a listener the
                // dialog simply closes.
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(tvDefine, "");
                }
            }
        });

    }

    private void showNeedAgreement() {
        NeedAgreementDialog needAgreementDialog = new NeedAgreementDialog(context);
        needAgreementDialog.show();
    }

    /**
     * With this and cancelable() returning false, the user can leave only through one of the two
     * buttons.
     */
    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean cancelable() {
        return false;
    }
}
