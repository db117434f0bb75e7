/*
 * Exit confirmation dialog: confirm dismisses and then reports the clicked view with an empty
 * payload to the listener inherited from BaseDialog, leaving the exit itself to that listener;
 * cancel only dismisses.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class ExitAppDialog extends BaseDialog {
    public ExitAppDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_app);
        TextView tvDefine = findViewById(R.id.tv_define);
        tvDefine.setOnClickListener(view -> {
            dismiss();
            if (onClickDialogOrFragmentViewListener != null) {
                onClickDialogOrFragmentViewListener.onClickView(view, "");
            }
        });
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }
}
