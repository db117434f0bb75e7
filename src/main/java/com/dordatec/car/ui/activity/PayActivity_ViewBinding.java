/*
 * Connects PayActivity to its inflated layout. Each field of the activity is filled with the view
 * found by id under a root view. Seven of those views (the pay button, the bank, ali and wechat
 * rows, the voucher image, the tips text and the re-upload text) get click listeners that all call
 * the activity's single onViewClicked(View), which can only tell them apart by view id. The seven
 * clickable views are also held here so unbind() can detach their listeners. Construction has to
 * happen after the activity's layout is set, and unbind() may run only once.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFButton;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(). A null value marks the bindings as already
     * cleared.
     */
    private PayActivity target;

    /**
     * This field and the six below keep the views that received click listeners, and are used only
     * so unbind() can remove those listeners.
     */
    private View btnPayView;
    private View rlBankPayView;
    private View ivPayVoucherView;
    private View tvPayTipsView;
    private View tvAgainUploadView;
    private View rlAliPayView;
    private View rlWechatPayView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must be set
     * before this runs or the required lookups fail.
     */
    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id or a view of the wrong class throws, and the
     * quoted description names the field in the error. Results are written straight into the
     * activity's package-visible fields.
     */
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.cbx_wechat = Utils.findRequiredViewAsType(source, R.id.cbx_wechat, "field 'cbx_wechat'", CheckBox.class);
        target.cbx_ali = Utils.findRequiredViewAsType(source, R.id.cbx_ali, "field 'cbx_ali'", CheckBox.class);
        // Fetched first as a plain View because the same reference is needed three ways: cast into
        // the field, stored for unbind(), and given the listener.
        View view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onViewClicked'");
        target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", TTFButton.class);
        btnPayView = view;
        // The debouncing listener ignores a repeat click that arrives before the main thread has
        // re-enabled clicks after the previous one, then forwards the clicked view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_payed = Utils.findRequiredViewAsType(source, R.id.tv_payed, "field 'tv_payed'", TextView.class);
        target.tv_member_concessional_price = Utils.findRequiredViewAsType(source, R.id.tv_member_concessional_price, "field 'tv_member_concessional_price'", TextView.class);
        target.tv_wechat_service_charge = Utils.findRequiredViewAsType(source, R.id.tv_wechat_service_charge, "field 'tv_wechat_service_charge'", TextView.class);
        target.tv_ali_service_charge = Utils.findRequiredViewAsType(source, R.id.tv_ali_service_charge, "field 'tv_ali_service_charge'", TextView.class);
        target.cbx_bank = Utils.findRequiredViewAsType(source, R.id.cbx_bank, "field 'cbx_bank'", CheckBox.class);
        View view2 = Utils.findRequiredView(source, R.id.rl_bank_pay, "field 'rl_bank_pay' and method 'onViewClicked'");
        target.rl_bank_pay = Utils.castView(view2, R.id.rl_bank_pay, "field 'rl_bank_pay'", RelativeLayout.class);
        rlBankPayView = view2;
        // Same pattern as the pay button. The handler receives the row itself, so it can only tell
        // this click apart from the other six by the view's id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_bank_code = Utils.findRequiredViewAsType(source, R.id.tv_bank_code, "field 'tv_bank_code'", TextView.class);
        target.ll_bank_pay_img = Utils.findRequiredViewAsType(source, R.id.ll_bank_pay_img, "field 'll_bank_pay_img'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_pay_voucher, "field 'iv_pay_voucher' and method 'onViewClicked'");
        target.iv_pay_voucher = Utils.castView(view3, R.id.iv_pay_voucher, "field 'iv_pay_voucher'", ImageView.class);
        ivPayVoucherView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_upload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tv_upload'", TextView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted, and it
        // gets no listener.
        target.view_ali = Utils.findRequiredView(source, R.id.view_ali, "field 'view_ali'");
        View view4 = Utils.findRequiredView(source, R.id.tv_pay_tips, "field 'tv_pay_tips' and method 'onViewClicked'");
        target.tv_pay_tips = Utils.castView(view4, R.id.tv_pay_tips, "field 'tv_pay_tips'", TextView.class);
        tvPayTipsView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_again_upload, "field 'tv_again_upload' and method 'onViewClicked'");
        target.tv_again_upload = Utils.castView(view5, R.id.tv_again_upload, "field 'tv_again_upload'", TextView.class);
        tvAgainUploadView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.rl_ali_pay, "field 'rl_ali_pay' and method 'onViewClicked'");
        target.rl_ali_pay = Utils.castView(view6, R.id.rl_ali_pay, "field 'rl_ali_pay'", RelativeLayout.class);
        rlAliPayView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.rl_wechat_pay, "field 'rl_wechat_pay' and method 'onViewClicked'");
        target.rl_wechat_pay = Utils.castView(view7, R.id.rl_wechat_pay, "field 'rl_wechat_pay'", RelativeLayout.class);
        rlWechatPayView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like view_ali, this is bound uncast and without a listener, so unbind() only nulls the
        // field.
        target.view_wechat = Utils.findRequiredView(source, R.id.view_wechat, "field 'view_wechat'");
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // A second call finds target already null and throws instead of running again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later unbind() always hits the check above, even if a
        // step below throws.
        this.target = null;

        // Nulls every bound field so the activity holds no view references after unbinding. Code
        // that touches these fields afterwards will see null.
        target.tvPayTime = null;
        target.tvPayMoney = null;
        target.cbx_wechat = null;
        target.cbx_ali = null;
        target.btn_pay = null;
        target.tv_payed = null;
        target.tv_member_concessional_price = null;
        target.tv_wechat_service_charge = null;
        target.tv_ali_service_charge = null;
        target.cbx_bank = null;
        target.rl_bank_pay = null;
        target.tv_bank_code = null;
        target.ll_bank_pay_img = null;
        target.iv_pay_voucher = null;
        target.tv_upload = null;
        target.view_ali = null;
        target.tv_pay_tips = null;
        target.tv_again_upload = null;
        target.rl_ali_pay = null;
        target.rl_wechat_pay = null;
        target.view_wechat = null;

        // Each anonymous listener captures the activity, so removing it keeps a view that outlives
        // this binding from keeping the activity reachable.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        rlBankPayView.setOnClickListener(null);
        rlBankPayView = null;
        ivPayVoucherView.setOnClickListener(null);
        ivPayVoucherView = null;
        tvPayTipsView.setOnClickListener(null);
        tvPayTipsView = null;
        tvAgainUploadView.setOnClickListener(null);
        tvAgainUploadView = null;
        rlAliPayView.setOnClickListener(null);
        rlAliPayView = null;
        rlWechatPayView.setOnClickListener(null);
        rlWechatPayView = null;
    }
}
