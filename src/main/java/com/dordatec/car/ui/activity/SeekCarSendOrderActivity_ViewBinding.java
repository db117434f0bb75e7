/*
 * Binds the views of the send-order screen to fields on SeekCarSendOrderActivity and wires its
 * clicks. The constructor looks up each id under a source view, casts the view to the field's type
 * and assigns it. Five clickable views get a debouncing listener that forwards to the activity's
 * single onClick(View), and this binding keeps them so their listeners can be removed later.
 * unbind nulls the target's fields and these references, and it works only once per binding.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

/**
 * One binding instance per activity instance; the target's view fields are valid from construction
 * until unbind.
 */
public class SeekCarSendOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SeekCarSendOrderActivity target;

  /**
   * Views that received click listeners. iv_select_preferential_amount and tv_send_order are also
   * target fields, but iv_back, rl_upload_configuration_sheet and rl_select_car_area are held only
   * here.
   */
  private View ivSelectPreferentialAmountView;
  private View tvSendOrderView;
  private View ivBackView;
  private View rlUploadConfigurationSheetView;
  private View rlSelectCarAreaView;

  /**
   * Binds against the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public SeekCarSendOrderActivity_ViewBinding(SeekCarSendOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it. source must contain every id
   * below, or binding stops at the first missing one.
   */
  public SeekCarSendOrderActivity_ViewBinding(final SeekCarSendOrderActivity target, View source) {
    this.target = target;

    // Holder reused for each view that gets both a field and a listener.
    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that message.
    target.tv_yuan_or_point = Utils.findRequiredViewAsType(source, R.id.tv_yuan_or_point, "field 'tv_yuan_or_point'", TTFTextView.class);
    target.tv_car_brand_desc = Utils.findRequiredViewAsType(source, R.id.tv_car_brand_desc, "field 'tv_car_brand_desc'", TTFTextView.class);
    target.tv_car_vehicle_desc = Utils.findRequiredViewAsType(source, R.id.tv_car_vehicle_desc, "field 'tv_car_vehicle_desc'", TTFTextView.class);
    target.tv_car_model_desc = Utils.findRequiredViewAsType(source, R.id.tv_car_model_desc, "field 'tv_car_model_desc'", TTFTextView.class);
    target.tv_guidance_price_yuan = Utils.findRequiredViewAsType(source, R.id.tv_guidance_price_yuan, "field 'tv_guidance_price_yuan'", TTFTextView.class);
    target.tv_intent_price_yuan = Utils.findRequiredViewAsType(source, R.id.tv_intent_price_yuan, "field 'tv_intent_price_yuan'", TTFTextView.class);
    target.tv_intent_yuan = Utils.findRequiredViewAsType(source, R.id.tv_intent_yuan, "field 'tv_intent_yuan'", TTFTextView.class);
    target.tv_car_exterior_color = Utils.findRequiredViewAsType(source, R.id.tv_car_exterior_color, "field 'tv_car_exterior_color'", TTFTextView.class);
    target.tv_car_interior_color = Utils.findRequiredViewAsType(source, R.id.tv_car_interior_color, "field 'tv_car_interior_color'", TTFTextView.class);
    target.et_guide_price = Utils.findRequiredViewAsType(source, R.id.et_guide_price, "field 'et_guide_price'", TTFEditText.class);
    target.et_intent_price = Utils.findRequiredViewAsType(source, R.id.et_intent_price, "field 'et_intent_price'", TTFEditText.class);
    target.ll_select_preferential_amount = Utils.findRequiredViewAsType(source, R.id.ll_select_preferential_amount, "field 'll_select_preferential_amount'", LinearLayout.class);
    target.et_intent = Utils.findRequiredViewAsType(source, R.id.et_intent, "field 'et_intent'", TTFEditText.class);
    target.et_discount_price = Utils.findRequiredViewAsType(source, R.id.et_discount_price, "field 'et_discount_price'", TTFEditText.class);
    target.et_transaction_price = Utils.findRequiredViewAsType(source, R.id.et_transaction_price, "field 'et_transaction_price'", TTFEditText.class);
    target.et_deposit = Utils.findRequiredViewAsType(source, R.id.et_deposit, "field 'et_deposit'", TTFEditText.class);
    target.tv_pay_money_yuan = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_yuan, "field 'tv_pay_money_yuan'", TextView.class);
    // A clickable view is found once as a plain View and cast for the target field. The uncast
    // reference is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.iv_select_preferential_amount, "field 'iv_select_preferential_amount' and method 'onClick'");
    target.iv_select_preferential_amount = Utils.castView(view, R.id.iv_select_preferential_amount, "field 'iv_select_preferential_amount'", ImageView.class);
    ivSelectPreferentialAmountView = view;
    // The debouncing listener filters a rapid repeat tap, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which has to branch on the view id.
        target.onClick(p0);
      }
    });
    target.tv_select_preferential_amount = Utils.findRequiredViewAsType(source, R.id.tv_select_preferential_amount, "field 'tv_select_preferential_amount'", TTFTextView.class);
    target.et_pick_car_address = Utils.findRequiredViewAsType(source, R.id.et_pick_car_address, "field 'et_pick_car_address'", TTFEditText.class);
    target.et_pick_car_time = Utils.findRequiredViewAsType(source, R.id.et_pick_car_time, "field 'et_pick_car_time'", TTFEditText.class);
    target.tv_select_car_area = Utils.findRequiredViewAsType(source, R.id.tv_select_car_area, "field 'tv_select_car_area'", TTFTextView.class);
    target.et_add_card_address_desc = Utils.findRequiredViewAsType(source, R.id.et_add_card_address_desc, "field 'et_add_card_address_desc'", TTFEditText.class);
    target.et_member_price = Utils.findRequiredViewAsType(source, R.id.et_member_price, "field 'et_member_price'", TTFEditText.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", TTFEditText.class);
    target.iv_upload_configuration_sheet = Utils.findRequiredViewAsType(source, R.id.iv_upload_configuration_sheet, "field 'iv_upload_configuration_sheet'", ImageView.class);
    target.tv_upload_configuration_sheet = Utils.findRequiredViewAsType(source, R.id.tv_upload_configuration_sheet, "field 'tv_upload_configuration_sheet'", TTFTextView.class);
    // The send button follows the same pattern: a field on the target plus a click route.
    view = Utils.findRequiredView(source, R.id.tv_send_order, "field 'tv_send_order' and method 'onClick'");
    target.tv_send_order = Utils.castView(view, R.id.tv_send_order, "field 'tv_send_order'", TTFTextView.class);
    tvSendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, upload and area views are found only for their clicks. Their description mentions
    // no field because the target has none for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    view = Utils.findRequiredView(source, R.id.rl_select_car_area, "method 'onClick'");
    rlSelectCarAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeekCarSendOrderActivity target = this.target;
    // A second call throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views. Any target code that reads them
    // after unbind sees null.
    target.tv_yuan_or_point = null;
    target.tv_car_brand_desc = null;
    target.tv_car_vehicle_desc = null;
    target.tv_car_model_desc = null;
    target.tv_guidance_price_yuan = null;
    target.tv_intent_price_yuan = null;
    target.tv_intent_yuan = null;
    target.tv_car_exterior_color = null;
    target.tv_car_interior_color = null;
    target.et_guide_price = null;
    target.et_intent_price = null;
    target.ll_select_preferential_amount = null;
    target.et_intent = null;
    target.et_discount_price = null;
    target.et_transaction_price = null;
    target.et_deposit = null;
    target.tv_pay_money_yuan = null;
    target.iv_select_preferential_amount = null;
    target.tv_select_preferential_amount = null;
    target.et_pick_car_address = null;
    target.et_pick_car_time = null;
    target.tv_select_car_area = null;
    target.et_add_card_address_desc = null;
    target.et_member_price = null;
    target.et_remarks = null;
    target.iv_upload_configuration_sheet = null;
    target.tv_upload_configuration_sheet = null;
    target.tv_send_order = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold
    // listeners that capture the activity.
    ivSelectPreferentialAmountView.setOnClickListener(null);
    ivSelectPreferentialAmountView = null;
    tvSendOrderView.setOnClickListener(null);
    tvSendOrderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlUploadConfigurationSheetView.setOnClickListener(null);
    rlUploadConfigurationSheetView = null;
    rlSelectCarAreaView.setOnClickListener(null);
    rlSelectCarAreaView = null;
  }
}
