/*
 * Confirmation dialog that shares the dialog_chat_msg layout and can optionally replace its
 * message. Confirm dismisses and reports tvDefine with an empty payload to the inherited listener;
 * cancel only dismisses.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class DeleteContentMsgDialog extends BaseDialog {
    private String content;

    public DeleteContentMsgDialog(Context context, String content) {
        // Delegates to the one-argument constructor, then stores the text for onCreate.
        this(context);
        this.content = content;
    }

    public DeleteContentMsgDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_msg);
        TextView tvContent = findViewById(R.id.tv_content);
        // An empty or null content keeps the message defined in the layout.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        TextView tvDefine = findViewById(R.id.tv_define);
        tvDefine.setOnClickListener(view -> {
            dismiss();
            if (onClickDialogOrFragmentViewListener != null) {
                onClickDialogOrFragmentViewListener.onClickView(tvDefine, "");
            }
        });
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }
}
