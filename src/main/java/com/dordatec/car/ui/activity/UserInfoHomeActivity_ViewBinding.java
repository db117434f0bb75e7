/*
 * Connects the fields of UserInfoHomeActivity to views in its layout, looked up by id in a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root, so it can only be used after the layout has been set. Each lookup is required:
 * ButterKnife throws if an id is missing or if the view has a different type, and the field name
 * appears in the error message. An instance can be unbound only once.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class UserInfoHomeActivity_ViewBinding implements Unbinder {
  private UserInfoHomeActivity target;

  public UserInfoHomeActivity_ViewBinding(UserInfoHomeActivity target) {
    // The decor view holds the whole window, so every id in the activity layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoHomeActivity_ViewBinding(UserInfoHomeActivity target, View source) {
    this.target = target;

    // Assigns the activity's package-visible fields directly, so their names and types must match
    // the annotated fields.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TTFTextView.class);
    target.tv_user_area = Utils.findRequiredViewAsType(source, R.id.tv_user_area, "field 'tv_user_area'", TTFTextView.class);
    target.tv_user_registration_time = Utils.findRequiredViewAsType(source, R.id.tv_user_registration_time, "field 'tv_user_registration_time'", TTFTextView.class);
    target.tv_user_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_user_sex'", TTFTextView.class);
    target.tv_buy_car_count = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_count, "field 'tv_buy_car_count'", TTFTextView.class);
    target.tv_remaining_times = Utils.findRequiredViewAsType(source, R.id.tv_remaining_times, "field 'tv_remaining_times'", TTFTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoHomeActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields, so a repeated call hits the guard above.
    this.target = null;

    // After this, the activity's view fields are null, and any later callback that reads them must
    // check for null first.
    target.swipeRefreshLayout = null;
    target.iv_user_img = null;
    target.tv_username = null;
    target.tv_user_area = null;
    target.tv_user_registration_time = null;
    target.tv_user_sex = null;
    target.tv_buy_car_count = null;
    target.tv_remaining_times = null;
    target.recyclerView = null;
    target.ll_count = null;
  }
}
