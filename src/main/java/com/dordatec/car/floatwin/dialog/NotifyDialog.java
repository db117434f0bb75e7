/*
 * Shows a permission prompt whose text comes either from the given content string or from a type
 * code, and closes itself before reporting which of its two buttons was pressed to the listener
 * held by BaseDialog. A non-empty content string always wins over the type. The checkbox saves its
 * state through AppSharedPUtils on every change. The text is chosen in onCreate, so type or
 * content must be set through a constructor before the dialog is shown.
 */
package com.dordatec.car.floatwin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.RomUtils;
import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseDialog;
import com.dordatec.car.utils.sp.AppSharedPUtils;

public class NotifyDialog extends BaseDialog {

    /**
     * Type codes for the int constructor; only NOTIFY and NOTIFY_FLOAT_WINDOW get their own text,
     * and any other value, FLOAT_WINDOW included, falls through to the window-permission string.
     */
    public static final int NOTIFY = 1;
    public static final int FLOAT_WINDOW = 2;
    public static final int NOTIFY_FLOAT_WINDOW = 3;

    /**
     * The default of NOTIFY gives the String constructor a type too, though the type is read only
     * when content is null or empty.
     */
    private int type = NOTIFY;
    private String content;

    public NotifyDialog(Context context,int type) {
        super(context);
        this.type = type;
    }

    public NotifyDialog(Context context,String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notify);
        TextView tvContent = findViewById(R.id.tv_desc);
        if (TextUtils.isEmpty(content)){
            if (type == NOTIFY){
                // The notify type shows a separate string when RomUtils.isXiaomi() is true.
                if (RomUtils.isXiaomi()){
                    tvContent.setText(R.string.str_notify_permission_xiaomi);
                }else {
                    tvContent.setText(R.string.str_notify_permission);
                }
            }else if (type == NOTIFY_FLOAT_WINDOW){
                tvContent.setText(R.string.str_notify_float_window_permission);
            }else {
                tvContent.setText(R.string.str_win_permission);
            }
        }else {
            tvContent.setText(content);
        }

        CheckBox cbxNotify = findViewById(R.id.cbx_remember_notify);
        TextView tvDefine = findViewById(R.id.tv_define);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener always sees it
                // closed; an empty string is passed as the second argument.
                dismiss();
                if (onClickDialogOrFragmentViewListener != null){
                    onClickDialogOrFragmentViewListener.onClickView(tvDefine,"");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickDialogOrFragmentViewListener != null){
                    onClickDialogOrFragmentViewListener.onClickView(tvCancel,"");
                }
            }
        });

        cbxNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written on each toggle, so the saved value stays even if the
                // dialog is closed without pressing a button.
                AppSharedPUtils.getInstance().setIsNotifyTip(isChecked);
            }
        });

    }
}
