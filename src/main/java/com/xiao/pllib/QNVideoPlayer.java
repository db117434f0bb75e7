/*
 * Builds a full-screen player from one inflated layout: a PLVideoTextureView, a QNVideoView
 * overlay with its own controls, and a top view whose visibility follows orientation. The
 * constructor wires these and routes overlay actions to the activity (finish, orientation
 * requests), to a decoder rebuild, or to the optional OnVideoInfoListener. startPlay configures
 * decoding, listeners and the source, starts playback and can defer a seek. Info callbacks record
 * the position in currentPlayTime for the overlay and for getVideoPlayTime. The activity must
 * forward configuration changes to onConfigurationChanged.
 */
package com.xiao.pllib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.xiao.pllib.iml.OnVideoPlayerListener;
import com.xiao.pllib.utils.BarUtils;
import com.xiao.pllib.view.QNVideoView;

public class QNVideoPlayer {

    private Activity activity;

    private String videoUrl;

    private OnVideoInfoListener onVideoInfoListener;
    private View videoView;
    private PLVideoTextureView plVideoTextureView;
    private String videoName;
    private QNVideoView txVideoView;
    /**
     * Holds the last value from info code 10005 and stays 0 until the first such callback.
     */
    private int currentPlayTime;

    /**
     * Error code -2 hands videoUrl to the listener's download and replay prompt, and does nothing
     * when there is no listener. Other codes show the play_video_error toast. This listener is
     * attached only in startPlay and is never detached, unlike the other listeners.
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

    public void setOnVideoInfoListener(OnVideoInfoListener onVideoInfoListener) {
        this.onVideoInfoListener = onVideoInfoListener;
    }

    /**
     * Code 10005 stores the second argument in currentPlayTime and reports it divided by 1000 with
     * integer division, so 125900 becomes 125. Code 10002 puts the overlay into its playing state.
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
    private View txViewTop;

    /**
     * initView uses activity, so it is assigned first, and construction also adds
     * FLAG_KEEP_SCREEN_ON to the window.
     */
    public QNVideoPlayer(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = LayoutInflater.from(activity).inflate(R.layout.layout_qn_video_player, null);
        txViewTop = videoView.findViewById(R.id.tx_view_top);
        plVideoTextureView = (PLVideoTextureView) videoView.findViewById(R.id.PLVideoTextureView);
        txVideoView = (QNVideoView) videoView.findViewById(R.id.tx_video_view);
        BarUtils.setStatusBarTan(activity, txViewTop);
        BarUtils.setNavBarColor(activity);
        plVideoTextureView.setDisplayAspectRatio(1);

        // 视频加载提示视图
        plVideoTextureView.setBufferingIndicator(txVideoView.getProgressBarVideo());

        txVideoView.setTXVodPlayer(plVideoTextureView);

        // Overlay actions finish the activity, request landscape or portrait, rebuild the decoder,
        // or ask the listener to show a download option for videoUrl.
        txVideoView.setOnVideoPlayerListener(new OnVideoPlayerListener() {
            @Override
            public void onFinish() {
                activity.finish();
            }

            @Override
            public void onShowLandscape() {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onShowPortrait() {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Detaches the info, completion and buffering listeners and stops playback. It then
            // sets mediacodec to 2 when isChecked and 1 otherwise, reattaches the listeners and
            // restarts videoUrl with no seek. The error listener from startPlay stays attached
            // throughout.
            @Override
            public void onHWAcceleration(boolean isChecked) {
                plVideoTextureView.setOnInfoListener(null);
                plVideoTextureView.setOnCompletionListener(null);
                plVideoTextureView.setOnBufferingUpdateListener(null);
                plVideoTextureView.stopPlayback();
                AVOptions options = new AVOptions();
                // 解码方式
                options.setInteger("mediacodec", isChecked ? 2 : 1);
                plVideoTextureView.setAVOptions(options);
                plVideoTextureView.setOnInfoListener(pLOnInfoListener);
                plVideoTextureView.setOnCompletionListener(plOnCompletionListener);
                plVideoTextureView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
                plVideoTextureView.setVideoPath(videoUrl);
                plVideoTextureView.start();
            }

            @Override
            public void onShowDownload() {
                if (onVideoInfoListener != null) {
                    onVideoInfoListener.onShowDownLoad(videoUrl);
                }
            }
        });
    }

    /**
     * 设置显示下载标识
     */
    public void setShowDownloadImageView(boolean isShow) {
        txVideoView.setShowDownloadImageView(isShow);
    }

    public View getVideoView() {
        return videoView;
    }

    public void onResume() {
        plVideoTextureView.start();
        txVideoView.beginPlay();
    }

    /**
     * Unlike onPauseAndReset, this pauses the player but leaves the overlay in its playing state.
     */
    public void onPause() {
        plVideoTextureView.pause();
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
     * example, with duration 90000 a position of 89200 gives 0 and a position of 45000 gives
     * 45000.
     */
    public int getVideoPlayTime() {
        int duration = (int) plVideoTextureView.getDuration();
        if ((duration - currentPlayTime) < 1000) {
            return 0;
        } else {
            return currentPlayTime;
        }
    }

    /**
     * Landscape hides the top view, marks the overlay as landscape and hides the status and
     * navigation bars, and any other orientation restores all three.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            txViewTop.setVisibility(View.GONE);
            txVideoView.updateLandscape(true);
            // 防止虚拟键显示
            BarUtils.setStatusBarVisibility(activity, false);
            BarUtils.setNavBarVisibility(activity, false);
        } else {
            txViewTop.setVisibility(View.VISIBLE);
            txVideoView.updateLandscape(false);
            BarUtils.setStatusBarVisibility(activity, true);
            BarUtils.setNavBarVisibility(activity, true);
        }
    }

    /**
     * Unlike the small player, this starts playback itself and always plays videoUrl.
     */
    public void startPlay(String videoName, String videoUrl, final int videoPlatTime) {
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
        plVideoTextureView.setVideoPath(videoUrl);
        plVideoTextureView.start();
        // A start position above 2 is applied after starting. The player is paused now, and a
        // runnable posted to the overlay with a 500 ms delay seeks and restarts it, so 30000
        // pauses and then seeks to 30000. A value of 2 or less plays from the start with no seek.
        if (videoPlatTime > 2) {
            plVideoTextureView.pause();
            txVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    plVideoTextureView.seekTo(videoPlatTime);
                    plVideoTextureView.start();
                }
            }, 500);
        }
    }
}
