/*
 * Binds the profile edit field of UpdatePersonalActivity to etPerson and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.dordatec.car.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;

public class UpdatePersonalActivity_ViewBinding implements Unbinder {
    private UpdatePersonalActivity target;

    public UpdatePersonalActivity_ViewBinding(UpdatePersonalActivity target) {
        // Looks the field up from the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePersonalActivity_ViewBinding(UpdatePersonalActivity target, View source) {
        this.target = target;

        // Required lookup: a layout without et_person, or with another view type there, fails at
        // bind time.
        target.etPerson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etPerson'", TTFEditText.class);
    }

    @Override
    public void unbind() {
        UpdatePersonalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPerson = null;
    }
}
