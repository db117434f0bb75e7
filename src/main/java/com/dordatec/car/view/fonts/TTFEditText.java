package com.dordatec.car.view.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText used in the app's layouts; it keeps the standard EditText behaviour.
 */
public class TTFEditText extends AppCompatEditText {

    /**
     * Only this constructor exists, so the field is created from layout XML.
     */
    public TTFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
