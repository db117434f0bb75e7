/*
 * Progress dialog with an optional message. The message is kept in a field, applied when onCreate
 * inflates include_loading, and updated live through setMessage once the view exists; an empty
 * message falls back to the loading string resource.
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
public class LoadingDialog extends BaseDialog {
    private TextView tvContent;
    private String message;

    public LoadingDialog(Context context) {
        // An empty message makes onCreate show the default loading string.
        this(context, "");
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.BaseDialog);
        this.message = message;
    }

    public LoadingDialog(Context context, int resId) {
        // This constructor uses BaseDialog's default style rather than R.style.BaseDialog, and
        // resolves the string resource immediately.
        super(context);
        this.message = context.getString(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_loading);
        tvContent = findViewById(R.id.tv_loading_msg);
        tvContent.setText(TextUtils.isEmpty(message) ? context.getString(R.string.str_loading) : message);
    }

    public void setMessage(String message) {
        this.message = message;
        // tvContent exists only after onCreate. Before the dialog is shown, the message is only
        // stored and applied in onCreate.
        if (tvContent != null) {
            // Unlike onCreate, an empty message set here is shown as is, with no fallback to the
            // default text.
            tvContent.setText(message);
        }
    }
}
