// Stand-in for the WlMedia player's video surface. It draws nothing; once it is attached to a
// window it tells its listener it is ready (initSuccess), on the main thread.
package com.dorrolix.wlmedia.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorrolix.wlmedia.WlMedia;
import com.dorrolix.wlmedia.listener.WlOnVideoViewListener;

public class WlSurfaceView extends View {
    private WlMedia wlMedia;
    private WlOnVideoViewListener listener;
    private boolean ready;

    public WlSurfaceView(Context context) {
        super(context);
    }

    public WlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWlMedia(WlMedia wlMedia) {
        this.wlMedia = wlMedia;
    }

    public void setOnVideoViewListener(WlOnVideoViewListener listener) {
        this.listener = listener;
        if (isAttachedToWindow()) {
            post(this::reportReady);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::reportReady);
    }

    private void reportReady() {
        if (!ready && listener != null) {
            ready = true;
            listener.initSuccess();
        }
    }
}
