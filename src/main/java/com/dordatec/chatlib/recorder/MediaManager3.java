/*
 * Plays voice messages through one WlMedia player in audio-only mode and reports playback state to
 * listeners. startVoice compares the requested URL with the last one to decide whether to start,
 * toggle pause or switch sources. The WlMedia callbacks then update isPlaying and notify two
 * listeners: the one stored for the current URL in the static map and the currently set one. Call
 * setOnPlayListener before startVoice, because startVoice stores the current listener under the
 * URL. stop releases the player, and a later startVoice builds a new one.
 */
package com.dordatec.chatlib.recorder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dorrolix.wlmedia.WlMedia;
import com.dorrolix.wlmedia.enums.WlComplete;
import com.dorrolix.wlmedia.enums.WlPlayModel;
import com.dorrolix.wlmedia.listener.WlOnMediaInfoListener;
import com.dordatec.chatlib.R;
import com.dordatec.chatlib.utils.ChatToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MediaManager3 {
    private static MediaManager3 mediaManager3;

    public void setOnPlayListener(OnPlayListener mOnPlayListener) {
        this.mOnPlayListener = mOnPlayListener;
    }

    private OnPlayListener mOnPlayListener;

    /**
     * Later calls ignore their Activity, so toasts keep targeting the first caller's Activity for
     * as long as it is alive.
     */
    public static MediaManager3 getInstance(Activity context) {
        if (mediaManager3 == null) {
            mediaManager3 = new MediaManager3(context);
        }
        return mediaManager3;
    }

    private WlMedia mWlMedia;
    //当前微播放语音ulr
    private String preVoiceUrl = "";
    //是否正在播放
    private boolean isPlaying = false;

    // 定义一个弱引用
    private WeakReference<Activity> weakReference;

    /**
     * The Activity is held weakly so the static singleton does not keep it alive.
     * weakReference.get() returns null once the Activity has been collected.
     */
    private MediaManager3(Activity activity) {
        initWlMedia();
        //初始化弱引用
        weakReference = new WeakReference<Activity>(activity);
    }

    /**
     * This can run more than once: startVoice calls it again after stop has nulled mWlMedia, and
     * each call attaches the same callbacks to the new player.
     */
    private void initWlMedia() {
        mWlMedia = new WlMedia();
        mWlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        //回调监听
        mWlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                Log.e("app", "onPrepared()：=========");
                if (mWlMedia != null) {

                    // Playback begins as soon as preparation finishes, so startVoice only has to
                    // set the source and prepare.
                    mWlMedia.start();
                }
                isPlaying = true;
                // The listener stored for the URL is told false and the current listener is told
                // true. When both are the same object it receives false and then true, ending in
                // the playing state.
                OnPlayListener mOnPlayListener = stringOnPlayListenerMap.get(preVoiceUrl);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onPlaying(false);
                }
                if (MediaManager3.this.mOnPlayListener != null) {
                    MediaManager3.this.mOnPlayListener.onPlaying(true);
                }

            }

            @Override
            public void onLoad(boolean load) {

            }

            @Override
            public void onPause(boolean pause) {
                Log.e("app", "onPause()：b = " + pause);
                // onPause(true) sets isPlaying to false and onPause(false) sets it to true. The
                // stored listener is always told false, while the current listener gets the real
                // state.
                isPlaying = !pause;
                OnPlayListener mOnPlayListener = stringOnPlayListenerMap.get(preVoiceUrl);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onPlaying(false);
                }
                if (MediaManager3.this.mOnPlayListener != null) {
                    MediaManager3.this.mOnPlayListener.onPlaying(!pause);
                }
            }

            /**
             * 播放出错
             * @param code 错误码
             * @param msg 错误原因
             */
            @Override
            public void onError(int code, String msg) {
                Log.e("app", "onError()：code = " + code + "；s = " + msg);
                isPlaying = false;
                OnPlayListener mOnPlayListener = stringOnPlayListenerMap.get(preVoiceUrl);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onError(code, msg);
                    mOnPlayListener.onPlaying(false);
                }
                if (MediaManager3.this.mOnPlayListener != null) {
                    MediaManager3.this.mOnPlayListener.onError(code, msg);
                    MediaManager3.this.mOnPlayListener.onPlaying(false);
                }
            }

            /**
             *
             * @param currTime 当前播放进度
             * @param total 本次播放的最大总长度
             */
            @Override
            public void onTimeInfo(double currTime, double total) {
                // Every progress tick marks playback as running again. Progress goes only to the
                // current listener, not to the one stored in the map.
                isPlaying = true;
                Log.e("app", "onTimeInfo()：v = " + total + "；v1 = " + total);
                if (MediaManager3.this.mOnPlayListener != null) {
                    MediaManager3.this.mOnPlayListener.onTimeInfo(currTime);
                }
            }

            /**
             * 播放完成
             * @param type 完成类型
             * @param s 描述
             */
            @Override
            public void onComplete(WlComplete type, String s) {
                Log.e("app", "onComplete()：s = " + s);
                isPlaying = false;
                // Completion and error both notify the two listeners, each followed by
                // onPlaying(false). If they are the same object, it receives every call twice.
                OnPlayListener mOnPlayListener = stringOnPlayListenerMap.get(preVoiceUrl);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onComplete();
                    mOnPlayListener.onPlaying(false);
                }
                if (MediaManager3.this.mOnPlayListener != null) {
                    MediaManager3.this.mOnPlayListener.onComplete();
                    MediaManager3.this.mOnPlayListener.onPlaying(false);
                }
            }

            @Override
            public void onLoopPlay(int i) {

            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public byte[] readBuffer(int size) {
                return new byte[0];
            }

            @Override
            public byte[] decryptBuffer(byte[] buffer) {


                return new byte[0];
            }
        });
    }


    /**
     * Static, so the entries outlive the instance. Each URL maps to the listener that was current
     * when it was first or last started. The previous URL's entry is removed on a switch.
     */
    private static Map<String, MediaManager3.OnPlayListener> stringOnPlayListenerMap = new HashMap<>();

    public void startVoice(String voiceUrl) {
        // A null or empty URL shows a play-error toast and leaves all state unchanged.
        if (TextUtils.isEmpty(voiceUrl)) {
            ChatToastUtils.showToast(weakReference.get(), R.string.play_error);
            return;
        }

        Log.e("app", "preVoiceUrl = " + preVoiceUrl + ";voiceUrl = " + voiceUrl);
        if (mWlMedia == null) {
            initWlMedia();
        }
        // An empty preVoiceUrl means nothing has been played yet, so the player is prepared from
        // scratch and onPrepared starts it.
        if (TextUtils.isEmpty(preVoiceUrl)) {
            preVoiceUrl = voiceUrl;
            stringOnPlayListenerMap.put(voiceUrl, mOnPlayListener);
            mWlMedia.setSource(voiceUrl);
            mWlMedia.prepared();

        } else if (preVoiceUrl.equals(voiceUrl)) {
            Log.e("app", "isPlaying = " + isPlaying);
            // Tapping the same URL while it plays pauses it. Otherwise the same source is loaded
            // again through next(), and the stored listener stays the one from when this URL was
            // first started.
            if (isPlaying) {
                mWlMedia.pause();
            } else {
                OnPlayListener mOnPlayListener = stringOnPlayListenerMap.get(preVoiceUrl);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onPlaying(false);
                }
                mWlMedia.setSource(voiceUrl);
                mWlMedia.next();

            }

        } else {
            // On a switch, the old URL's listener is told false before its entry is removed, so
            // the old view stops showing playback. The new URL is then mapped to the current
            // listener.
            OnPlayListener mOnPlayListener = stringOnPlayListenerMap.get(preVoiceUrl);
            if (mOnPlayListener != null) {
                mOnPlayListener.onPlaying(false);
            }
            stringOnPlayListenerMap.remove(preVoiceUrl);

            stringOnPlayListenerMap.put(voiceUrl, this.mOnPlayListener);
            preVoiceUrl = voiceUrl;
            mWlMedia.setSource(voiceUrl);
            mWlMedia.next();

        }
    }

    public void stop() {
        if (mWlMedia == null) {

            return;
        }
        mWlMedia.stop();
        mWlMedia.release();
        // preVoiceUrl and the map survive stop. A later startVoice therefore goes through next()
        // on the rebuilt player rather than prepared().
        mWlMedia = null;
        isPlaying = false;
    }

    public void pause() {
        if (mWlMedia == null) {

            return;
        }
        // isPlaying is not changed here. It follows later, when WlMedia reports the change through
        // onPause.
        mWlMedia.pause();
    }

    public void resume() {
        if (mWlMedia == null) {

            return;
        }
        mWlMedia.resume();
    }

    /**
     * onPlaying may fire several times for one event, for example false followed by the real
     * state.
     */
    public interface OnPlayListener {
        void onTimeInfo(double v);

        void onError(int code, String msg);

        void onComplete();

        void onPlaying(boolean isPlaying);
    }
}
