/*
 * Connects CarVideoActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the color selector to its onClick. The one-argument constructor uses the window's
 * decor view as that root. unbind clears every bound field and the click listener, and throws if
 * it is called twice.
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

public class CarVideoActivity_ViewBinding implements Unbinder {
  private CarVideoActivity target;

  /**
   * Kept here so unbind can still remove the click listener after the target's field has been
   * cleared.
   */
  private View tvColorSelectView;

  public CarVideoActivity_ViewBinding(CarVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarVideoActivity_ViewBinding(final CarVideoActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the given description if the id is absent or the view has a
    // different type.
    target.rlColorSelect = Utils.findRequiredViewAsType(source, R.id.rl_color_select, "field 'rlColorSelect'", RelativeLayout.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TTFTextView.class);
    View view;
    // Looked up once because the same view is both stored in a field and wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_color_select, "field 'tvColorSelect' and method 'onClick'");
    target.tvColorSelect = Utils.castView(view, R.id.tv_color_select, "field 'tvColorSelect'", TTFTextView.class);
    tvColorSelectView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rvCarImg = Utils.findRequiredViewAsType(source, R.id.rv_car_img, "field 'rvCarImg'", RecyclerView.class);
    target.frameCarSource = Utils.findRequiredViewAsType(source, R.id.frame_car_source, "field 'frameCarSource'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CarVideoActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlColorSelect = null;
    target.tvImgNum = null;
    target.tvColorSelect = null;
    target.swipe = null;
    target.rvCarImg = null;
    target.frameCarSource = null;

    // Detaches the listener so the view no longer calls back into the activity.
    tvColorSelectView.setOnClickListener(null);
    tvColorSelectView = null;
  }
}
