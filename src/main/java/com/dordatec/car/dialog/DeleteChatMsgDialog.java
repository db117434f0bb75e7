/*
 * Confirmation dialog on the dialog_chat_msg layout: confirm dismisses and then reports the
 * clicked view with an empty payload to the listener inherited from BaseDialog, while cancel only
 * dismisses.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class DeleteChatMsgDialog extends BaseDialog {

    public DeleteChatMsgDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_msg);
        TextView tvDefine = findViewById(R.id.tv_define);
        tvDefine.setOnClickListener(view -> {
            dismiss();
            // When no listener is set, confirm just closes the dialog.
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
