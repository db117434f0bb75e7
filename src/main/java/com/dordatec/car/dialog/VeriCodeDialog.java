package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

/**
 * Tells the user the verification code was not accepted; the button only closes it.
 */
public class VeriCodeDialog extends BaseDialog {

    public VeriCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_veri_code);
        // The back key and outside touch also close it, since BaseDialog's defaults stay on.
        findViewById(R.id.tv_define).setOnClickListener(v -> dismiss());
    }
}
