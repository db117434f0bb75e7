/*
 * Connects CarImageActivity's view fields to their layout views by ID, and routes clicks on the
 * color selector to its onClick through a debouncing listener. Each lookup fails if the view is
 * missing or has the wrong type. unbind reverses this binding and may run only once.
 */
package com.dordatec.car.ui.activity;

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

public class CarImageActivity_ViewBinding implements Unbinder {
  private CarImageActivity target;

  private View tvColorSelectView;

  public CarImageActivity_ViewBinding(CarImageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CarImageActivity_ViewBinding(final CarImageActivity target, View source) {
    this.target = target;

    View view;
    target.rlColorSelect = Utils.findRequiredViewAsType(source, R.id.rl_color_select, "field 'rlColorSelect'", RelativeLayout.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TTFTextView.class);
    // The view is kept separately because, besides filling the field, it also gets the click
    // listener and must be released in unbind.
    view = Utils.findRequiredView(source, R.id.tv_color_select, "field 'tvColorSelect' and method 'onClick'");
    target.tvColorSelect = Utils.castView(view, R.id.tv_color_select, "field 'tvColorSelect'", TTFTextView.class);
    tvColorSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rvCarImg = Utils.findRequiredViewAsType(source, R.id.rv_car_img, "field 'rvCarImg'", RecyclerView.class);
    target.frameCarSource = Utils.findRequiredViewAsType(source, R.id.frame_car_source, "field 'frameCarSource'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CarImageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlColorSelect = null;
    target.tvImgNum = null;
    target.tvColorSelect = null;
    target.swipe = null;
    target.rvCarImg = null;
    target.frameCarSource = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    tvColorSelectView.setOnClickListener(null);
    tvColorSelectView = null;
  }
}
