/*
 * Wires the password-change screen's views into the activity's fields. Clicks on the
 * verification-code text and the complete button go through debouncing listeners to the activity's
 * single onClick, which tells them apart by view id. Each lookup is required, so binding fails at
 * construction if the layout lacks an id. unbind reverses every assignment and can run only once.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class ChangePasswordOneActivity_ViewBinding implements Unbinder {
  private ChangePasswordOneActivity target;

  /**
   * Kept only so unbind can detach the listener; a plain View is enough for that.
   */
  private View tvGetVerifCodeView;

  private View btnCompleteView;

  public ChangePasswordOneActivity_ViewBinding(ChangePasswordOneActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordOneActivity_ViewBinding(final ChangePasswordOneActivity target,
      View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener, and the description string names
    // both uses for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_get_verif_code, "field 'tvGetVerifCode' and method 'onClick'");
    target.tvGetVerifCode = Utils.castView(view, R.id.tv_get_verif_code, "field 'tvGetVerifCode'", TTFTextView.class);
    tvGetVerifCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    target.etDefinePwd = Utils.findRequiredViewAsType(source, R.id.et_define_pwd, "field 'etDefinePwd'", EditText.class);
    // The button is looked up only for its listener; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordOneActivity target = this.target;
    // A second call throws, so each binding instance can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the instance counts as unbound before the fields are reset.
    this.target = null;

    target.etPhone = null;
    target.tvGetVerifCode = null;
    target.etCode = null;
    target.llPwd = null;
    target.etInputPwd = null;
    target.etDefinePwd = null;

    tvGetVerifCodeView.setOnClickListener(null);
    tvGetVerifCodeView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
