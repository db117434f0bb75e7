/*
 * Binds PaySuccessActivity's amount text field and attaches debounced click listeners to the
 * see-order and complete views, both forwarding to onViewClicked(View). unbind() reverses this and
 * may run only once.
 */
package com.dordatec.car.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    /**
     * Kept only so unbind() can remove the listeners. Neither view is stored in a field of the
     * activity.
     */
    private View tvSeeOrderView;
    private View btnCompleteView;

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TTFTextView.class);
        // The description names only the method because this view has no matching field. The view
        // is still required.
        View view = Utils.findRequiredView(source, R.id.tv_see_order, "method 'onViewClicked'");
        tvSeeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        btnCompleteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        // Throws on a second unbind(), since target is cleared just below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_pay_money = null;

        // The listeners capture the activity, so they are detached before the view references are
        // dropped.
        tvSeeOrderView.setOnClickListener(null);
        tvSeeOrderView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
    }
}
