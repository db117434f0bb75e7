/*
 * Connects PlatformCarActivity's fields to views found in a source view and routes clicks from
 * eight views to target.onClick. Fourteen fields are set: the search text, the swipe layout, five
 * layouts each paired with a text view, the list and a frame layout. iv_back and
 * tv_member_interests get a click listener but no field. Each lookup throws, using its description
 * string, if the id is missing or the view has another type. unbind clears every field and
 * listener and throws if called twice.
 */
package com.dordatec.car.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class PlatformCarActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private PlatformCarActivity target;

  /**
   * These views are kept only so unbind can detach the listeners attached in the constructor.
   */
  private View carSearchView;

  private View carsBrandView;

  private View carsSysView;

  private View allCarModelView;

  private View allAreaView;

  private View allColorView;

  private View ivBackView;

  private View memberInterestsView;

  public PlatformCarActivity_ViewBinding(PlatformCarActivity target) {
    // Looks up views in the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlatformCarActivity_ViewBinding(final PlatformCarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_car_search, "field 'tv_car_search' and method 'onClick'");
    target.tv_car_search = Utils.castView(view, R.id.tv_car_search, "field 'tv_car_search'", TTFTextView.class);
    carSearchView = view;
    // Every listener passes the clicked view to the single onClick method. The debouncing base
    // ignores repeat clicks until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srlFilter = Utils.findRequiredViewAsType(source, R.id.srl_filter, "field 'srlFilter'", SwipeRefreshLayout.class);
    // In each layout and text view pair, only the layout gets a click listener; the text view read
    // right after it is bound as a field only.
    view = Utils.findRequiredView(source, R.id.rl_cars_brand, "field 'rlCarsBrand' and method 'onClick'");
    target.rlCarsBrand = Utils.castView(view, R.id.rl_cars_brand, "field 'rlCarsBrand'", RelativeLayout.class);
    carsBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tvCarBrand'", TTFTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cars_sys, "field 'rlCarsSys' and method 'onClick'");
    target.rlCarsSys = Utils.castView(view, R.id.rl_cars_sys, "field 'rlCarsSys'", RelativeLayout.class);
    carsSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCarSys = Utils.findRequiredViewAsType(source, R.id.tv_car_sys, "field 'tvCarSys'", TTFTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_car_model, "field 'rlAllCarModel' and method 'onClick'");
    target.rlAllCarModel = Utils.castView(view, R.id.rl_all_car_model, "field 'rlAllCarModel'", RelativeLayout.class);
    allCarModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAllCarModel = Utils.findRequiredViewAsType(source, R.id.tv_all_car_model, "field 'tvAllCarModel'", TTFTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_area, "field 'rlAllArea' and method 'onClick'");
    target.rlAllArea = Utils.castView(view, R.id.rl_all_area, "field 'rlAllArea'", RelativeLayout.class);
    allAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAllArea = Utils.findRequiredViewAsType(source, R.id.tv_all_area, "field 'tvAllArea'", TTFTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_color, "field 'rlAllColor' and method 'onClick'");
    target.rlAllColor = Utils.castView(view, R.id.rl_all_color, "field 'rlAllColor'", RelativeLayout.class);
    allColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAllColor = Utils.findRequiredViewAsType(source, R.id.tv_all_color, "field 'tvAllColor'", TTFTextView.class);
    // The list and the frame layout are bound without listeners.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.frameCarFilter = Utils.findRequiredViewAsType(source, R.id.frame_car_sys_filter, "field 'frameCarFilter'", FrameLayout.class);
    // The back and member-interests views are looked up only so a click listener can be attached;
    // the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_interests, "method 'onClick'");
    memberInterestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlatformCarActivity target = this.target;
    // A second call throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity must not use these views after
    // unbind.
    target.tv_car_search = null;
    target.srlFilter = null;
    target.rlCarsBrand = null;
    target.tvCarBrand = null;
    target.rlCarsSys = null;
    target.tvCarSys = null;
    target.rlAllCarModel = null;
    target.tvAllCarModel = null;
    target.rlAllArea = null;
    target.tvAllArea = null;
    target.rlAllColor = null;
    target.tvAllColor = null;
    target.recyclerView = null;
    target.frameCarFilter = null;

    // Each listener is detached and its view reference dropped, which releases the activity that
    // the anonymous listeners capture.
    carSearchView.setOnClickListener(null);
    carSearchView = null;
    carsBrandView.setOnClickListener(null);
    carsBrandView = null;
    carsSysView.setOnClickListener(null);
    carsSysView = null;
    allCarModelView.setOnClickListener(null);
    allCarModelView = null;
    allAreaView.setOnClickListener(null);
    allAreaView = null;
    allColorView.setOnClickListener(null);
    allColorView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    memberInterestsView.setOnClickListener(null);
    memberInterestsView = null;
  }
}
