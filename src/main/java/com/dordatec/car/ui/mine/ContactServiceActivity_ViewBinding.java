/*
 * Binds ContactServiceActivity's two text fields and attaches debouncing listeners to the phone
 * and QQ rows. Both listeners forward to onViewClicked, which switches on the view id. Lookups are
 * required, so a missing id fails when binding. unbind clears everything and may run only once.
 */
package com.dordatec.car.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class ContactServiceActivity_ViewBinding implements Unbinder {
  private ContactServiceActivity target;

  /**
   * Held only so unbind can detach the row listeners.
   */
  private View llContactNumberView;

  private View llContactQqView;

  public ContactServiceActivity_ViewBinding(ContactServiceActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactServiceActivity_ViewBinding(final ContactServiceActivity target, View source) {
    this.target = target;

    target.tv_contact_number = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tv_contact_number'", TTFTextView.class);
    target.tv_contact_qq = Utils.findRequiredViewAsType(source, R.id.tv_contact_qq, "field 'tv_contact_qq'", TTFTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_contact_number, "method 'onViewClicked'");
    llContactNumberView = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_qq, "method 'onViewClicked'");
    llContactQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactServiceActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_contact_number = null;
    target.tv_contact_qq = null;

    // Removing the listeners drops their captured references to the activity.
    llContactNumberView.setOnClickListener(null);
    llContactNumberView = null;
    llContactQqView.setOnClickListener(null);
    llContactQqView = null;
  }
}
