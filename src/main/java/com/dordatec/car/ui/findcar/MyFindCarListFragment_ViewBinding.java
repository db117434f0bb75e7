/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout by id in the given root view and
 * assigns them to its fields. unbind sets them back to null, and it can run only once.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class MyFindCarListFragment_ViewBinding implements Unbinder {
  private MyFindCarListFragment target;

  public MyFindCarListFragment_ViewBinding(MyFindCarListFragment target, View source) {
    this.target = target;

    target.rvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rvFind'", RecyclerView.class);
    target.srlFind = Utils.findRequiredViewAsType(source, R.id.srl_find, "field 'srlFind'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFindCarListFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFind = null;
    target.srlFind = null;
  }
}
