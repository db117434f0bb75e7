/*
 * Looks up the remark edit view by id and stores it in the activity's field, searching the
 * window's decor view unless a root view is given, and unbind clears both the field and the stored
 * activity.
 */
package com.dordatec.car.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;

public class CustomerRemarkActivity_ViewBinding implements Unbinder {
  private CustomerRemarkActivity target;

  public CustomerRemarkActivity_ViewBinding(CustomerRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerRemarkActivity_ViewBinding(CustomerRemarkActivity target, View source) {
    this.target = target;

    // Fails if the id is missing from the layout or the view is not a TTFEditText.
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'edtNickname'", TTFEditText.class);
  }

  @Override
  public void unbind() {
    CustomerRemarkActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNickname = null;
  }
}
