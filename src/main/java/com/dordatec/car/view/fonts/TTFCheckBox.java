package com.dordatec.car.view.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox used in the app's layouts; it keeps the standard CheckBox behaviour.
 */
public class TTFCheckBox extends AppCompatCheckBox {

    /**
     * Only this constructor exists, so the check box is created from layout XML.
     */
    public TTFCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
