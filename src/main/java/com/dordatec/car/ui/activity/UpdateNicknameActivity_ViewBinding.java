/*
 * Binds the nickname edit field of UpdateNicknameActivity to edtNickname and clears it on unbind;
 * a second unbind throws IllegalStateException.
 */
package com.dordatec.car.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;

public class UpdateNicknameActivity_ViewBinding implements Unbinder {
    private UpdateNicknameActivity target;

    public UpdateNicknameActivity_ViewBinding(UpdateNicknameActivity target) {
        // Looks the field up from the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateNicknameActivity_ViewBinding(UpdateNicknameActivity target, View source) {
        this.target = target;

        // Required lookup: a layout without et_nickname, or with another view type there, fails at
        // bind time.
        target.edtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'edtNickname'", TTFEditText.class);
    }

    @Override
    public void unbind() {
        UpdateNicknameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtNickname = null;
    }
}
