/*
 * Plays chat voice messages as audio through one shared static WlMedia player, tracking which
 * message body is current. Tapping the current message toggles pause and resume. Tapping another
 * message reports "not playing" to the old listener, swaps the listener and source, and advances
 * the player. Separately from player time, a Handler ticks a counter every 800 ms and reports it
 * to the listener. Completion or error resets the counter, stops the ticks and releases the
 * player. All state is static, so every caller shares it.
 */
package com.dordatec.chatlib.recorder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hyphenate.chat.EMVoiceMessageBody;
import com.dorrolix.wlmedia.WlMedia;
import com.dorrolix.wlmedia.enums.WlPlayModel;
import com.dorrolix.wlmedia.listener.WlOnCompleteListener;
import com.dorrolix.wlmedia.listener.WlOnErrorListener;
import com.dorrolix.wlmedia.listener.WlOnPreparedListener;
import com.dorrolix.wlmedia.listener.WlOnTimeInfoListener;
import com.dordatec.chatlib.R;
import com.dordatec.chatlib.utils.ChatToastUtils;

import java.lang.ref.WeakReference;

public class MediaManager2 {

    /**
     * The "what" code for tick messages; IMAGE_VIEW_CHANGE_TIME below is the tick interval in
     * milliseconds.
     */
    private static final int IMAGE_VIEW_CHANGE_MSG_WHAT = 0x65;
    private static final int IMAGE_VIEW_CHANGE_TIME = 800;
    private static EMVoiceMessageBody mEMVoiceMessageBody;
    private static boolean isPlaying;
    private static WlMedia mWlMedia;
    /**
     * Counts ticks. It is reset to 0 only on completion or error, so switching clips keeps
     * counting.
     */
    private static double COUNT;
    private static OnPlayListener mOnPlayListener;
    /**
     * Held weakly so the static field does not keep the activity alive; get() may return null once
     * the activity is gone.
     */
    private static WeakReference<Activity> weakReference;

    /**
     * An empty path shows an error toast and changes nothing. A first tap with no current body and
     * no player starts fresh playback. Every branch that does not return records
     * emVoiceMessageBody as the current body.
     */
    public static void start(Activity activity, EMVoiceMessageBody emVoiceMessageBody, String path, boolean isLocal,
                             OnPlayListener onPlayListener) {
        weakReference = new WeakReference<>(activity);
        if (TextUtils.isEmpty(path)) {
            ChatToastUtils.showToast(weakReference.get(), R.string.play_error);
            return;
        }
        if (mEMVoiceMessageBody == null) {
            if (mWlMedia == null) {
                start(path, onPlayListener);
            } else {
                // When a player exists but no body is current, this branch only clears pending
                // ticks and starts nothing.
                mHandler.removeCallbacksAndMessages(null);
            }
        } else if (mEMVoiceMessageBody == emVoiceMessageBody) {
            // On the current message with a player present, a local clip gets an error toast and
            // returns without toggling.
            if (mWlMedia != null && isLocal) {
                ChatToastUtils.showToast(weakReference.get(), R.string.play_error);
                return;
            }
            if (isPlaying) {
                pause();
            } else {
                resume();
            }
            // The flag is flipped after the toggle: playing leads to pause() and then false, and
            // paused leads to resume() and then true.
            isPlaying = !isPlaying;
        } else {
            // 先把上一个各种状态停止，重新设置参数
            mOnPlayListener.onPlaying(false);
            mOnPlayListener = onPlayListener;
            mWlMedia.setSource(path);
            next();
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(IMAGE_VIEW_CHANGE_MSG_WHAT, IMAGE_VIEW_CHANGE_TIME);
        }
        mEMVoiceMessageBody = emVoiceMessageBody;
    }

    private static void start(String path, OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;

        // The first tick fires after 800 ms, so ticks 0, 1 and 2 arrive at about 0.8, 1.6 and 2.4
        // s.
        mHandler.sendEmptyMessageDelayed(IMAGE_VIEW_CHANGE_MSG_WHAT, IMAGE_VIEW_CHANGE_TIME);

        if (mWlMedia == null) {
            mWlMedia = new WlMedia();
        }
        mWlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        mWlMedia.setSource(path);
        mWlMedia.setOnPreparedListener(new WlOnPreparedListener() {
            @Override
            public void onPrepared() {
                mWlMedia.start();
            }
        });
        mWlMedia.setOnTimeInfoListener(new WlOnTimeInfoListener() {
            @Override
            public void onTimeInfo(double currentTime) {
            }
        });
        mWlMedia.setOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                isPlaying = false;
                // Reports to mOnPlayListener, which a later clip switch may have replaced.
                mOnPlayListener.onComplete();
                COUNT = 0;
                mHandler.removeCallbacksAndMessages(null);
                stop();
            }
        });
        mWlMedia.setOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int error, String msg) {
                isPlaying = false;
                mOnPlayListener.onError(error, msg);
                COUNT = 0;
                mHandler.removeCallbacksAndMessages(null);
                mEMVoiceMessageBody = null;
                stop();
                // Error code -4 skips the toast; every other code shows it.
                if (error != -4) {
                    ChatToastUtils.showToast((Context) weakReference.get(), R.string.play_error);
                }
            }
        });
        // isPlaying is set right away, before onPrepared starts the audio.
        mWlMedia.prepared();
        isPlaying = true;
    }

    public static void pause() {
        if (mWlMedia == null) {
            return;
        }
        mWlMedia.pause();
        // Removing the pending tick freezes COUNT while paused.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static void resume() {
        if (mWlMedia == null) {
            return;
        }
        mWlMedia.resume();
        // Resuming schedules the next tick a full 800 ms later, not the remainder of the
        // interrupted interval.
        mHandler.sendEmptyMessageDelayed(IMAGE_VIEW_CHANGE_MSG_WHAT, IMAGE_VIEW_CHANGE_TIME);
    }

    public static void stop() {
        if (mWlMedia == null) {
            return;
        }
        mWlMedia.stop();
        mWlMedia.release();
        // Clearing the reference makes the next start create a new player.
        mWlMedia = null;

        mHandler.removeCallbacksAndMessages(null);
        mEMVoiceMessageBody = null;
        isPlaying = false;
        mOnPlayListener.onPlaying(false);
    }

    public static void next() {
        if (mWlMedia == null) {
            return;
        }
        // Switches to the source just set by the caller and marks the player as playing again.
        mWlMedia.next();
        isPlaying = true;
        mOnPlayListener.onPlaying(true);
    }

    // Reports a tick to the listener every IMAGE_VIEW_CHANGE_TIME ms while playing
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick reports COUNT, increments it and reschedules itself, so the chain runs
            // until removeCallbacksAndMessages clears it. The no-argument Handler runs on the
            // looper of the thread that initialised this class.
            if (msg.what == IMAGE_VIEW_CHANGE_MSG_WHAT) {
                mOnPlayListener.onTimeInfo(COUNT);
                COUNT++;
                mHandler.sendEmptyMessageDelayed(IMAGE_VIEW_CHANGE_MSG_WHAT, IMAGE_VIEW_CHANGE_TIME);
            }
        }
    };

    /**
     * A single listener receives the ticks, completion, errors and changes in playing state.
     */
    public interface OnPlayListener extends WlOnTimeInfoListener, WlOnCompleteListener, WlOnErrorListener {
        void onPlaying(boolean isPlaying);
    }
}
