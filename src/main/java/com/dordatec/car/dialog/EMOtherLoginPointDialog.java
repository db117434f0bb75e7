package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

/**
 * Tells the user the chat account was logged in on another device. It cannot be dismissed; the
 * button reports its view to the listener, which leads to the login screen.
 */
public class EMOtherLoginPointDialog extends BaseDialog {

    public EMOtherLoginPointDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_em_other_login);
        findViewById(R.id.tv_define).setOnClickListener(v -> {
            // The button does not dismiss, so the listener has to close the dialog or leave the
            // screen, and with no listener set nothing happens.
            if (onClickDialogOrFragmentViewListener != null) {
                onClickDialogOrFragmentViewListener.onClickView(v, "");
            }
        });
    }

    /**
     * The back key and outside touch are both off.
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
