/*
 * Finds the swipe layout and the list view in the reconciliation screen's view tree, assigns them
 * to the activity's fields, and clears them again on unbind.
 */
package com.dordatec.car.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class MyReconciliationActivity_ViewBinding implements Unbinder {
  private MyReconciliationActivity target;

  public MyReconciliationActivity_ViewBinding(MyReconciliationActivity target) {
    // Searches from the window's decor view, so the layout must already be placed in the window.
    this(target, target.getWindow().getDecorView());
  }

  public MyReconciliationActivity_ViewBinding(MyReconciliationActivity target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyReconciliationActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.recyclerView = null;
  }
}
