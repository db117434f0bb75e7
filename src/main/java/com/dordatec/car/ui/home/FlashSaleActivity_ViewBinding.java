/*
 * Connects FlashSaleActivity's fields to views found in a source view and sends clicks from five
 * of them to target.onClick. Each view is looked up by resource id and cast to its field's type; a
 * missing id or a wrong type throws, using the description string in the message. unbind clears
 * those fields, removes the listeners and may run only once.
 */
package com.dordatec.car.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class FlashSaleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value is how a second unbind call is detected.
   */
  private FlashSaleActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners. The rule view has no
   * field in the activity, so this is its only reference.
   */
  private View ivBackView;

  private View tvTenView;

  private View tvThirteenView;

  private View tvSixteenView;

  private View ruleView;

  public FlashSaleActivity_ViewBinding(FlashSaleActivity target) {
    // Searches the window's decor view, so the activity's content must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public FlashSaleActivity_ViewBinding(final FlashSaleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the first one has been handled on the
    // main thread, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_ten, "field 'tvTen' and method 'onClick'");
    target.tvTen = Utils.castView(view, R.id.tv_sale_ten, "field 'tvTen'", TTFTextView.class);
    tvTenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirteen, "field 'tvThirteen' and method 'onClick'");
    target.tvThirteen = Utils.castView(view, R.id.tv_thirteen, "field 'tvThirteen'", TTFTextView.class);
    tvThirteenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sixteen, "field 'tvSixteen' and method 'onClick'");
    target.tvSixteen = Utils.castView(view, R.id.tv_sixteen, "field 'tvSixteen'", TTFTextView.class);
    tvSixteenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the swipe layout are bound without click listeners.
    target.rvSale = Utils.findRequiredViewAsType(source, R.id.rv_sale, "field 'rvSale'", RecyclerView.class);
    target.srlSale = Utils.findRequiredViewAsType(source, R.id.srl_sale, "field 'srlSale'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_flash_sale_rule, "method 'onClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FlashSaleActivity target = this.target;
    // A second call throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTen = null;
    target.tvThirteen = null;
    target.tvSixteen = null;
    target.rvSale = null;
    target.srlSale = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTenView.setOnClickListener(null);
    tvTenView = null;
    tvThirteenView.setOnClickListener(null);
    tvThirteenView = null;
    tvSixteenView.setOnClickListener(null);
    tvSixteenView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
