package com.dordatec.car.view.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button used in the app's layouts; it keeps the standard Button behaviour.
 */
public class TTFButton extends AppCompatButton {

    /**
     * Only this constructor exists, so the button is created from layout XML.
     */
    public TTFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
