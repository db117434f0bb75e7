/*
 * Lets callers listen for seek-bar changes with the bar typed as TCVodPointSeekBar.
 * setOnSeekBarChangeListener wraps the given listener in a platform
 * SeekBar.OnSeekBarChangeListener and installs that wrapper on the base class. Each progress,
 * start-touch and stop-touch event is then relayed with its progress and fromUser values
 * unchanged.
 */
package com.xiao.pllib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Playback seek bar; its listener is told which bar changed as a TCVodPointSeekBar.
 */
public class TCVodPointSeekBar extends AppCompatSeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(TCVodPointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TCVodPointSeekBar seekBar);

        void onStopTrackingTouch(TCVodPointSeekBar seekBar);
    }

    public TCVodPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Each call installs a new wrapper that replaces the one before it, so only the latest
        // listener hears events.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes this view instead of the seekBar argument, because both refer to the same
                // bar but only this one has the subclass type.
                listener.onProgressChanged(TCVodPointSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(TCVodPointSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(TCVodPointSeekBar.this);
            }
        });
    }
}
