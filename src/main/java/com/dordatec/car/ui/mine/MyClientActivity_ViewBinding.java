/*
 * Fills the activity's seven view fields from the given source view: the swipe layout, the list,
 * the counter block and the four counter text views. Each lookup is required and typed, so a
 * missing id or a wrong view class fails at once with the field name in the message. unbind sets
 * all seven fields and the stored target back to null.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class MyClientActivity_ViewBinding implements Unbinder {
  private MyClientActivity target;

  public MyClientActivity_ViewBinding(MyClientActivity target) {
    // With no source given, the whole window's decor view is searched, so binding must happen
    // after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MyClientActivity_ViewBinding(MyClientActivity target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_members = Utils.findRequiredViewAsType(source, R.id.ll_members, "field 'll_members'", LinearLayout.class);
    target.tv_register_usercount = Utils.findRequiredViewAsType(source, R.id.tv_register_usercount, "field 'tv_register_usercount'", TTFTextView.class);
    target.tv_today_register_usercount = Utils.findRequiredViewAsType(source, R.id.tv_today_register_usercount, "field 'tv_today_register_usercount'", TTFTextView.class);
    target.tv_total_member = Utils.findRequiredViewAsType(source, R.id.tv_total_member, "field 'tv_total_member'", TTFTextView.class);
    target.tv_today_member = Utils.findRequiredViewAsType(source, R.id.tv_today_member, "field 'tv_today_member'", TTFTextView.class);
  }

  @Override
  public void unbind() {
    MyClientActivity target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.recyclerView = null;
    target.ll_members = null;
    target.tv_register_usercount = null;
    target.tv_today_register_usercount = null;
    target.tv_total_member = null;
    target.tv_today_member = null;
  }
}
