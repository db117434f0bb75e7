/*
 * Connects CancelOrderActivity to its layout. The constructor looks up the reason field and the
 * submit button and routes button clicks to onViewClicked; unbind releases both. unbind may run
 * only once, and a second call throws IllegalStateException.
 */
package com.dordatec.car.ui.order;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

/**
 * Binds the reason field and sends the submit click to CancelOrderActivity.onViewClicked.
 */
public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  private View btnSubmitView;

  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    target.etCancelReason = Utils.findRequiredViewAsType(source, R.id.et_cancel_reason, "field 'etCancelReason'", EditText.class);
    // The description string appears only in the error thrown when the view is missing from the
    // layout.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails at the check above instead of touching
    // freed views.
    this.target = null;

    target.etCancelReason = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
