/*
 * Finds the swipe refresh layout and the record RecyclerView in the source view and stores them in
 * the activity's fields, throwing if either id is missing. unbind sets both fields back to null.
 */
package com.dordatec.car.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;

/**
 * Binds the record list and its refresh layout.
 */
public class MemberPurchaseRecordsActivity_ViewBinding implements Unbinder {
  private MemberPurchaseRecordsActivity target;

  public MemberPurchaseRecordsActivity_ViewBinding(MemberPurchaseRecordsActivity target, View source) {
    // The target is kept so that unbind knows which fields to clear.
    this.target = target;

    target.srlRecords = Utils.findRequiredViewAsType(source, R.id.srl_records, "field 'srlRecords'", SwipeRefreshLayout.class);
    target.rvRecords = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'rvRecords'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberPurchaseRecordsActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRecords = null;
    target.rvRecords = null;
  }
}
