/*
 * Shows a message with a single confirm button that dismisses the dialog and, if a listener is
 * set, passes it the button and an empty string.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

public class CustomDialog extends BaseDialog {

    private String msg;

    public CustomDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_custom);//自定义布局
        TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        TextView tvDefine = (TextView) findViewById(R.id.tv_define);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and it closes even when no listener
                // is set.
                dismiss();
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(tvDefine, "");
                }
            }
        });

    }
}
