/*
 * Assigns CarBrandDetailsActivity.tvContent from the source view tree and clears it in unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class CarBrandDetailsActivity_ViewBinding implements Unbinder {
    private CarBrandDetailsActivity target;

    public CarBrandDetailsActivity_ViewBinding(CarBrandDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CarBrandDetailsActivity_ViewBinding(CarBrandDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or if the view is not a TTFTextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TTFTextView.class);
    }

    @Override
    public void unbind() {
        CarBrandDetailsActivity target = this.target;
        // This guards against a second unbind, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
