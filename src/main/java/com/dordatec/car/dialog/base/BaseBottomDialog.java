/*
 * Dialog base that sets the subclass layout, pins the window to the bottom edge at full width with
 * a slide animation, and then calls initView. The order inside onCreate matters: the layout is set
 * before the window is sized and before initView runs, so subclasses can find their views there.
 */
package com.dordatec.car.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dordatec.car.R;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;

/**
 * Full-width dialog that slides up from the bottom edge. Subclasses give the layout and bind its
 * views once it is set.
 */
public abstract class BaseBottomDialog extends Dialog {

    protected Context mContext;

    protected OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener;

    public BaseBottomDialog(Context context) {
        super(context, R.style.BaseDialogDark);
        this.mContext = context;
    }

    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource id returned by setLayout is inflated here, once for each creation of the
        // dialog.
        setContentView(setLayout());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomViewAnimStyle);
        }
        initView();
    }

    protected abstract int setLayout();

    protected abstract void initView();
}
