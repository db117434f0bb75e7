// Stand-in for Qiniu PLDroidPlayer's video view. It decodes and draws nothing. It takes a source
// and is prepared on the main thread (a missing local file is error -1). The duration is not read
// from the media, so it is 0: once started, playback reports its start (info 10002), the position
// (info 10005, in ms) and its completion, on the main thread.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

import java.io.File;

/**
 * Unlike the real player, which plays the media at its own pace, everything happens at once here.
 * Start info, a final position of 0 and completion all follow start within one turn of the
 * main-thread queue, and a pause before then cancels them.
 */
public class PLVideoTextureView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnErrorListener onErrorListener;
    private PLOnBufferingUpdateListener onBufferingUpdateListener;
    private View bufferingIndicator;
    private boolean prepared;
    private boolean startRequested;
    private boolean playing;

    private final Runnable playToEnd = new Runnable() {
        @Override
        public void run() {
            if (onInfoListener != null) {
                onInfoListener.onInfo(10005, (int) getDuration());
            }
            playing = false;
            startRequested = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    /** Nothing is drawn or timed, so ratio, mirroring and speed change nothing. */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setPlaySpeed(int speed) {
    }

    public void setVideoPath(final String path) {
        stopPlayback();
        showIndicator(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showIndicator(false);
                // Only local paths are checked. Any string containing :// counts as prepared
                // without being opened, so no stream URL ever gives an error here, whereas the
                // real player reports an error for a source it cannot open.
                if (path == null || !path.contains("://") && !new File(path).isFile()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(-1);
                    }
                    return;
                }
                prepared = true;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(100);
                }
                if (startRequested) {
                    begin();
                }
            }
        });
    }

    private void showIndicator(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void start() {
        startRequested = true;
        if (prepared && !playing) {
            begin();
        }
    }

    private void begin() {
        playing = true;
        if (onInfoListener != null) {
            onInfoListener.onInfo(10002, 0);
        }
        handler.post(playToEnd);
    }

    public void pause() {
        playing = false;
        startRequested = false;
        handler.removeCallbacks(playToEnd);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Every position is the end of a zero-length medium. */
    public void seekTo(long ms) {
    }

    public long getDuration() {
        return 0;
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        startRequested = false;
        playing = false;
    }
}
