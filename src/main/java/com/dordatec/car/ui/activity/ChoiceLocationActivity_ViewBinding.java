/*
 * Binds the views of the location-choice screen onto the activity's fields by resource id, and
 * clears those fields again on unbind. Each view is required: a missing view or one of the wrong
 * class makes the constructor throw rather than leave a null field. unbind works once per binding.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class ChoiceLocationActivity_ViewBinding implements Unbinder {
  private ChoiceLocationActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the lookups fail.
   */
  public ChoiceLocationActivity_ViewBinding(ChoiceLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with the quoted field description in its message when the id is absent or
   * the view is not the requested class, so layout and field types must stay in step.
   */
  public ChoiceLocationActivity_ViewBinding(ChoiceLocationActivity target, View source) {
    this.target = target;

    target.llMap = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TTFTextView.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    target.pbLocation = Utils.findRequiredViewAsType(source, R.id.pb_location, "field 'pbLocation'", ProgressBar.class);
    target.rlChatReceiveLocation = Utils.findRequiredViewAsType(source, R.id.rl_chat_receive_location, "field 'rlChatReceiveLocation'", RelativeLayout.class);
    target.tv_location_name = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tv_location_name'", TTFTextView.class);
    target.tv_location_address = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tv_location_address'", TTFTextView.class);
    target.ivOpenLocation = Utils.findRequiredViewAsType(source, R.id.iv_open_location, "field 'ivOpenLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoiceLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any second call hit the check above and throw.
    this.target = null;

    target.llMap = null;
    target.mapView = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.tvSearchCancel = null;
    target.rvLocation = null;
    target.pbLocation = null;
    target.rlChatReceiveLocation = null;
    target.tv_location_name = null;
    target.tv_location_address = null;
    target.ivOpenLocation = null;
  }
}
