/*
 * Builds a popup the first time a letter arrives and keeps it for reuse. Each new letter only
 * replaces its text. A null letter, sent when the finger lifts, hides the popup but keeps it for
 * the next touch.
 */
package com.dordatec.car.view.side;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * SideBar that also shows the chosen letter large in the middle of the window while it is
 * touched.
 */
public class HintSideBar extends SideBar {

    private PopupWindow hintWindow;
    private TextView tvHint;

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLetter(String letter) {
        // Dismissing only hides the window; it is kept so the next touch reuses the same view.
        if (letter == null) {
            if (hintWindow != null) {
                hintWindow.dismiss();
            }
            return;
        }
        if (hintWindow == null) {
            // The hint is an 80 dp square. For example, at density 2 it is 160 px with a 20 px
            // corner radius.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            tvHint = new TextView(getContext());
            tvHint.setGravity(Gravity.CENTER);
            tvHint.setTextColor(Color.WHITE);
            tvHint.setTextSize(36);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#99000000"));
            background.setCornerRadius(size / 8f);
            tvHint.setBackground(background);
            hintWindow = new PopupWindow(tvHint, size, size);
        }
        tvHint.setText(letter);
        // The window is shown once per touch. This view supplies only the window token, and the
        // hint is centred in the window.
        if (!hintWindow.isShowing()) {
            hintWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
    }
}
