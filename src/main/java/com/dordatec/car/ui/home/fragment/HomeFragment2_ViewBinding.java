/*
 * Wires the views of a HomeFragment2 layout into the fragment's fields and sends clicks on eight
 * views to the fragment's single onClick(View) method, using ButterKnife's lookup helpers. The
 * constructor does every lookup at once from the given root view, so each listed id must exist in
 * that layout or construction fails. unbind() reverses the work by clearing the fragment's fields
 * and detaching the eight listeners. The View references held here exist so unbind() can reach
 * every clickable view, including those that have no field on the fragment.
 */
package com.dordatec.car.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.dordatec.car.R;
import com.dordatec.car.view.ScrollTextView;
import com.dordatec.car.view.brand.BrandSelectViewPager;

public class HomeFragment2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind(). A null value is what marks the
   * bindings as already cleared.
   */
  private HomeFragment2 target;

  /**
   * Each of these eight fields keeps a view whose click listener was installed here, so unbind()
   * can remove it. The last five have no matching field on the fragment at all.
   */
  private View llSelectMoreBrandView;

  private View rlSearchView;

  private View ivChatMsgView;

  private View tvPreferentialView;

  private View tvLowPriceView;

  private View tvManufacturerFinanceView;

  private View tvRealCarPicturesView;

  private View tvQuotationsAnalysisView;

  /**
   * Every lookup searches below source. Utils throws IllegalStateException, naming the quoted
   * field or method, when an id is missing or the view has a different type.
   */
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found once, cast into its field
    // where one exists, stored for unbind(), then given a listener.
    View view;
    target.srlMain = Utils.findRequiredViewAsType(source, R.id.srl_main, "field 'srlMain'", SwipeRefreshLayout.class);
    target.appBarMain = Utils.findRequiredViewAsType(source, R.id.app_bar_main, "field 'appBarMain'", AppBarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.stvMsg = Utils.findRequiredViewAsType(source, R.id.stv_msg, "field 'stvMsg'", ScrollTextView.class);
    target.byvpCarBrand = Utils.findRequiredViewAsType(source, R.id.byvp_car_brand, "field 'byvpCarBrand'", BrandSelectViewPager.class);
    target.stvUpperMsg = Utils.findRequiredViewAsType(source, R.id.stv_upper_msg, "field 'stvUpperMsg'", ScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_more_brand, "field 'll_select_more_brand' and method 'onClick'");
    target.ll_select_more_brand = Utils.castView(view, R.id.ll_select_more_brand, "field 'll_select_more_brand'", LinearLayout.class);
    llSelectMoreBrandView = view;
    // DebouncingOnClickListener suppresses a rapid repeat click before calling doClick, so a
    // double tap does not run target.onClick twice. All eight listeners forward to the same
    // method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_select_brand = Utils.findRequiredViewAsType(source, R.id.ll_select_brand, "field 'll_select_brand'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolar_search = Utils.findRequiredViewAsType(source, R.id.toolar_search, "field 'toolar_search'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'onClick'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_msg, "field 'iv_chat_msg' and method 'onClick'");
    target.iv_chat_msg = Utils.castView(view, R.id.iv_chat_msg, "field 'iv_chat_msg'", ImageView.class);
    ivChatMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are found only for clicking ("method 'onClick'"), so no fragment
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_preferential, "method 'onClick'");
    tvPreferentialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_low_price, "method 'onClick'");
    tvLowPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manufacturer_finance, "method 'onClick'");
    tvManufacturerFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_real_car_pictures, "method 'onClick'");
    tvRealCarPicturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quotations_analysis, "method 'onClick'");
    tvQuotationsAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call at most once per binding; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the view hierarchy from the fragment, which can
    // outlive its views.
    target.srlMain = null;
    target.appBarMain = null;
    target.banner = null;
    target.llMsg = null;
    target.stvMsg = null;
    target.byvpCarBrand = null;
    target.stvUpperMsg = null;
    target.ll_select_more_brand = null;
    target.ll_select_brand = null;
    target.recyclerView = null;
    target.toolar_search = null;
    target.rl_search = null;
    target.iv_chat_msg = null;

    // Each listener is removed before the reference is dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    llSelectMoreBrandView.setOnClickListener(null);
    llSelectMoreBrandView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    ivChatMsgView.setOnClickListener(null);
    ivChatMsgView = null;
    tvPreferentialView.setOnClickListener(null);
    tvPreferentialView = null;
    tvLowPriceView.setOnClickListener(null);
    tvLowPriceView = null;
    tvManufacturerFinanceView.setOnClickListener(null);
    tvManufacturerFinanceView = null;
    tvRealCarPicturesView.setOnClickListener(null);
    tvRealCarPicturesView = null;
    tvQuotationsAnalysisView.setOnClickListener(null);
    tvQuotationsAnalysisView = null;
  }
}
