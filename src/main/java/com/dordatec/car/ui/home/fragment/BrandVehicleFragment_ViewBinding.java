/*
 * Finds the fragment's RecyclerView in the inflated source view and assigns it to the fragment's
 * field, throwing an exception that names the field if the id is missing. unbind clears the field
 * once and throws on a second call.
 */
package com.dordatec.car.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class BrandVehicleFragment_ViewBinding implements Unbinder {
  private BrandVehicleFragment target;

  public BrandVehicleFragment_ViewBinding(BrandVehicleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandVehicleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
