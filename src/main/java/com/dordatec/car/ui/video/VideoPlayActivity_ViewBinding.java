/*
 * Fills the activity's wlSurfaceView field from the inflated views and clears it again on unbind.
 */
package com.dordatec.car.ui.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolix.wlmedia.surface.WlSurfaceView;
import com.dordatec.car.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or of another type, and the message names the field.
    target.wlSurfaceView = Utils.findRequiredViewAsType(source, R.id.wlSurfaceView, "field 'wlSurfaceView'", WlSurfaceView.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wlSurfaceView = null;
  }
}
