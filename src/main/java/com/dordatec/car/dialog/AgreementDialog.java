/*
 * Shows the bundled user-agreement text from assets in a dialog, and both the close icon and the
 * button only dismiss it.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

public class AgreementDialog extends BaseDialog {

    private String content;

    public AgreementDialog(Context context) {
        super(context);
        // The asset is read when the dialog is constructed, before it is shown, so each new
        // instance reads the file again.
        content = ResourceUtils.readAssets2String("user/user_agreement.txt");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_agreement);//自定义布局
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        TextView tvUser = (TextView) findViewById(R.id.wv_user);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        tvUser.setText(content);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unlike the other dialogs, this button informs no listener; the only effect is the
        // dismissal.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
