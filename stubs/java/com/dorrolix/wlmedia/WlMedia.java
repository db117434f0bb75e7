// Stand-in for the WlMedia player core (its native decoder is absent). It decodes and draws
// nothing. prepared() checks the source on the main thread (a missing local file is error -1),
// then reports onPrepared. The duration is not read from the media, so it is 0: once started,
// playback reports the time (0) and its completion, on the main thread.
package com.dorrolix.wlmedia;

import android.os.Handler;
import android.os.Looper;

import com.dorrolix.wlmedia.enums.WlComplete;
import com.dorrolix.wlmedia.enums.WlPlayModel;
import com.dorrolix.wlmedia.listener.WlOnCompleteListener;
import com.dorrolix.wlmedia.listener.WlOnErrorListener;
import com.dorrolix.wlmedia.listener.WlOnLoadListener;
import com.dorrolix.wlmedia.listener.WlOnMediaInfoListener;
import com.dorrolix.wlmedia.listener.WlOnPreparedListener;
import com.dorrolix.wlmedia.listener.WlOnTimeInfoListener;

import java.io.File;

public class WlMedia {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private boolean prepared;
    private boolean playing;
    private WlOnPreparedListener onPreparedListener;
    private WlOnLoadListener onLoadListener;
    private WlOnTimeInfoListener onTimeInfoListener;
    private WlOnCompleteListener onCompleteListener;
    private WlOnErrorListener onErrorListener;
    private WlOnMediaInfoListener onMediaInfoListener;

    private final Runnable playToEnd = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (onTimeInfoListener != null) {
                onTimeInfoListener.onTimeInfo(getDuration());
            }
            if (onMediaInfoListener != null) {
                onMediaInfoListener.onTimeInfo(getDuration(), getDuration());
            }
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
            if (onMediaInfoListener != null) {
                onMediaInfoListener.onComplete(WlComplete.WL_COMPLETE_EOF, source);
            }
        }
    };

    public void setSource(String source) {
        this.source = source;
    }

    /** Audio or video: nothing is decoded either way. */
    public void setPlayModel(WlPlayModel playModel) {
    }

    public void setClearLastPicture(boolean clear) {
    }

    public void setOnPreparedListener(WlOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnLoadListener(WlOnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnTimeInfoListener(WlOnTimeInfoListener listener) {
        onTimeInfoListener = listener;
    }

    public void setOnCompleteListener(WlOnCompleteListener listener) {
        onCompleteListener = listener;
    }

    public void setOnErrorListener(WlOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnMediaInfoListener(WlOnMediaInfoListener listener) {
        onMediaInfoListener = listener;
    }

    public void prepared() {
        final String path = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (path == null || !path.contains("://") && !new File(path).isFile()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(-1, "source not found: " + path);
                    }
                    if (onMediaInfoListener != null) {
                        onMediaInfoListener.onError(-1, "source not found: " + path);
                    }
                    return;
                }
                prepared = true;
                if (onLoadListener != null) {
                    onLoadListener.onLoad(false);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (onMediaInfoListener != null) {
                    onMediaInfoListener.onLoad(false);
                    onMediaInfoListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            handler.post(playToEnd);
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(playToEnd);
            if (onMediaInfoListener != null) {
                onMediaInfoListener.onPause(true);
            }
        }
    }

    public void resume() {
        if (prepared && !playing) {
            if (onMediaInfoListener != null) {
                onMediaInfoListener.onPause(false);
            }
            start();
        }
    }

    /** Every position is the end of a zero-length medium. */
    public void seek(double seconds) {
        if (onMediaInfoListener != null) {
            onMediaInfoListener.onSeekFinish();
        }
    }

    public double getDuration() {
        return 0;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
    }

    /** Plays the source set since: stops, then prepares it. */
    public void next() {
        stop();
        prepared();
    }

    public void release() {
        stop();
        onPreparedListener = null;
        onLoadListener = null;
        onTimeInfoListener = null;
        onCompleteListener = null;
        onErrorListener = null;
        onMediaInfoListener = null;
    }
}
