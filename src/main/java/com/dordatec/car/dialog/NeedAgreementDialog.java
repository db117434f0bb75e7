/*
 * Dialog that cannot be cancelled and asks for agreement. Cancel dismisses it and finishes the
 * host Activity. Confirm dismisses it and opens WebUrlActivity on the privacy policy page with a
 * localized title. Both actions cast the context to Activity and catch any exception, so a
 * non-Activity context only logs a stack trace. The two overrides at the end keep the dialog from
 * being cancelled by the back key or an outside touch.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;
import com.dordatec.car.ui.activity.WebUrlActivity;

@SuppressLint("NonConstantResourceId")
public class NeedAgreementDialog extends BaseDialog {

    public NeedAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_need_agreement);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvDefine = findViewById(R.id.tv_define);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishing the Activity is what declining means here; a failed cast is caught and
                // only printed.
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    // Opens the policy page in the in-app web screen, with a title taken from
                    // resources.
                    WebUrlActivity.startWebUrlActivity((Activity) context,
                            "https://gw.carshop.example/app/privacy.html", context.getString(R.string.privacy_policy_agreement2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean cancelable() {
        // Reports the dialog to BaseDialog as not cancelable, so the user must press one of the
        // two buttons.
        return false;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        // A touch outside the dialog does not close it either.
        return false;
    }
}
