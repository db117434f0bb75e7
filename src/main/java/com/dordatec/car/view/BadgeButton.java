/*
 * Styles a text view in code as a badge: the constructor sets the background, text colour,
 * centring and single line, and the two setters change only the text and whether the badge takes
 * space.
 */
package com.dordatec.car.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round red badge showing an unread count in white.
 */
public class BadgeButton extends AppCompatTextView {

    public BadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // GradientDrawable radii are in pixels, so 100 gives fully round ends as long as the badge
        // is no taller than 200 px.
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setBadgeText(String text) {
        setText(text);
    }

    public void setBadgeVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden badge frees its space in the layout.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
