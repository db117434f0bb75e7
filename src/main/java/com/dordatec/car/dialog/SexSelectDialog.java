/*
 * Shows a two-choice gender picker whose tick marks the gender passed in, and reports the choice
 * through the inherited click listener. The constructor stores the current value, onCreate
 * inflates the layout, and initView sets the first tick and wires both rows. Tapping a row moves
 * the tick, closes the dialog, then passes "1" or "2" with the tapped row to the listener.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;

public class SexSelectDialog extends BaseDialog {

    /**
     * 用户性别(1 为男性，2 为女性)
     */
    private String gender;

    public SexSelectDialog(Context context, String gender) {
        super(context);
        this.gender = gender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_sex);
        initView();
    }

    private void initView() {
        RelativeLayout rlMen = findViewById(R.id.rl_men);
        ImageView ivMen = findViewById(R.id.iv_men);
        RelativeLayout rlWomen = findViewById(R.id.rl_women);
        ImageView ivWomen = findViewById(R.id.iv_women);

        // With no stored gender both ticks are hidden, while any non-empty value other than "1",
        // such as "2" or "0", falls to the else branch and ticks the female row.
        if (TextUtils.isEmpty(gender)) {
            ivMen.setVisibility(View.GONE);
            ivWomen.setVisibility(View.GONE);
        } else {
            // 动态控制件选中状态
            if (gender.equals("1")) {
                ivMen.setVisibility(View.VISIBLE);
                ivWomen.setVisibility(View.GONE);
            } else {
                ivMen.setVisibility(View.GONE);
                ivWomen.setVisibility(View.VISIBLE);
            }
        }

        rlMen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMen.setVisibility(View.VISIBLE);
                ivWomen.setVisibility(View.GONE);
                // The dialog is dismissed before the listener runs, and the gender field is not
                // updated, so the caller keeps track of the new value.
                dismiss();
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(rlMen, "1");
                }
            }
        });
        rlWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMen.setVisibility(View.GONE);
                ivWomen.setVisibility(View.VISIBLE);
                dismiss();
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(rlWomen, "2");
                }
            }
        });
    }
}
