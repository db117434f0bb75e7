/*
 * Shows a message with two buttons whose labels can be overridden; either button dismisses the
 * dialog and then reports the clicked view to the inherited listener with a null payload, so the
 * caller tells the two apart by view.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

public class CodeErrorDialog extends BaseDialog {

    private String msg;
    private String okMsg;
    private String cancelMsg;

    public CodeErrorDialog(Context context, String msg) {
        // Empty labels mean both buttons keep the text set in the layout.
        this(context, msg,"","");
    }

    public CodeErrorDialog(Context context, String msg, String okMsg, String cancelMsg) {
        super(context);
        this.msg = msg;
        this.okMsg = okMsg;
        this.cancelMsg = cancelMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.dialog_code_error);//自定义布局
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvDefine = (TextView) findViewById(R.id.tv_define);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle.setText(msg);
        // isEmpty treats null and "" alike, so either keeps the layout's default label.
        if(!TextUtils.isEmpty(okMsg)){
            tvDefine.setText(okMsg);
        }
        if(!TextUtils.isEmpty(cancelMsg)){
            tvCancel.setText(cancelMsg);
        }
        tvCancel.setOnClickListener(v -> {
            // Dismissal happens before the callback, so a listener that opens another dialog does
            // so after this one closes.
            dismiss();
            if (null != onClickDialogOrFragmentViewListener) {
                onClickDialogOrFragmentViewListener.onClickView(tvCancel, null);
            }
        });
        tvDefine.setOnClickListener(v -> {
            dismiss();
            if (null != onClickDialogOrFragmentViewListener) {
                // Same callback as cancel; only the passed view differs.
                onClickDialogOrFragmentViewListener.onClickView(tvDefine, null);
            }
        });
    }
}
