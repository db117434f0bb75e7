/*
 * Fills the activity's bound view fields from a root view and routes clicks on the color label and
 * on the search row to the activity's onClick. unbind reverses every field assignment and
 * listener.
 */
package com.dordatec.car.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarSourceActivity_ViewBinding implements Unbinder {
  private CarSourceActivity target;

  /**
   * Kept so that unbind can detach the listener from the color label.
   */
  private View view7f0903d1;

  private View view7f0902cd;

  public CarSourceActivity_ViewBinding(CarSourceActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CarSourceActivity_ViewBinding(final CarSourceActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing or the view has another type. The description
    // string names the field in that error.
    target.llSelectCar = Utils.findRequiredViewAsType(source, R.id.ll_select_car, "field 'llSelectCar'", LinearLayout.class);
    target.miCar = Utils.findRequiredViewAsType(source, R.id.mi_car, "field 'miCar'", MagicIndicator.class);
    // The color label is looked up once, then cast for the field and reused for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_color, "field 'tvAllColor' and method 'onClick'");
    target.tvAllColor = Utils.castView(view, R.id.tv_color, "field 'tvAllColor'", TTFTextView.class);
    view7f0903d1 = view;
    // The debouncing listener ignores rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rvCar = Utils.findRequiredViewAsType(source, R.id.rv_car, "field 'rvCar'", RecyclerView.class);
    target.frameCarSource = Utils.findRequiredViewAsType(source, R.id.frame_car_source, "field 'frameCarSource'", FrameLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.line, "field 'view_line'");
    // The search row gets only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    view7f0902cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarSourceActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectCar = null;
    target.miCar = null;
    target.tvAllColor = null;
    target.swipe = null;
    target.rvCar = null;
    target.frameCarSource = null;
    target.view_line = null;

    // Listeners are removed so the views no longer reference the activity.
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
  }
}
