package com.dordatec.car.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

/**
 * Tells a disabled account it cannot enter. The only way out is the button, which closes the
 * screen that opened the dialog.
 */
public class AccountDisableDialog extends BaseDialog {

    public AccountDisableDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_disable);
        // The dialog is dismissed before the screen finishes, and only an Activity context is
        // finished while any other just dismisses.
        findViewById(R.id.tv_define).setOnClickListener(v -> {
            dismiss();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * With the back key and outside touch both off, the button is the only way out.
     */
    @Override
    protected boolean cancelable() {
        return false;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }
}
