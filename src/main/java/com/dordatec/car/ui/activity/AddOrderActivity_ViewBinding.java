/*
 * Connects the views of an AddOrderActivity to its fields and its onClick method. The constructor
 * looks up each view by id under a root view and casts it to the field's type. For ten of them it
 * also installs a debouncing listener that forwards the click to target.onClick, and keeps those
 * ten views here. unbind undoes all of this once: it clears the fields, removes the listeners and
 * drops the references, and a second call throws.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFButton;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

public class AddOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private AddOrderActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener, including views that have no
   * field in the activity.
   */
  private View tvCarImageView;
  private View tvConfigurationSheetView;
  private View tvContactCustomerView;
  private View btnAddOrderView;
  private View ivBackView;
  private View tvCarAgreementView;
  private View rlIdcardFrontView;
  private View rlIdcardBackView;
  private View tvCallPhoneView;
  private View tvCallVoiceView;

  public AddOrderActivity_ViewBinding(AddOrderActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddOrderActivity_ViewBinding(final AddOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the quoted description, when the id is
    // not under source. A layout missing any of these views therefore fails at bind time instead
    // of later.
    view = Utils.findRequiredView(source, R.id.tv_car_image, "field 'tvCarImage' and method 'onClick'");
    // castView checks the view against TTFTextView and throws with the description if the type
    // differs.
    target.tvCarImage = Utils.castView(view, R.id.tv_car_image, "field 'tvCarImage'", TTFTextView.class);
    tvCarImageView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. doClick forwards the view itself, so onClick tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern: one view is both stored in a field and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_configuration_sheet, "field 'tv_configuration_sheet' and method 'onClick'");
    target.tv_configuration_sheet = Utils.castView(view, R.id.tv_configuration_sheet, "field 'tv_configuration_sheet'", TTFTextView.class);
    tvConfigurationSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one call, with no listener.
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TTFTextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TTFTextView.class);
    target.tv_member_sell_price = Utils.findRequiredViewAsType(source, R.id.tv_member_sell_price, "field 'tv_member_sell_price'", TTFTextView.class);
    target.tvCarSource = Utils.findRequiredViewAsType(source, R.id.tv_car_source, "field 'tvCarSource'", TTFTextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TTFTextView.class);
    target.tvOtherDesc = Utils.findRequiredViewAsType(source, R.id.tv_other_desc, "field 'tvOtherDesc'", TTFTextView.class);
    target.tvCarCard = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tvCarCard'", TTFTextView.class);
    // On this line and the next two, the field names differ from the ids: tvGuidePrice is
    // tv_car_guide_price, tvPricePrefer is tv_car_price_prefer and tvSubscriptPrice is
    // tv_car_rate_price.
    target.tvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_car_guide_price, "field 'tvGuidePrice'", TTFTextView.class);
    target.tvPricePrefer = Utils.findRequiredViewAsType(source, R.id.tv_car_price_prefer, "field 'tvPricePrefer'", TTFTextView.class);
    target.tvSubscriptPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_rate_price, "field 'tvSubscriptPrice'", TTFTextView.class);
    target.tvPlatformName = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'tvPlatformName'", TTFTextView.class);
    target.tvInterestFree = Utils.findRequiredViewAsType(source, R.id.tv_interest_free, "field 'tvInterestFree'", TTFTextView.class);
    // etRemarks and et_customer_phone are TTFEditText rather than TTFTextView, so their casts
    // check that type.
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", TTFEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_customer, "field 'tvContactCustomer' and method 'onClick'");
    target.tvContactCustomer = Utils.castView(view, R.id.tv_contact_customer, "field 'tvContactCustomer'", TTFTextView.class);
    tvContactCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnAddOrder is the only clickable view cast to a button type, TTFButton.
    view = Utils.findRequiredView(source, R.id.btn_add_order, "field 'btnAddOrder' and method 'onClick'");
    target.btnAddOrder = Utils.castView(view, R.id.btn_add_order, "field 'btnAddOrder'", TTFButton.class);
    btnAddOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain platform widgets follow: a CheckBox, LinearLayout containers and the two idcard
    // images.
    target.cbx_remember_agreement = Utils.findRequiredViewAsType(source, R.id.cbx_remember_agreement, "field 'cbx_remember_agreement'", CheckBox.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.ll_contact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'll_contact'", LinearLayout.class);
    target.ll_customer_info = Utils.findRequiredViewAsType(source, R.id.ll_customer_info, "field 'll_customer_info'", LinearLayout.class);
    target.et_customer_phone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'et_customer_phone'", TTFEditText.class);
    target.iv_idcard_front = Utils.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    target.iv_idcard_back = Utils.findRequiredViewAsType(source, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    target.tv_idcard_front = Utils.findRequiredViewAsType(source, R.id.tv_idcard_front, "field 'tv_idcard_front'", TTFTextView.class);
    target.tv_idcard_back = Utils.findRequiredViewAsType(source, R.id.tv_idcard_back, "field 'tv_idcard_back'", TTFTextView.class);
    target.ll_rate_price = Utils.findRequiredViewAsType(source, R.id.ll_rate_price, "field 'll_rate_price'", LinearLayout.class);
    target.ll_remarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'll_remarks'", LinearLayout.class);
    // From here on the views have no field. They are found only to get the listener, and
    // afterwards are reachable only through the View fields of this class.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_agreement, "method 'onClick'");
    tvCarAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_idcard_front, "method 'onClick'");
    rlIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_idcard_back, "method 'onClick'");
    rlIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_call_phone and tv_call_voice, like the other listener-only views, report to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    tvCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_voice, "method 'onClick'");
    tvCallVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddOrderActivity target = this.target;
    // Copies and then clears the target first, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field set in the constructor lets the activity release its views; code that
    // reads these fields after unbind sees null.
    target.tvCarImage = null;
    target.tv_configuration_sheet = null;
    target.tvCarInfo = null;
    target.tvSellPrice = null;
    target.tv_member_sell_price = null;
    target.tvCarSource = null;
    target.tvCarColor = null;
    target.tvOtherDesc = null;
    target.tvCarCard = null;
    target.tvGuidePrice = null;
    target.tvPricePrefer = null;
    target.tvSubscriptPrice = null;
    target.tvPlatformName = null;
    target.tvInterestFree = null;
    target.etRemarks = null;
    target.tvContactCustomer = null;
    target.btnAddOrder = null;
    target.cbx_remember_agreement = null;
    target.ll_agreement = null;
    target.ll_contact = null;
    target.ll_customer_info = null;
    target.et_customer_phone = null;
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;
    target.tv_idcard_front = null;
    target.tv_idcard_back = null;
    target.ll_rate_price = null;
    target.ll_remarks = null;

    // The anonymous listeners hold the activity through target, so each is removed from its view
    // before the reference here is dropped.
    tvCarImageView.setOnClickListener(null);
    tvCarImageView = null;
    tvConfigurationSheetView.setOnClickListener(null);
    tvConfigurationSheetView = null;
    tvContactCustomerView.setOnClickListener(null);
    tvContactCustomerView = null;
    btnAddOrderView.setOnClickListener(null);
    btnAddOrderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCarAgreementView.setOnClickListener(null);
    tvCarAgreementView = null;
    rlIdcardFrontView.setOnClickListener(null);
    rlIdcardFrontView = null;
    rlIdcardBackView.setOnClickListener(null);
    rlIdcardBackView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
    tvCallVoiceView.setOnClickListener(null);
    tvCallVoiceView = null;
  }
}
