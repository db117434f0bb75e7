/*
 * Plays one video on a full-screen surface, with the video's details passed in as intent extras.
 * The static launcher puts the extras into the intent. initView reads them back, picks a local or
 * remote source and sets up a WlMedia player with listeners. It then attaches the player to the
 * surface view. Playback runs in a fixed order: the surface reports initSuccess, which calls
 * prepared(), and onPrepared then calls start(). onDestroy stops and releases the player.
 */
package com.dordatec.car.ui.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dorrolix.wlmedia.WlMedia;
import com.dorrolix.wlmedia.enums.WlPlayModel;
import com.dorrolix.wlmedia.listener.WlOnCompleteListener;
import com.dorrolix.wlmedia.listener.WlOnErrorListener;
import com.dorrolix.wlmedia.listener.WlOnLoadListener;
import com.dorrolix.wlmedia.listener.WlOnPreparedListener;
import com.dorrolix.wlmedia.listener.WlOnTimeInfoListener;
import com.dorrolix.wlmedia.listener.WlOnVideoViewListener;
import com.dorrolix.wlmedia.surface.WlSurfaceView;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;

public class VideoPlayActivity extends BaseViewActivity {

    @BindView(R.id.wlSurfaceView)
    WlSurfaceView wlSurfaceView;
    private String videoUrl, videoLocalUrl;
    private WlMedia wlMedia;

    private static final String VIDEO_URL = "videoUrl";
    private static final String VIDEO_LOCAL_URL = "videoLocalUrl";
    private static final String VIDEO_NAME = "videoName";
    private static final String VIDEO_IMAGE = "videoImage";
    private static final String IS_PRIORITY_LOCAL = "isPriorityLocal";

    /**
     * Each argument is stored as an extra under its matching key, and initView reads them back by
     * the same keys. The given context is the one that starts the activity.
     */
    public static void startVideoPlayActivity(Context context, String videoUrl, String videoLocalUrl,
                                              String videoName, String videoImage, boolean isPriorityLocal) {
        LogUtils.d("videoUrl = " + videoUrl);
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VIDEO_URL, videoUrl);
        intent.putExtra(VIDEO_LOCAL_URL, videoLocalUrl);
        intent.putExtra(VIDEO_NAME, videoName);
        intent.putExtra(VIDEO_IMAGE, videoImage);
        intent.putExtra(IS_PRIORITY_LOCAL, isPriorityLocal);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra(VIDEO_URL);
        videoLocalUrl = intent.getStringExtra(VIDEO_LOCAL_URL);
        String videoName = intent.getStringExtra(VIDEO_NAME);
        String videoImage = intent.getStringExtra(VIDEO_IMAGE);
        // A missing flag defaults to false, so the remote URL wins unless it is empty.
        boolean isPriorityLocal = intent.getBooleanExtra(IS_PRIORITY_LOCAL, false);

        wlMedia = new WlMedia();
        // The local path is used when it is preferred and present, or when there is no remote URL.
        boolean useLocal = (isPriorityLocal && !TextUtils.isEmpty(videoLocalUrl)) || TextUtils.isEmpty(videoUrl);
        // For example, with priority true, local set and remote set, the local path plays. With
        // priority true, local empty and remote set, the remote URL plays. With priority false and
        // remote empty, the local path plays.
        wlMedia.setSource(useLocal ? videoLocalUrl : videoUrl);
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_AUDIO_VIDEO); // 设置播放模式，音视频播放
        wlMedia.setClearLastPicture(false); // 播放视频停止的时候不清除最后一帧的画面

        // Starts playback as soon as preparation finishes. prepared() is only called from the
        // surface's initSuccess below, so start() never runs before the surface is ready.
        wlMedia.setOnPreparedListener(new WlOnPreparedListener() {
            @Override
            public void onPrepared() {
                wlMedia.start();
            }
        });
        wlMedia.setOnLoadListener(new WlOnLoadListener() {
            @Override
            public void onLoad(boolean load) {
                LogUtils.e("onLoad videoUrl = " + videoUrl);
            }
        });
        wlMedia.setOnTimeInfoListener(new WlOnTimeInfoListener() {
            @Override
            public void onTimeInfo(double currentTime) {
                LogUtils.e("onTimeInfo currentTime = " + currentTime);
            }
        });
        wlMedia.setOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                LogUtils.e("onComplete ==== ");
            }
        });
        wlMedia.setOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("onError ==== code = " + code + ";msg = " + msg);
            }
        });
        // The player must be attached to the surface first, because the surface's listener below
        // is what calls prepared().
        wlSurfaceView.setWlMedia(wlMedia);
        wlSurfaceView.setOnVideoViewListener(new WlOnVideoViewListener() {
            @Override
            public void initSuccess() {
                // Preparation is triggered here, after the surface is initialised, and not
                // directly in initView.
                wlMedia.prepared();
                LogUtils.e("initSuccess ==== ");
            }

            @Override
            public void moveSlide(double speed) {
                LogUtils.e("moveSlide ==== value = " + speed);
            }

            @Override
            public void movdFinish(double finishSpeed) {
                LogUtils.e("movdFinish ==== value = " + finishSpeed);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // wlMedia is only created in initView, so the null check covers a destroy that happens
        // before initView ran. The player is stopped before it is released.
        if (wlMedia != null) {
            wlMedia.stop();
            wlMedia.release();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isRemoveAppBar() {
        // Returns true for the base activity's app-bar removal switch on this screen.
        return true;
    }

    @Override
    protected int setLayoutResId() {
        // This layout must contain a view with id wlSurfaceView, because the binding class looks
        // it up as a required view.
        return R.layout.activity_wl_video_play;
    }
}
