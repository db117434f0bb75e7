/*
 * Modal dialog that shows a titled block of notice text read from a bundled asset, chosen by the
 * type constant passed to the constructor. The constructor loads the title and content eagerly;
 * onCreate inflates the layout and copies them into the views. Both the close icon and the confirm
 * button only dismiss.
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

public class PayNoticeDialog extends BaseDialog {

    private String content, title;
    public final static int NOTICE_FLASH_RULE_TYPE = 0x01;
    public final static int NOTICE_PAYMENT_TYPE = 0x02;

    public PayNoticeDialog(Context context, int type) {
        super(context);
        // Any type other than the two constants leaves title and content null, so the views get no
        // text from this dialog.
        if (type == NOTICE_FLASH_RULE_TYPE) {
            // The asset is read on the constructing thread, before the dialog is shown.
            content = ResourceUtils.readAssets2String("user/notice_flash_rule.txt");
            title = context.getString(R.string.flash_sale_rule);
        } else if (type == NOTICE_PAYMENT_TYPE) {
            title = context.getString(R.string.pay_tips);
            content = ResourceUtils.readAssets2String("user/notice_payment.txt");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_notice);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView wv_user = findViewById(R.id.wv_user);
        ImageView iv_close = findViewById(R.id.iv_close);
        Button btn_define = findViewById(R.id.btn_define);

        tv_title.setText(title);
        wv_user.setText(content);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
