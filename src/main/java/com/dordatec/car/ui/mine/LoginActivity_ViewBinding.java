/*
 * Binds LoginActivity's nine view fields from a source view, and attaches a debounced click
 * listener to seven ids that forwards to LoginActivity.onClick. Every lookup is required, so a
 * layout missing any id fails during construction with a message naming the field or method. The
 * ids array must match the @OnClick list on onClick, and unbind may run only once.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the click views in the same order as ids, so that unbind can detach each listener.
   */
  private View[] clickViews;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // For an activity, the decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TTFEditText.class);
    // This view is both a field and a click target, so the loop below looks it up a second time.
    target.ivSelectPhone = Utils.findRequiredViewAsType(source, R.id.iv_select_phone, "field 'ivSelectPhone' and method 'onClick'", ImageView.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", TTFEditText.class);
    target.llVerifCode = Utils.findRequiredViewAsType(source, R.id.ll_verif_code, "field 'llVerifCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TTFEditText.class);
    target.tvGetVerifCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verif_code, "field 'tvGetVerifCode' and method 'onClick'", TTFTextView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onClick'", TTFTextView.class);
    int[] ids = {R.id.iv_select_phone, R.id.tv_get_verif_code, R.id.tv_login_type, R.id.btn_login,
        R.id.iv_wechat_login, R.id.tv_user_agreement, R.id.tv_privacy_policy};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // A new listener instance is created for each view, and all of them forward to the same
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPhone = null;
    target.etPhone = null;
    target.ivSelectPhone = null;
    target.llPwd = null;
    target.etPwd = null;
    target.llVerifCode = null;
    target.etCode = null;
    target.tvGetVerifCode = null;
    target.tvLoginType = null;

    // Listeners are cleared before the array is dropped, so clicks cannot reach a target whose
    // fields are already null.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
