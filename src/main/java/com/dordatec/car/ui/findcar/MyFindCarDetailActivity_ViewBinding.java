/*
 * Binds the views of the find-car order detail screen to fields on MyFindCarDetailActivity. The
 * constructor resolves each id under a source view and casts it to TTFTextView or LinearLayout.
 * The cancel, pay and contact-customer views also get debouncing listeners that all call the
 * activity's onViewClicked(View), and this binding keeps them in its own fields. unbind clears
 * every target field and detaches those three listeners, and it throws if run a second time.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

/**
 * One binding per activity instance; the target's view fields are usable only between construction
 * and unbind.
 */
public class MyFindCarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; null once unbind has run.
   */
  private MyFindCarDetailActivity target;

  /**
   * The three clickable views, kept so unbind can remove their listeners; each is also a field on
   * the target.
   */
  private View tvCancelFindCarView;
  private View tvPayFindCarView;
  private View tvContactCustomerView;

  /**
   * Searches the whole window, so the layout must already be set on the activity.
   */
  public MyFindCarDetailActivity_ViewBinding(MyFindCarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The listeners capture this final parameter, not the field, so they keep pointing at the
   * activity until unbind detaches them.
   */
  public MyFindCarDetailActivity_ViewBinding(final MyFindCarDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups throw if the id is missing from source or the view is not the expected class,
    // and the message names the field.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TTFTextView.class);
    // Cancel is both a field and a click source. It takes one lookup, then a cast for the field,
    // and the raw view is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel_find_car, "field 'tv_cancel_find_car' and method 'onViewClicked'");
    target.tv_cancel_find_car = Utils.castView(view, R.id.tv_cancel_find_car, "field 'tv_cancel_find_car'", TTFTextView.class);
    tvCancelFindCarView = view;
    // Repeat taps in quick succession are filtered out before the activity sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel, pay and contact all share onViewClicked, which must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_find_car, "field 'tv_pay_find_car' and method 'onViewClicked'");
    target.tv_pay_find_car = Utils.castView(view, R.id.tv_pay_find_car, "field 'tv_pay_find_car'", TTFTextView.class);
    tvPayFindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names here mix camelCase and underscore forms; each must match the target's field
    // exactly.
    target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tvCarBrand'", TTFTextView.class);
    target.tvCarVal = Utils.findRequiredViewAsType(source, R.id.tv_car_val, "field 'tvCarVal'", TTFTextView.class);
    target.tvCarModelPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_model_price, "field 'tvCarModelPrice'", TTFTextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TTFTextView.class);
    target.tvSubscriptPrice = Utils.findRequiredViewAsType(source, R.id.tv_subscript_price, "field 'tvSubscriptPrice'", TTFTextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TTFTextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TTFTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TTFTextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TTFTextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TTFTextView.class);
    target.tvSuccessRate = Utils.findRequiredViewAsType(source, R.id.tv_success_rate, "field 'tvSuccessRate'", TTFTextView.class);
    target.tvAddCardAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_card_address, "field 'tvAddCardAddress'", TTFTextView.class);
    target.tvExteriorColor = Utils.findRequiredViewAsType(source, R.id.tv_exterior_color, "field 'tvExteriorColor'", TTFTextView.class);
    target.tvInteriorColor = Utils.findRequiredViewAsType(source, R.id.tv_interior_color, "field 'tvInteriorColor'", TTFTextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TTFTextView.class);
    // The contact button is the third and last click source bound here.
    view = Utils.findRequiredView(source, R.id.tv_contact_customer, "field 'tv_contact_customer' and method 'onViewClicked'");
    target.tv_contact_customer = Utils.castView(view, R.id.tv_contact_customer, "field 'tv_contact_customer'", TTFTextView.class);
    tvContactCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Several values here have a matching LinearLayout row bound as well, for example tvRefundTime
    // with llRefundTime.
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TTFTextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TTFTextView.class);
    target.tvLeavingMessage = Utils.findRequiredViewAsType(source, R.id.tv_leaving_message, "field 'tvLeavingMessage'", TTFTextView.class);
    target.tvRemarksInfo = Utils.findRequiredViewAsType(source, R.id.tv_remarks_info, "field 'tvRemarksInfo'", TTFTextView.class);
    target.llRemarksInfo = Utils.findRequiredViewAsType(source, R.id.ll_remarks_info, "field 'llRemarksInfo'", LinearLayout.class);
    target.llRefundTime = Utils.findRequiredViewAsType(source, R.id.ll_refund_time, "field 'llRefundTime'", LinearLayout.class);
    target.llRefundMoney = Utils.findRequiredViewAsType(source, R.id.ll_refund_money, "field 'llRefundMoney'", LinearLayout.class);
    target.ll_replay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'll_replay'", LinearLayout.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TTFTextView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TTFTextView.class);
    target.tv_send_user = Utils.findRequiredViewAsType(source, R.id.tv_send_user, "field 'tv_send_user'", TTFTextView.class);
    target.ll_send_time = Utils.findRequiredViewAsType(source, R.id.ll_send_time, "field 'll_send_time'", LinearLayout.class);
    target.ll_send_user = Utils.findRequiredViewAsType(source, R.id.ll_send_user, "field 'll_send_user'", LinearLayout.class);
    target.tv_order_cancel_time = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel_time, "field 'tv_order_cancel_time'", TTFTextView.class);
    target.tv_order_cancel_reason = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel_reason, "field 'tv_order_cancel_reason'", TTFTextView.class);
    target.ll_order_cancel_time = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_time, "field 'll_order_cancel_time'", LinearLayout.class);
    target.ll_order_cancel_reason = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_reason, "field 'll_order_cancel_reason'", LinearLayout.class);
    target.tv_order_stop_time_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_stop_time_desc, "field 'tv_order_stop_time_desc'", TTFTextView.class);
    // ll_pay_time and ll_order_pay_type are rows whose values, tvPayTime and tvPayType, were bound
    // earlier.
    target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'll_pay_time'", LinearLayout.class);
    target.ll_order_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_type, "field 'll_order_pay_type'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFindCarDetailActivity target = this.target;
    // Guards against a double unbind, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A field added above must also be nulled
    // here.
    target.tvOrderStatus = null;
    target.tv_cancel_find_car = null;
    target.tv_pay_find_car = null;
    target.tvCarBrand = null;
    target.tvCarVal = null;
    target.tvCarModelPrice = null;
    target.tvBuyPrice = null;
    target.tvSubscriptPrice = null;
    target.tvOrderCode = null;
    target.tvCreateTime = null;
    target.tvEndTime = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.tvSuccessRate = null;
    target.tvAddCardAddress = null;
    target.tvExteriorColor = null;
    target.tvInteriorColor = null;
    target.tvReplyContent = null;
    target.tv_contact_customer = null;
    target.tvRefundTime = null;
    target.tvRefundMoney = null;
    target.tvLeavingMessage = null;
    target.tvRemarksInfo = null;
    target.llRemarksInfo = null;
    target.llRefundTime = null;
    target.llRefundMoney = null;
    target.ll_replay = null;
    target.tv_memo = null;
    target.tv_send_time = null;
    target.tv_send_user = null;
    target.ll_send_time = null;
    target.ll_send_user = null;
    target.tv_order_cancel_time = null;
    target.tv_order_cancel_reason = null;
    target.ll_order_cancel_time = null;
    target.ll_order_cancel_reason = null;
    target.tv_order_stop_time_desc = null;
    target.ll_pay_time = null;
    target.ll_order_pay_type = null;

    // Listeners are removed before the references, so the three views stop holding callbacks that
    // capture the activity.
    tvCancelFindCarView.setOnClickListener(null);
    tvCancelFindCarView = null;
    tvPayFindCarView.setOnClickListener(null);
    tvPayFindCarView = null;
    tvContactCustomerView.setOnClickListener(null);
    tvContactCustomerView = null;
  }
}
