/*
 * Builds an embedded player from one inflated layout that pairs a PLVideoTextureView with a
 * QNSmallVideoView overlay, and keeps the two in step through the texture view's callbacks. The
 * constructor inflates and wires the views. startPlay sets decoding, listeners, the source and a
 * seek position but never calls start, so playback begins only when onResume runs. Info callbacks
 * keep the latest position in currentPlayTime for the overlay, an optional OnVideoInfoListener and
 * getVideoPlayTime.
 */
package com.xiao.pllib;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.xiao.pllib.iml.OnVideoInfoListener;
import com.xiao.pllib.view.QNSmallVideoView;

public class QNSmallVideoPlayer {

    private Activity activity;

    private String videoUrl;

    private OnVideoInfoListener onVideoInfoListener;
    private View videoView;
    private PLVideoTextureView plVideoTextureView;
    private String videoName;
    private QNSmallVideoView txVideoView;
    /**
     * Holds the last value from info code 10005 and stays 0 until the first such callback.
     */
    private int currentPlayTime;

    public void setOnVideoInfoListener(OnVideoInfoListener onVideoInfoListener) {
        this.onVideoInfoListener = onVideoInfoListener;
    }

    /**
     * For info code 10005 the second argument becomes currentPlayTime and goes to the listener
     * divided by 1000 with integer division, so 65400 reports 65. Code 10002 puts the overlay into
     * its playing state.
     */
    private PLOnInfoListener pLOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int i, int i1) {
            Log.e("video", "onInfo i = " + i + "; i1 = " + i1);
            if (i == 10005) {
                currentPlayTime = i1;
                if (onVideoInfoListener != null) {
                    onVideoInfoListener.onPlatTime(i1 / 1000);
                }
                try {
                    // Progress pairs the stored position with the duration cast to int, and any
                    // exception here is printed so the callback still returns.
                    txVideoView.setProgress(currentPlayTime, (int) plVideoTextureView.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (i == 10002) {
                txVideoView.beginPlay();
            }
        }
    };
    private PLOnCompletionListener plOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.e("video", "播放结束=============");
            txVideoView.endPlay();
        }
    };
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int i) {
        }
    };
    /**
     * Error code -2 asks the listener to offer a download and replay for videoUrl, and does
     * nothing when no listener is set. Any other code shows the play_video_error toast, and both
     * paths return false.
     */
    private PLOnErrorListener onErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int i) {
            Log.e("video", "onError i = " + i);

            if (i == -2) {
                if (onVideoInfoListener != null) {
                    onVideoInfoListener.onShowDownLoadAfterRePlay(videoUrl);
                }
            } else {
                PLToastUtil.show(activity, R.string.play_video_error);
            }

            return false;
        }
    };

    public void setOnSmallVideoPlayerListener(QNSmallVideoView.OnSmallVideoPlayerListener onSmallVideoPlayerListener) {
        txVideoView.setOnSmallVideoPlayerListener(onSmallVideoPlayerListener);
    }

    /**
     * initView reads activity, so the field is assigned first, and construction also adds
     * FLAG_KEEP_SCREEN_ON to the window.
     */
    public QNSmallVideoPlayer(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Inflated with a null parent, so the caller has to add getVideoView() to its own layout.
        videoView = LayoutInflater.from(activity).inflate(R.layout.layout_qn_small_video_player, null);
        plVideoTextureView = (PLVideoTextureView) videoView.findViewById(R.id.PLVideoTextureView);
        txVideoView = (QNSmallVideoView) videoView.findViewById(R.id.tx_video_view);
        plVideoTextureView.setDisplayAspectRatio(2);

        // 视频加载提示视图
        plVideoTextureView.setBufferingIndicator(txVideoView.getProgressBarVideo());

        txVideoView.setTXVodPlayer(plVideoTextureView);
    }

    public void startPlay(boolean isLocal, String videoName, String videoUrl, String localPath, int videoPlatTime) {
        this.videoName = videoName;
        this.videoUrl = videoUrl;
        txVideoView.setVideoTitle(videoName);
        AVOptions options = new AVOptions();
        // 解码方式
        options.setInteger("mediacodec", 2);
        plVideoTextureView.setAVOptions(options);
        plVideoTextureView.setOnInfoListener(pLOnInfoListener);
        plVideoTextureView.setOnCompletionListener(plOnCompletionListener);
        plVideoTextureView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        plVideoTextureView.setOnErrorListener(onErrorListener);
        // isLocal picks localPath over videoUrl, but videoUrl is still kept for the error
        // listener's download prompt.
        plVideoTextureView.setVideoPath(isLocal ? localPath : videoUrl);
        // Seeks right after setting the path without starting, so it relies on onResume to begin
        // playback.
        plVideoTextureView.seekTo(videoPlatTime);
    }

    public View getVideoView() {
        return videoView;
    }

    public void onResume() {
        plVideoTextureView.start();
        txVideoView.beginPlay();
    }

    public void onPause() {
        plVideoTextureView.pause();
        txVideoView.endPlay();
    }

    public void onPauseAndReset() {
        plVideoTextureView.pause();
        txVideoView.endPlay();
    }

    public void onDestroy() {
        Log.e("video", "duration = " + (int) plVideoTextureView.getDuration() + ";currentPlayTime = " + currentPlayTime);
        plVideoTextureView.stopPlayback();
    }

    /**
     * Returns 0 when less than 1000 remains between the duration and the stored position. For
     * example, with duration 60000 a position of 59500 gives 0 and a position of 30000 gives
     * 30000. If currentPlayTime is still 0 the result is 0 either way.
     */
    public int getVideoPlayTime() {
        int duration = (int) plVideoTextureView.getDuration();
        if ((duration - currentPlayTime) < 1000) {
            return 0;
        } else {
            return currentPlayTime;
        }
    }
}
