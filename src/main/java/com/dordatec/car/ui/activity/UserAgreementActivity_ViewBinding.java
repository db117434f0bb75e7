/*
 * Looks up the agreement screen's WebView by id and assigns it to the activity field, then clears
 * that field on unbind. The lookup throws if the view is missing or is not a WebView.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    target.wvUser = Utils.findRequiredViewAsType(source, R.id.wv_user, "field 'wvUser'", WebView.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    // A binding can be cleared only once; after the target is dropped, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvUser = null;
  }
}
