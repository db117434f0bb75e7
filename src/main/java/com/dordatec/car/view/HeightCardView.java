/*
 * Caps the card's height by replacing the parent's height spec in onMeasure whenever a positive
 * limit is set.
 */
package com.dordatec.car.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * CardView that never grows taller than the height set in code; 0 means no limit.
 */
public class HeightCardView extends CardView {

    private int maxHeight;

    public HeightCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Triggers a new measure pass so the limit takes effect right away.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // AT_MOST lets shorter content keep its own height; any parent spec, EXACTLY included,
            // is replaced, so a limit of 300 under a parent asking for 500 measures at most 300.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
