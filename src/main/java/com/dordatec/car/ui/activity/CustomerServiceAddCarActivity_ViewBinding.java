/*
 * Wires CustomerServiceAddCarActivity to its layout with Butter Knife. The second constructor
 * looks up each required view under source by resource id, casts it and stores it in the matching
 * field of the activity. It also hooks seven clickable views to the activity's onClick through
 * debouncing listeners. The one-argument constructor searches the window's decor view, so the
 * layout must already be in the window or the required lookups throw. unbind reverses the work
 * once: it clears the target, nulls every bound field and detaches each listener, and a second
 * call throws IllegalStateException.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

public class CustomerServiceAddCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private CustomerServiceAddCarActivity target;

  /**
   * Each of these fields keeps the view that got a click listener, so unbind can detach that
   * listener later.
   */
  private View ivSelectPreferentialAmountView;

  private View ivBackView;

  private View rlBrandView;

  private View rlExteriorColorView;

  private View tvSendOrderView;

  private View rlSelectCarAreaView;

  private View rlUploadConfigurationSheetView;

  /**
   * Binds against the whole window, so every id below must be found somewhere in the activity's
   * inflated content.
   */
  public CustomerServiceAddCarActivity_ViewBinding(CustomerServiceAddCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id, and target is final so the anonymous listeners can
   * call back into it. A missing id or a view of the wrong class makes a lookup throw, which
   * leaves the fields assigned before it already set.
   */
  public CustomerServiceAddCarActivity_ViewBinding(final CustomerServiceAddCarActivity target,
      View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener, or only a listener.
    View view;
    // findRequiredViewAsType finds the view by id and casts it; the quoted text only names the
    // field in the error message if that fails.
    target.tv_car_brand_desc = Utils.findRequiredViewAsType(source, R.id.tv_car_brand_desc, "field 'tv_car_brand_desc'", TTFTextView.class);
    target.tv_car_vehicle_desc = Utils.findRequiredViewAsType(source, R.id.tv_car_vehicle_desc, "field 'tv_car_vehicle_desc'", TTFTextView.class);
    target.tv_car_model_desc = Utils.findRequiredViewAsType(source, R.id.tv_car_model_desc, "field 'tv_car_model_desc'", TTFTextView.class);
    target.tv_car_exterior_color = Utils.findRequiredViewAsType(source, R.id.tv_car_exterior_color, "field 'tv_car_exterior_color'", TTFTextView.class);
    target.tv_car_interior_color = Utils.findRequiredViewAsType(source, R.id.tv_car_interior_color, "field 'tv_car_interior_color'", TTFTextView.class);
    target.et_guide_price = Utils.findRequiredViewAsType(source, R.id.et_guide_price, "field 'et_guide_price'", TTFEditText.class);
    target.tv_guidance_price_yuan = Utils.findRequiredViewAsType(source, R.id.tv_guidance_price_yuan, "field 'tv_guidance_price_yuan'", TTFTextView.class);
    target.et_transaction_price = Utils.findRequiredViewAsType(source, R.id.et_transaction_price, "field 'et_transaction_price'", TTFEditText.class);
    target.et_member_price = Utils.findRequiredViewAsType(source, R.id.et_member_price, "field 'et_member_price'", TTFEditText.class);
    target.et_deposit = Utils.findRequiredViewAsType(source, R.id.et_deposit, "field 'et_deposit'", TTFEditText.class);
    target.et_add_card_address_desc = Utils.findRequiredViewAsType(source, R.id.et_add_card_address_desc, "field 'et_add_card_address_desc'", TTFEditText.class);
    target.et_pick_car_address = Utils.findRequiredViewAsType(source, R.id.et_pick_car_address, "field 'et_pick_car_address'", TTFEditText.class);
    target.et_pick_car_time = Utils.findRequiredViewAsType(source, R.id.et_pick_car_time, "field 'et_pick_car_time'", TTFEditText.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", TTFEditText.class);
    target.et_intent_price = Utils.findRequiredViewAsType(source, R.id.et_intent_price, "field 'et_intent_price'", TTFEditText.class);
    target.tv_intent_price_yuan = Utils.findRequiredViewAsType(source, R.id.tv_intent_price_yuan, "field 'tv_intent_price_yuan'", TTFTextView.class);
    // This view is both a field and a click target, so it is found once with findRequiredView and
    // then cast with castView, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.iv_select_preferential_amount, "field 'iv_select_preferential_amount' and method 'onClick'");
    target.iv_select_preferential_amount = Utils.castView(view, R.id.iv_select_preferential_amount, "field 'iv_select_preferential_amount'", ImageView.class);
    // Kept so unbind can later remove the listener attached just below.
    ivSelectPreferentialAmountView = view;
    // DebouncingOnClickListener lets one click through and ignores clicks on any debounced view
    // until the main thread re-enables it, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, which has to tell the views apart by the id
        // of p0.
        target.onClick(p0);
      }
    });
    target.tv_select_preferential_amount = Utils.findRequiredViewAsType(source, R.id.tv_select_preferential_amount, "field 'tv_select_preferential_amount'", TTFTextView.class);
    target.et_discount_price = Utils.findRequiredViewAsType(source, R.id.et_discount_price, "field 'et_discount_price'", TTFEditText.class);
    target.tv_yuan_or_point = Utils.findRequiredViewAsType(source, R.id.tv_yuan_or_point, "field 'tv_yuan_or_point'", TTFTextView.class);
    target.ll_select_preferential_amount = Utils.findRequiredViewAsType(source, R.id.ll_select_preferential_amount, "field 'll_select_preferential_amount'", LinearLayout.class);
    target.rl_car_intent_price = Utils.findRequiredViewAsType(source, R.id.rl_car_intent_price, "field 'rl_car_intent_price'", RelativeLayout.class);
    // Bound as a plain View, so no cast is made.
    target.view_car_intent_price = Utils.findRequiredView(source, R.id.view_car_intent_price, "field 'view_car_intent_price'");
    target.rl_car_intent = Utils.findRequiredViewAsType(source, R.id.rl_car_intent, "field 'rl_car_intent'", RelativeLayout.class);
    target.view_intent = Utils.findRequiredView(source, R.id.view_intent, "field 'view_intent'");
    target.rl_pay_money = Utils.findRequiredViewAsType(source, R.id.rl_pay_money, "field 'rl_pay_money'", RelativeLayout.class);
    target.view_pay_money = Utils.findRequiredView(source, R.id.view_pay_money, "field 'view_pay_money'");
    target.iv_upload_configuration_sheet = Utils.findRequiredViewAsType(source, R.id.iv_upload_configuration_sheet, "field 'iv_upload_configuration_sheet'", ImageView.class);
    target.tv_upload_configuration_sheet = Utils.findRequiredViewAsType(source, R.id.tv_upload_configuration_sheet, "field 'tv_upload_configuration_sheet'", TTFTextView.class);
    target.tv_select_car_area = Utils.findRequiredViewAsType(source, R.id.tv_select_car_area, "field 'tv_select_car_area'", TTFTextView.class);
    // iv_back and the views after it have no field in the activity; they are found only to attach
    // a listener, so this binding keeps the only reference to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brand, "method 'onClick'");
    rlBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exterior_color, "method 'onClick'");
    rlExteriorColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_order, "method 'onClick'");
    tvSendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_car_area, "method 'onClick'");
    rlSelectCarAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_configuration_sheet, "method 'onClick'");
    rlUploadConfigurationSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once. The target check turns a second call into a clear exception instead of
   * a NullPointerException on the already cleared view fields.
   */
  @Override
  public void unbind() {
    CustomerServiceAddCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the activity afterwards.
    this.target = null;

    // Nulling the fields drops the activity's view references; any use of them after unbind sees
    // null.
    target.tv_car_brand_desc = null;
    target.tv_car_vehicle_desc = null;
    target.tv_car_model_desc = null;
    target.tv_car_exterior_color = null;
    target.tv_car_interior_color = null;
    target.et_guide_price = null;
    target.tv_guidance_price_yuan = null;
    target.et_transaction_price = null;
    target.et_member_price = null;
    target.et_deposit = null;
    target.et_add_card_address_desc = null;
    target.et_pick_car_address = null;
    target.et_pick_car_time = null;
    target.et_remarks = null;
    target.et_intent_price = null;
    target.tv_intent_price_yuan = null;
    target.iv_select_preferential_amount = null;
    target.tv_select_preferential_amount = null;
    target.et_discount_price = null;
    target.tv_yuan_or_point = null;
    target.ll_select_preferential_amount = null;
    target.rl_car_intent_price = null;
    target.view_car_intent_price = null;
    target.rl_car_intent = null;
    target.view_intent = null;
    target.rl_pay_money = null;
    target.view_pay_money = null;
    target.iv_upload_configuration_sheet = null;
    target.tv_upload_configuration_sheet = null;
    target.tv_select_car_area = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the unbound activity.
    ivSelectPreferentialAmountView.setOnClickListener(null);
    ivSelectPreferentialAmountView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlBrandView.setOnClickListener(null);
    rlBrandView = null;
    rlExteriorColorView.setOnClickListener(null);
    rlExteriorColorView = null;
    tvSendOrderView.setOnClickListener(null);
    tvSendOrderView = null;
    rlSelectCarAreaView.setOnClickListener(null);
    rlSelectCarAreaView = null;
    rlUploadConfigurationSheetView.setOnClickListener(null);
    rlUploadConfigurationSheetView = null;
  }
}
