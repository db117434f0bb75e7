/*
 * Binds views from MainActivity2's layout to its fields and sends clicks on four of those views to
 * its onClick. The constructor looks up each view by id under a root view, assigns the typed views
 * to the target's fields and attaches debouncing click listeners. The four views that get a
 * listener are kept in fields so unbind can detach them later. unbind clears both the target's
 * fields and these listeners, and a second call throws.
 */
package com.dordatec.car.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  private View view7f09044e;

  private View view7f09044f;

  private View view7f0902b3;

  private View view7f0902c0;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  public MainActivity2_ViewBinding(MainActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity2_ViewBinding(final MainActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_nav_home, "field 'tvNavHome' and method 'onClick'");
    target.tvNavHome = Utils.castView(view, R.id.tv_nav_home, "field 'tvNavHome'", TextView.class);
    view7f09044e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvNavFind and tvNavOrder get no click listener, so no view field keeps them for unbind.
    target.tvNavFind = Utils.findRequiredViewAsType(source, R.id.tv_nav_find, "field 'tvNavFind'", TextView.class);
    target.tvNavOrder = Utils.findRequiredViewAsType(source, R.id.tv_nav_order, "field 'tvNavOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nav_mine, "field 'tvNavMine' and method 'onClick'");
    target.tvNavMine = Utils.castView(view, R.id.tv_nav_mine, "field 'tvNavMine'", TextView.class);
    view7f09044f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    // rl_find_car and rl_nav_order are looked up only to receive clicks and are not assigned to
    // any target field.
    view = Utils.findRequiredView(source, R.id.rl_find_car, "method 'onClick'");
    view7f0902b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_order, "method 'onClick'");
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind hit the exception above instead of
    // clearing twice.
    this.target = null;

    target.tvNavHome = null;
    target.tvNavFind = null;
    target.tvNavOrder = null;
    target.tvNavMine = null;
    target.ll_nav = null;

    // Removing each listener drops the anonymous listener's reference to the target activity.
    view7f09044e.setOnClickListener(null);
    view7f09044e = null;
    view7f09044f.setOnClickListener(null);
    view7f09044f = null;
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
  }
}
