/*
 * Binds the activity's rvSearch field to the R.id.rv_search view, found in the given root or the
 * window's decor view, and nulls it again on unbind.
 */
package com.dordatec.car.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class MsgCollectionActivity_ViewBinding implements Unbinder {
  private MsgCollectionActivity target;

  public MsgCollectionActivity_ViewBinding(MsgCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgCollectionActivity_ViewBinding(MsgCollectionActivity target, View source) {
    this.target = target;

    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgCollectionActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearch = null;
  }
}
