package com.dordatec.car.ui.adapter.tab;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Line indicator under the tab titles of the app's tab bars.
 */
public class HXLinePagerIndicator extends LinePagerIndicator {

    /**
     * Adds nothing over LinePagerIndicator; only the class name differs.
     */
    public HXLinePagerIndicator(Context context) {
        super(context);
    }
}
