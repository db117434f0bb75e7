/*
 * Binds the single text view of FindCarNoticeActivity, throwing if the id is missing or the view
 * is not a TTFTextView. unbind nulls the field and throws if called twice.
 */
package com.dordatec.car.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class FindCarNoticeActivity_ViewBinding implements Unbinder {
  private FindCarNoticeActivity target;

  public FindCarNoticeActivity_ViewBinding(FindCarNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindCarNoticeActivity_ViewBinding(FindCarNoticeActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TTFTextView.class);
  }

  @Override
  public void unbind() {
    FindCarNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tv_content = null;
  }
}
