/*
 * Binds the phone, code and code-button views of BindPhoneActivity into its fields and sends
 * clicks on the code button and the bind button to its onClick. unbind() clears the fields and
 * both listeners again. The one-argument constructor searches from the window's decor view, so the
 * activity's content must be set before it runs.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept only so unbind() can detach the listener. The bind button, held in btnBindView, has no
   * field on the activity.
   */
  private View tvGetVerifCodeView;

  private View btnBindView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TTFEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TTFEditText.class);
    // The code button needs both a field and a listener, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_get_verif_code, "field 'tvGetVerifCode' and method 'onClick'");
    target.tvGetVerifCode = Utils.castView(view, R.id.tv_get_verif_code, "field 'tvGetVerifCode'", TTFTextView.class);
    tvGetVerifCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVerifCode = Utils.findRequiredViewAsType(source, R.id.ll_verif_code, "field 'llVerifCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind() throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetVerifCode = null;
    target.llVerifCode = null;

    tvGetVerifCodeView.setOnClickListener(null);
    tvGetVerifCodeView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
