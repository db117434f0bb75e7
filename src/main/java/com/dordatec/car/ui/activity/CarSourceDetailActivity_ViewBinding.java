/*
 * Looks up the activity's four bound views by id under a root view and assigns them to its fields,
 * then clears those fields again on unbind.
 */
package com.dordatec.car.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class CarSourceDetailActivity_ViewBinding implements Unbinder {
  private CarSourceDetailActivity target;

  @UiThread
  public CarSourceDetailActivity_ViewBinding(CarSourceDetailActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSourceDetailActivity_ViewBinding(CarSourceDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing or the view has
    // another type.
    target.vpCarImg = Utils.findRequiredViewAsType(source, R.id.vp_car_img, "field 'vpCarImg'", ViewPager.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TTFTextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TTFTextView.class);
    target.rvCarImg = Utils.findRequiredViewAsType(source, R.id.rv_car_img, "field 'rvCarImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSourceDetailActivity target = this.target;
    // A second unbind is an error; target is nulled before the fields so this check catches any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCarImg = null;
    target.tvImgNum = null;
    target.tvCarInfo = null;
    target.rvCarImg = null;
  }
}
