package com.dordatec.car.utils;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Compound drawables of a TextView.
 */
public class TextViewUtils {

    /**
     * Shows the drawable on the given side (Gravity.START, TOP, END or BOTTOM) and removes any
     * other.
     */
    public static void drawableText(TextView textView, int gravity, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        // START and END follow the layout direction. Any other gravity, e.g. Gravity.LEFT, clears
        // all four sides.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                gravity == Gravity.START ? drawable : null,
                gravity == Gravity.TOP ? drawable : null,
                gravity == Gravity.END ? drawable : null,
                gravity == Gravity.BOTTOM ? drawable : null);
    }

    /**
     * Removes the drawables on all four sides.
     */
    public static void drawableTextCancel(TextView textView) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }
}
