/*
 * Shows an update notice with the given text, a confirm button and a close icon. When forceUpdate
 * is true the close icon is hidden and both cancel hooks return false, so the confirm button is
 * the only way out. Otherwise the close icon, back key and outside taps can all dismiss it.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;
import com.dordatec.car.view.fonts.TTFButton;

/**
 * Desc:更新软件对话框 <p/>
 */
public class UpdateAppDialog extends BaseDialog {
    private String content;
    private boolean forceUpdate;

    /**
     * @param forceUpdate 是否强制更新
     */
    public UpdateAppDialog(Context context, String content, boolean forceUpdate) {
        super(context);
        this.content = content;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_app);
        TextView tvContent = findViewById(R.id.tv_content);
        TTFButton      btnDefine  = findViewById(R.id.btn_define);
        ImageView      ivClose    = findViewById(R.id.iv_close);

        tvContent.setText(content);
        if (forceUpdate) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }

        btnDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses first and then reports btnDefine with an empty string, while
                // the close icon below dismisses without calling the listener, so the caller hears
                // only about confirmation.
                dismiss();
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(btnDefine, "");
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Mirrors cancelable(), since both invert forceUpdate: false gives true and lets an outside
     * tap close the dialog.
     */
    @Override
    protected boolean canceledOnTouchOutside() {
        return !forceUpdate;
    }

    @Override
    protected boolean cancelable() {
        return !forceUpdate;
    }
}
