package com.dordatec.car.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;

/**
 * Centred dialog that draws its own card: no title and a see-through window. Subclasses call
 * super.onCreate first and then set their layout.
 */
public class BaseDialog extends Dialog {

    protected Context context;

    protected OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any content is added, which is why subclasses call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // The window background is transparent so only the layout's own card shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Both flags are read once here, so subclasses change them by overriding the two methods
        // below.
        setCancelable(cancelable());
        setCanceledOnTouchOutside(canceledOnTouchOutside());
    }

    /**
     * Whether the back key closes the dialog.
     */
    protected boolean cancelable() {
        return true;
    }

    /**
     * Whether a touch outside the card closes the dialog.
     */
    protected boolean canceledOnTouchOutside() {
        return true;
    }
}
