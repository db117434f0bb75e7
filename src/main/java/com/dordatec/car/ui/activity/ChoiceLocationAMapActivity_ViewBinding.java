/*
 * Binds the eleven view fields of ChoiceLocationAMapActivity to views found by id in a root view,
 * and clears them again in unbind. No click listeners are attached here; the activity wires its
 * own search box, cancel button, list and open-map button in initView after these fields are set.
 * Each lookup requires the view to exist with the stated type, so the layout must contain every id
 * listed. Because unbind nulls every field, any code in the activity that runs after it, such as
 * the lifecycle forwards, must tolerate null views.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class ChoiceLocationAMapActivity_ViewBinding implements Unbinder
{
    private ChoiceLocationAMapActivity target;

    @UiThread
    public ChoiceLocationAMapActivity_ViewBinding(ChoiceLocationAMapActivity target)
    {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoiceLocationAMapActivity_ViewBinding(ChoiceLocationAMapActivity target, View source)
    {
        // The activity is kept so that unbind can clear the same fields later.
        this.target = target;

        target.llMap = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'",
                LinearLayout.class);
        // The map view bound here is the one the activity forwards its lifecycle calls to,
        // starting with onCreate in initBundle.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'",
                MapView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'",
                RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'",
                EditText.class);
        target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel,
                "field 'tvSearchCancel'", TTFTextView.class);
        target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'",
                RecyclerView.class);
        target.pbLocation = Utils.findRequiredViewAsType(source, R.id.pb_location, "field 'pbLocation'",
                ProgressBar.class);
        target.rlChatReceiveLocation = Utils.findRequiredViewAsType(source, R.id.rl_chat_receive_location,
                "field 'rlChatReceiveLocation'", RelativeLayout.class);
        target.tv_location_name = Utils.findRequiredViewAsType(source, R.id.tv_location_name,
                "field 'tv_location_name'", TTFTextView.class);
        target.tv_location_address = Utils.findRequiredViewAsType(source, R.id.tv_location_address,
                "field 'tv_location_address'", TTFTextView.class);
        target.ivOpenLocation = Utils.findRequiredViewAsType(source, R.id.iv_open_location,
                "field 'ivOpenLocation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ChoiceLocationAMapActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is cleared, so the activity holds no views after
        // unbinding.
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
