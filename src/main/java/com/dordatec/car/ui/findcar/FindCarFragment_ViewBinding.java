/*
 * Wires FindCarFragment's view fields and six click targets to views found under a source view,
 * and releases them in unbind. Three clickable views (the title, the user search icon and the
 * brand icon) are stored in fragment fields and are also routed to onClick. Three others (the
 * launch button, the tips and the search row) are kept only here, so that unbind can remove their
 * listeners. Every click goes to the same target.onClick, which receives the clicked view.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.dordatec.car.R;
import com.dordatec.car.view.brand.BrandSelectViewPager;
import com.dordatec.car.view.fonts.TTFTextView;

public class FindCarFragment_ViewBinding implements Unbinder {
  private FindCarFragment target;

  /**
   * These hold each clickable view so that unbind can detach its listener, including views the
   * fragment has no field for.
   */
  private View tvTitleView;
  private View ivSearchUserView;
  private View ivSelectBrandView;
  private View launchCarView;
  private View tvTipsView;
  private View rlSearchView;

  /**
   * This is the only constructor, so callers must supply the root view; the activity bindings
   * instead fall back to the decor view.
   */
  public FindCarFragment_ViewBinding(final FindCarFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and castView throws if the view is not a
    // TTFTextView.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TTFTextView.class);
    tvTitleView = view;
    // Each view gets its own DebouncingOnClickListener, but every one forwards to the same onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These plain fields have no click handling, and each lookup throws if its id is absent from
    // the layout.
    target.llBrandSelect = Utils.findRequiredViewAsType(source, R.id.ll_brand_select, "field 'llBrandSelect'", LinearLayout.class);
    target.byvpCarBrand = Utils.findRequiredViewAsType(source, R.id.byvp_car_brand, "field 'byvpCarBrand'", BrandSelectViewPager.class);
    target.srlFind = Utils.findRequiredViewAsType(source, R.id.srl_find, "field 'srlFind'", SwipeRefreshLayout.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", SwipeRecyclerView.class);
    target.rl_chat_record = Utils.findRequiredViewAsType(source, R.id.rl_chat_record, "field 'rl_chat_record'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_user, "field 'iv_search_user' and method 'onClick'");
    target.iv_search_user = Utils.castView(view, R.id.iv_search_user, "field 'iv_search_user'", ImageView.class);
    ivSearchUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_brand, "field 'iv_select_brand' and method 'onClick'");
    target.iv_select_brand = Utils.castView(view, R.id.iv_select_brand, "field 'iv_select_brand'", ImageView.class);
    ivSelectBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no fragment field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_launch_car, "method 'onClick'");
    launchCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips, "method 'onClick'");
    tvTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindCarFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields first; after this the fragment must not touch these views.
    target.tvTitle = null;
    target.llBrandSelect = null;
    target.byvpCarBrand = null;
    target.srlFind = null;
    target.rvChat = null;
    target.rl_chat_record = null;
    target.iv_search_user = null;
    target.iv_select_brand = null;

    // Removes each listener before dropping its reference, so the views stop calling back into the
    // fragment.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivSearchUserView.setOnClickListener(null);
    ivSearchUserView = null;
    ivSelectBrandView.setOnClickListener(null);
    ivSelectBrandView = null;
    launchCarView.setOnClickListener(null);
    launchCarView = null;
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
