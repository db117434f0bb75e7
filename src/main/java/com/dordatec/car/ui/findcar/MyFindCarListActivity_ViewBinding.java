/*
 * Wires MyFindCarListActivity's tab row, MagicIndicator and ViewPager into its fields, and routes
 * clicks on two views to the activity through one shared debounced listener. The constructor must
 * run on an already inflated view, because each lookup throws an exception naming the field or
 * method when its id is absent. unbind reverses every step and may be called only once.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the tab strip and pager, and sends the filter and launch clicks to
 * MyFindCarListActivity.onClick.
 */
public class MyFindCarListActivity_ViewBinding implements Unbinder {
  private MyFindCarListActivity target;

  private View tvFindCarFilterView;

  private View btnLaunchFindCarView;

  public MyFindCarListActivity_ViewBinding(final MyFindCarListActivity target, View source) {
    // Kept so that unbind can find the fields to clear, and can detect a second call because the
    // value is then null.
    this.target = target;

    target.llFindCarTab = Utils.findRequiredViewAsType(source, R.id.ll_find_car_tab, "field 'llFindCarTab'", LinearLayout.class);
    target.miFindCar = Utils.findRequiredViewAsType(source, R.id.mi_find_car, "field 'miFindCar'", MagicIndicator.class);
    target.vpFindCar = Utils.findRequiredViewAsType(source, R.id.vp_find_car, "field 'vpFindCar'", ViewPager.class);
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // These views are held in fields only so that unbind can detach the listener from them later.
    tvFindCarFilterView = Utils.findRequiredView(source, R.id.tv_find_car_filter, "method 'onClick'");
    tvFindCarFilterView.setOnClickListener(listener);
    btnLaunchFindCarView = Utils.findRequiredView(source, R.id.btn_launch_find_car, "method 'onClick'");
    btnLaunchFindCarView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    MyFindCarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFindCarTab = null;
    target.miFindCar = null;
    target.vpFindCar = null;

    // Listeners are detached before the references are dropped, so these views can no longer reach
    // the activity's onClick.
    tvFindCarFilterView.setOnClickListener(null);
    tvFindCarFilterView = null;
    btnLaunchFindCarView.setOnClickListener(null);
    btnLaunchFindCarView = null;
  }
}
