/*
 * Binds the activity's view fields and click handlers by resource id, then clears them on unbind.
 * The constructor looks up each view with Butterknife's required-view helpers, which fail with an
 * exception naming the field when an id is absent from the layout. It routes five clickable views
 * to the activity's single onClick through DebouncingOnClickListener, which swallows rapid repeat
 * clicks. unbind can run only once: it nulls the activity's fields, detaches the listeners and
 * forgets the target.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFButton;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

public class LaunchFindCarActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings were already cleared.
   */
  private LaunchFindCarActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View btnDefinePayView;
  private View rlCarModelView;
  private View rlCarColorView;
  private View rlEndTimeView;
  private View ivSelectIntentPriceView;

  public LaunchFindCarActivity_ViewBinding(LaunchFindCarActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // is built.
    this(target, target.getWindow().getDecorView());
  }

  public LaunchFindCarActivity_ViewBinding(final LaunchFindCarActivity target, View source) {
    this.target = target;

    View view;
    target.llCarDetail = Utils.findRequiredViewAsType(source, R.id.ll_car_detail, "field 'llCarDetail'", LinearLayout.class);
    target.tvCarDetail = Utils.findRequiredViewAsType(source, R.id.tv_car_detail, "field 'tvCarDetail'", TTFTextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TTFTextView.class);
    target.tvCarBrandDesc = Utils.findRequiredViewAsType(source, R.id.tv_car_brand_desc, "field 'tvCarBrandDesc'", TTFTextView.class);
    target.tvCarColorDesc = Utils.findRequiredViewAsType(source, R.id.tv_car_color_desc, "field 'tvCarColorDesc'", TTFTextView.class);
    target.tvDeadlineDesc = Utils.findRequiredViewAsType(source, R.id.tv_deadline_desc, "field 'tvDeadlineDesc'", TTFTextView.class);
    target.etIntentPrice = Utils.findRequiredViewAsType(source, R.id.et_intent_price, "field 'etIntentPrice'", EditText.class);
    target.etCarAddressDesc = Utils.findRequiredViewAsType(source, R.id.et_add_card_address_desc, "field 'etCarAddressDesc'", TTFEditText.class);
    target.tvIntentMoney = Utils.findRequiredViewAsType(source, R.id.tv_intent_money, "field 'tvIntentMoney'", TTFTextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", TTFEditText.class);
    // The pay button is both a field and a click source, so it is found once and then cast to
    // TTFButton for the field.
    view = Utils.findRequiredView(source, R.id.btn_define_pay, "field 'btnDefine' and method 'onClick'");
    target.btnDefine = Utils.castView(view, R.id.btn_define_pay, "field 'btnDefine'", TTFButton.class);
    btnDefinePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectIntentPrice = Utils.findRequiredViewAsType(source, R.id.tv_select_intent_price, "field 'tvSelectIntentPrice'", TTFTextView.class);
    target.tvYuanOrPoint = Utils.findRequiredViewAsType(source, R.id.tv_yuan_or_point, "field 'tvYuanOrPoint'", TTFTextView.class);
    target.llSelectIntentPrice = Utils.findRequiredViewAsType(source, R.id.ll_select_intent_price, "field 'llSelectIntentPrice'", LinearLayout.class);
    // These rows have no field. They are bound only for their click handler, which passes on the
    // view whose id onClick switches on.
    view = Utils.findRequiredView(source, R.id.rl_car_model, "method 'onClick'");
    rlCarModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_color, "method 'onClick'");
    rlCarColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onClick'");
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_intent_price, "method 'onClick'");
    ivSelectIntentPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LaunchFindCarActivity target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCarDetail = null;
    target.tvCarDetail = null;
    target.tvCarPrice = null;
    target.tvCarBrandDesc = null;
    target.tvCarColorDesc = null;
    target.tvDeadlineDesc = null;
    target.etIntentPrice = null;
    target.etCarAddressDesc = null;
    target.tvIntentMoney = null;
    target.etRemarks = null;
    target.btnDefine = null;
    target.tvSelectIntentPrice = null;
    target.tvYuanOrPoint = null;
    target.llSelectIntentPrice = null;

    // Listeners are removed because each one captures the activity; without this the views would
    // still hold it after unbind.
    btnDefinePayView.setOnClickListener(null);
    btnDefinePayView = null;
    rlCarModelView.setOnClickListener(null);
    rlCarModelView = null;
    rlCarColorView.setOnClickListener(null);
    rlCarColorView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
    ivSelectIntentPriceView.setOnClickListener(null);
    ivSelectIntentPriceView = null;
  }
}
