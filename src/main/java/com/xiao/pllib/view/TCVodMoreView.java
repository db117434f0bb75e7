/*
 * Inflates the panel's layout into itself and turns each control's change into one call on a
 * single Callback. The checked speed button's tag is parsed into a float, and the mirror and
 * hardware-decoding check boxes pass their checked state as it is. Each listener first checks
 * whether a callback is set, so changes made before setCallback are dropped.
 */
package com.xiao.pllib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.xiao.pllib.R;

/**
 * Side panel of the full-screen player: playback speed, mirror image and hardware decoding.
 */
public class TCVodMoreView extends LinearLayout {

    public interface Callback {
        void onSpeedChange(float speed);

        void onMirrorChange(boolean isMirror);

        void onHWAcceleration(boolean isAccelerate);
    }

    private Callback callback;

    public TCVodMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_vod_more, this);
        RadioGroup rgSpeed = findViewById(R.id.rg_speed);
        // Each speed button carries its speed as its tag.
        rgSpeed.setOnCheckedChangeListener((group, checkedId) -> {
            if (callback != null) {
                // Each speed button's tag must be a numeric string. A tag of "1.25" reaches
                // onSpeedChange as 1.25f, and a missing or non-numeric tag makes parseFloat throw.
                callback.onSpeedChange(Float.parseFloat((String) group.findViewById(checkedId).getTag()));
            }
        });
        CheckBox cbMirror = findViewById(R.id.cb_mirror);
        cbMirror.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (callback != null) {
                callback.onMirrorChange(isChecked);
            }
        });
        CheckBox cbHw = findViewById(R.id.cb_hw);
        cbHw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (callback != null) {
                callback.onHWAcceleration(isChecked);
            }
        });
    }

    /**
     * Replaces any earlier callback, and passing null makes the panel silent again.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
