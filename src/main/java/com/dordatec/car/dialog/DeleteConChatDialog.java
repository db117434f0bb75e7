/*
 * Confirmation dialog that shows caller-supplied text in tv_content. Confirm dismisses and then
 * passes the clicked view and an empty payload to the inherited listener; cancel only dismisses.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class DeleteConChatDialog extends BaseDialog {
    private String content;

    public DeleteConChatDialog(Context mContext, String content) {
        super(mContext);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_con_chat);
        TextView tvContent = findViewById(R.id.tv_content);
        // The text is applied as given, even when empty, so the layout's own text is always
        // replaced.
        tvContent.setText(content);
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
