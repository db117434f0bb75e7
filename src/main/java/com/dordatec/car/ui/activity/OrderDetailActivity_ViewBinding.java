/*
 * Wires OrderDetailActivity's views for ButterKnife. The constructor looks up each view by id in a
 * root and stores it in the activity's field. For clickable views it also installs a listener that
 * forwards to target.onViewClicked. Every clickable view is also kept in a private field here,
 * because unbind must null the activity's fields and then detach each listener in turn. Three
 * clickable views have no activity field and are held only by this class. All lookups happen once,
 * in the constructor, so the layout must already be in place in the root.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value afterwards marks the binding as
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners; there are twelve in
   * all, matching the twelve setOnClickListener(null) calls in unbind.
   */
  private View ivVoiceServiceView;
  private View tvContactCustomerView;
  private View tvPayOrderView;
  private View tvCancelOrderView;
  private View tvCarImageView;
  private View llBuyCarContractNameView;
  private View tvConfigurationSheetView;
  private View tvEditCustomerInfoView;
  private View rlCallPhoneView;
  /**
   * This field and the next two are click targets without an activity field, so these are the
   * binding's only handles for detaching them.
   */
  private View ivBackView;
  private View rlIdcardFrontView;
  private View rlIdcardBackView;

  /**
   * Uses the window's decor view as root, so every id is searched across the whole window content.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it. They hold the parameter, not
   * the field, which is why nulling the field alone would not stop clicks from reaching the
   * activity.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, or only a
    // listener.
    View view;
    // Plain fields use findRequiredViewAsType, which looks up and casts in one step; the string
    // names the field in the error raised when the id is absent.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Click targets are found first as a plain View so the listener can go on the view even where
    // the field needs a cast. The description names both the field and the method for the failure
    // message.
    view = Utils.findRequiredView(source, R.id.iv_voice_service, "field 'iv_voice_service' and method 'onViewClicked'");
    // castView checks the view against the field type and fails with this description if the type
    // differs.
    target.iv_voice_service = Utils.castView(view, R.id.iv_voice_service, "field 'iv_voice_service'", ImageView.class);
    ivVoiceServiceView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and re-enables it on the next main-thread post, so two taps before that run doClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method, so onViewClicked must tell the twelve views
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are only assigned, with nothing kept here, since unbind has only a field
    // to clear for them.
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TTFTextView.class);
    target.tvOrderStopTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_stop_time_desc, "field 'tvOrderStopTimeDesc'", TTFTextView.class);
    // Same pattern as the voice service icon: required lookup, cast, keep the view, attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_contact_customer, "field 'tvContactCustomer' and method 'onViewClicked'");
    target.tvContactCustomer = Utils.castView(view, R.id.tv_contact_customer, "field 'tvContactCustomer'", TTFTextView.class);
    tvContactCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_order, "field 'tvPayOrder' and method 'onViewClicked'");
    target.tvPayOrder = Utils.castView(view, R.id.tv_pay_order, "field 'tvPayOrder'", TTFTextView.class);
    tvPayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TTFTextView.class);
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_image, "field 'tvCarImage' and method 'onViewClicked'");
    target.tvCarImage = Utils.castView(view, R.id.tv_car_image, "field 'tvCarImage'", TTFTextView.class);
    tvCarImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A run of display-only text fields for car and price data follows; each throws at bind time
    // if its id is missing from the layout.
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TTFTextView.class);
    target.tvCarSource = Utils.findRequiredViewAsType(source, R.id.tv_car_source, "field 'tvCarSource'", TTFTextView.class);
    target.tvCarCard = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tvCarCard'", TTFTextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TTFTextView.class);
    target.tvOtherDesc = Utils.findRequiredViewAsType(source, R.id.tv_other_desc, "field 'tvOtherDesc'", TTFTextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TTFTextView.class);
    target.tv_member_sell_price = Utils.findRequiredViewAsType(source, R.id.tv_member_sell_price, "field 'tv_member_sell_price'", TTFTextView.class);
    // Here and in the next two lines, the field name differs from the id: tvGuidePrice reads
    // tv_car_guide_price, tvPricePrefer reads tv_car_price_prefer and tvSubscriptPrice reads
    // tv_car_rate_price.
    target.tvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_car_guide_price, "field 'tvGuidePrice'", TTFTextView.class);
    target.tvPricePrefer = Utils.findRequiredViewAsType(source, R.id.tv_car_price_prefer, "field 'tvPricePrefer'", TTFTextView.class);
    target.tvSubscriptPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_rate_price, "field 'tvSubscriptPrice'", TTFTextView.class);
    target.tvInterestFree = Utils.findRequiredViewAsType(source, R.id.tv_interest_free, "field 'tvInterestFree'", TTFTextView.class);
    target.tvPlatformName = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'tvPlatformName'", TTFTextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TTFTextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TTFTextView.class);
    // The contract row is bound as a LinearLayout; castView fails if the layout declares another
    // type for this id.
    view = Utils.findRequiredView(source, R.id.ll_buy_car_contract_name, "field 'll_buy_car_contract_name' and method 'onViewClicked'");
    target.ll_buy_car_contract_name = Utils.castView(view, R.id.ll_buy_car_contract_name, "field 'll_buy_car_contract_name'", LinearLayout.class);
    llBuyCarContractNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_buy_car_contract = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_contract, "field 'tv_buy_car_contract'", TTFTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_configuration_sheet, "field 'tv_configuration_sheet' and method 'onViewClicked'");
    target.tv_configuration_sheet = Utils.castView(view, R.id.tv_configuration_sheet, "field 'tv_configuration_sheet'", TTFTextView.class);
    tvConfigurationSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The identity card images and labels are bound as fields only; their clicks go through the
    // rl_idcard_front and rl_idcard_back containers bound at the end.
    target.iv_idcard_front = Utils.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    target.tv_idcard_front = Utils.findRequiredViewAsType(source, R.id.tv_idcard_front, "field 'tv_idcard_front'", TTFTextView.class);
    target.iv_idcard_back = Utils.findRequiredViewAsType(source, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    target.tv_idcard_back = Utils.findRequiredViewAsType(source, R.id.tv_idcard_back, "field 'tv_idcard_back'", TTFTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_customer_info, "field 'tv_edit_customer_info' and method 'onViewClicked'");
    target.tv_edit_customer_info = Utils.castView(view, R.id.tv_edit_customer_info, "field 'tv_edit_customer_info'", TTFTextView.class);
    tvEditCustomerInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The customer phone is an editable TTFEditText, unlike the surrounding text views.
    target.et_customer_phone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'et_customer_phone'", TTFEditText.class);
    target.tv_customer_phone_copy = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone_copy, "field 'tv_customer_phone_copy'", TTFTextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TTFTextView.class);
    // The call row is cast to RelativeLayout; any other declared type fails the cast here.
    view = Utils.findRequiredView(source, R.id.rl_call_phone, "field 'rl_call_phone' and method 'onViewClicked'");
    target.rl_call_phone = Utils.castView(view, R.id.rl_call_phone, "field 'rl_call_phone'", RelativeLayout.class);
    rlCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Order stage rows come in pairs, a LinearLayout container and the TTFTextView inside it, and
    // each is bound separately.
    target.ll_order_cancel_time = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_time, "field 'll_order_cancel_time'", LinearLayout.class);
    target.tv_order_cancel_time = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel_time, "field 'tv_order_cancel_time'", TTFTextView.class);
    target.ll_order_cancel_reason = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_reason, "field 'll_order_cancel_reason'", LinearLayout.class);
    target.tv_order_cancel_reason = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel_reason, "field 'tv_order_cancel_reason'", TTFTextView.class);
    target.ll_order_complete_time = Utils.findRequiredViewAsType(source, R.id.ll_order_complete_time, "field 'll_order_complete_time'", LinearLayout.class);
    // The field tv_order_complete_time is filled from the view with id tv_get_car_time, not from
    // an id of its own name.
    target.tv_order_complete_time = Utils.findRequiredViewAsType(source, R.id.tv_get_car_time, "field 'tv_order_complete_time'", TTFTextView.class);
    target.ll_order_refund_price = Utils.findRequiredViewAsType(source, R.id.ll_order_refund_price, "field 'll_order_refund_price'", LinearLayout.class);
    target.tv_order_refund_price = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_price, "field 'tv_order_refund_price'", TTFTextView.class);
    target.ll_order_refund_time = Utils.findRequiredViewAsType(source, R.id.ll_order_refund_time, "field 'll_order_refund_time'", LinearLayout.class);
    target.tv_order_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_time, "field 'tv_order_refund_time'", TTFTextView.class);
    target.ll_order_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_type, "field 'll_order_pay_type'", LinearLayout.class);
    target.tv_order_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tv_order_pay_type'", TTFTextView.class);
    target.ll_order_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_time, "field 'll_order_pay_time'", LinearLayout.class);
    target.tv_order_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tv_order_pay_time'", TTFTextView.class);
    target.tv_order_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_money, "field 'tv_order_pay_money'", TTFTextView.class);
    target.llRatePrice = Utils.findRequiredViewAsType(source, R.id.ll_rate_price, "field 'llRatePrice'", LinearLayout.class);
    // Back button: only a listener is installed, and the description mentions just the method
    // since no field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two identity card containers below follow the same listener-only pattern.
    view = Utils.findRequiredView(source, R.id.rl_idcard_front, "method 'onViewClicked'");
    rlIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_idcard_back, "method 'onViewClicked'");
    rlIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once; afterwards the activity's view fields are null and the twelve views no
   * longer call back into it.
   */
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were assigned, including those that also have a
    // listener.
    target.swipeRefreshLayout = null;
    target.iv_voice_service = null;
    target.tvOrderTitle = null;
    target.tvOrderStopTimeDesc = null;
    target.tvContactCustomer = null;
    target.tvPayOrder = null;
    target.tvCancelOrder = null;
    target.tvCarImage = null;
    target.tvCarInfo = null;
    target.tvCarSource = null;
    target.tvCarCard = null;
    target.tvCarColor = null;
    target.tvOtherDesc = null;
    target.tvSellPrice = null;
    target.tv_member_sell_price = null;
    target.tvGuidePrice = null;
    target.tvPricePrefer = null;
    target.tvSubscriptPrice = null;
    target.tvInterestFree = null;
    target.tvPlatformName = null;
    target.tvOrderCode = null;
    target.tvCreateTime = null;
    target.ll_buy_car_contract_name = null;
    target.tv_buy_car_contract = null;
    target.tv_configuration_sheet = null;
    target.iv_idcard_front = null;
    target.tv_idcard_front = null;
    target.iv_idcard_back = null;
    target.tv_idcard_back = null;
    target.tv_edit_customer_info = null;
    target.et_customer_phone = null;
    target.tv_customer_phone_copy = null;
    target.tvPayMoney = null;
    target.rl_call_phone = null;
    target.ll_order_cancel_time = null;
    target.tv_order_cancel_time = null;
    target.ll_order_cancel_reason = null;
    target.tv_order_cancel_reason = null;
    target.ll_order_complete_time = null;
    target.tv_order_complete_time = null;
    target.ll_order_refund_price = null;
    target.tv_order_refund_price = null;
    target.ll_order_refund_time = null;
    target.tv_order_refund_time = null;
    target.ll_order_pay_type = null;
    target.tv_order_pay_type = null;
    target.ll_order_pay_time = null;
    target.tv_order_pay_time = null;
    target.tv_order_pay_money = null;
    target.llRatePrice = null;

    // Listeners hold the captured target, so each must be detached explicitly; the view reference
    // is dropped right after.
    ivVoiceServiceView.setOnClickListener(null);
    ivVoiceServiceView = null;
    tvContactCustomerView.setOnClickListener(null);
    tvContactCustomerView = null;
    tvPayOrderView.setOnClickListener(null);
    tvPayOrderView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    tvCarImageView.setOnClickListener(null);
    tvCarImageView = null;
    llBuyCarContractNameView.setOnClickListener(null);
    llBuyCarContractNameView = null;
    tvConfigurationSheetView.setOnClickListener(null);
    tvConfigurationSheetView = null;
    tvEditCustomerInfoView.setOnClickListener(null);
    tvEditCustomerInfoView = null;
    rlCallPhoneView.setOnClickListener(null);
    rlCallPhoneView = null;
    // Listener-only views are detached the same way; there is no activity field to null for them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlIdcardFrontView.setOnClickListener(null);
    rlIdcardFrontView = null;
    rlIdcardBackView.setOnClickListener(null);
    rlIdcardBackView = null;
  }
}
