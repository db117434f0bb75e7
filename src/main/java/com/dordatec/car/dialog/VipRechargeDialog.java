/*
 * Asks the user to recharge a VIP plan, with a message picked by the type code, and offers confirm
 * and cancel. Confirm closes the dialog, notifies the listener, then opens PayActivity. Cancel
 * closes it and notifies the listener with the cancel view, so a caller tells the two apart by the
 * view passed.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;
import com.dordatec.car.ui.activity.PayActivity;

public class VipRechargeDialog extends BaseDialog {

    public static final int TYPE_VIDEO = 1;

    public static final int TYPE_VOICE = 2;
    public static final int TYPE_TXT = 3;

    /**
     * The initial value is always replaced, since both constructors assign type.
     */
    private int type = TYPE_VIDEO;

    private boolean isForce = false;

    /**
     * isForce feeds both cancel hooks directly: true lets back and outside taps close the dialog,
     * false blocks them, and the two-argument constructor passes true.
     */
    public VipRechargeDialog(Context context, int type, boolean isForce) {
        super(context);
        this.type = type;
        this.isForce = isForce;
    }


    public VipRechargeDialog(Context context, int type) {
        this(context, type, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_recharge);

        TextView tvVipContent = findViewById(R.id.tv_vip_content);
        // A type other than the three constants sets no text, leaving whatever the layout holds.
        if (type == TYPE_VIDEO) {
            tvVipContent.setText(R.string.vip_count_recharge_video);
        } else if (type == TYPE_VOICE) {
            tvVipContent.setText(R.string.vip_count_recharge_voice);
        } else if (type == TYPE_TXT) {
            tvVipContent.setText(R.string.vip_count_recharge);
        }


        TextView tvDefine = findViewById(R.id.tv_define);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(tvDefine, "");
                }

                // Payment opens after the listener returns, whether or not a listener is set.
                PayActivity.startPayActivity(context, true, "", "", "", "", "", "", "");
            }
        });

        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(tvCancel, "");
                }
            }
        });
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return isForce;
    }

    @Override
    protected boolean cancelable() {
        return isForce;
    }
}
