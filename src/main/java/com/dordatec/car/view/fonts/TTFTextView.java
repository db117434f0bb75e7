package com.dordatec.car.view.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView used in the app's layouts; it keeps the standard TextView behaviour.
 */
public class TTFTextView extends AppCompatTextView {

    /**
     * Only this constructor exists, so the view is created from layout XML.
     */
    public TTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
