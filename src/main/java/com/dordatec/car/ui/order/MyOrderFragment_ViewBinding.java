/*
 * Resolves the fragment's order views from the layout root into its fields and routes taps on the
 * filter view to the fragment's onClick. The constructor needs a source view that holds every
 * required id. unbind undoes this exactly once: it nulls the fields and detaches the listener, so
 * the fragment stops referencing the views.
 */
package com.dordatec.car.ui.order;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

/**
 * Binds the order list views and sends the filter click to MyOrderFragment.onClick.
 */
public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  /**
   * Kept only so unbind can detach the click listener from the filter view.
   */
  private View tvOrderFilterView;

  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    target.rlOrderTitle = Utils.findRequiredViewAsType(source, R.id.rl_order_title, "field 'rlOrderTitle'", RelativeLayout.class);
    target.srlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'srlOrder'", SwipeRefreshLayout.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_order_filter, "method 'onClick'");
    tvOrderFilterView = view;
    // DebouncingOnClickListener turns rapid repeated taps into one call, so the fragment's handler
    // does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOrderTitle = null;
    target.srlOrder = null;
    target.rvOrder = null;

    tvOrderFilterView.setOnClickListener(null);
    tvOrderFilterView = null;
  }
}
