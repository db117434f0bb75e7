/*
 * Plays a video whose URL and title come from the intent built by startVideoPlayActivity. onCreate
 * makes the player and uses the player's own view as the whole screen. The lifecycle and
 * configuration callbacks are passed on to the player. When the player asks for a download,
 * download() fetches the file and then, depending on rePlay, either restarts playback from the
 * local file or announces the saved file and shows its path. Results go through runOnUiThread, so
 * the player and toasts are only touched on the main thread.
 */
package com.dordatec.car.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dordatec.car.R;
import com.dordatec.car.base.BaseActivity;
import com.dordatec.car.utils.ToastUtil;
import com.xiao.pllib.QNVideoPlayer;
import com.xiao.pllib.download.DownloadUtil;
import com.xiao.pllib.download.VideoGalleryUtils;
import com.xiao.pllib.iml.OnVideoInfoListener;

/**
 * 全屏播放网络视频（七牛播放器），可下载到相册
 */
public class QNVideoPlayActivity extends BaseActivity implements OnVideoInfoListener {
    /**
     * Extra keys shared by startVideoPlayActivity and onCreate; both sides must use the same
     * names.
     */
    private static final String VIDEO_URL = "videoUrl";
    private static final String VIDEO_NAME = "videoName";
    private static final String IS_SHOW_DOWNLOAD = "isShowDownload";

    private QNVideoPlayer qnVideoPlayer;
    /**
     * Kept so that a replay from the downloaded file shows the same title as the first play.
     */
    private String videoName;

    public static void startVideoPlayActivity(Context context, String videoUrl, String videoName, String videoImage, boolean isShowDownload) {
        Intent intent = new Intent(context, QNVideoPlayActivity.class);
        intent.putExtra(VIDEO_URL, videoUrl);
        intent.putExtra(VIDEO_NAME, videoName);
        intent.putExtra(IS_SHOW_DOWNLOAD, isShowDownload);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videoName = intent.getStringExtra(VIDEO_NAME);
        // No layout resource is used; the player's view becomes the entire content view.
        qnVideoPlayer = new QNVideoPlayer(this);
        setContentView(qnVideoPlayer.getVideoView());
        qnVideoPlayer.setOnVideoInfoListener(this);
        // The download button stays hidden unless the caller passed true.
        qnVideoPlayer.setShowDownloadImageView(intent.getBooleanExtra(IS_SHOW_DOWNLOAD, false));
        qnVideoPlayer.startPlay(videoName, intent.getStringExtra(VIDEO_URL), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        qnVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qnVideoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        qnVideoPlayer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes on the configuration changes this activity receives, so the player can react to
        // them as well.
        qnVideoPlayer.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPlatTime(int currentTime) {
    }

    @Override
    public void onShowDownLoad(String videoUrl) {
        download(videoUrl, false);
    }

    /**
     * 网络播放失败：下载后播放本地文件
     */
    @Override
    public void onShowDownLoadAfterRePlay(String videoUrl) {
        download(videoUrl, true);
    }

    /**
     * rePlay picks the outcome: true plays the downloaded file in place of the stream, false keeps
     * it as a saved video and tells the user where it is.
     */
    private void download(String videoUrl, final boolean rePlay) {
        DownloadUtil.get().download(null, videoUrl, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(final String filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after the screen started closing is dropped, so
                        // playback does not restart and no toast appears on a finishing activity.
                        if (isFinishing()) return;
                        if (rePlay) {
                            qnVideoPlayer.startPlay(videoName, filePath, 0);
                        } else {
                            // Announces the new file through VideoGalleryUtils before showing the
                            // save toast with its path.
                            VideoGalleryUtils.sendBroadcast(QNVideoPlayActivity.this, filePath);
                            ToastUtil.showToast(QNVideoPlayActivity.this, getString(R.string.toast_save_success) + filePath);
                        }
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message matches the failed action: a play error when the download
                        // was meant for replay, a save failure otherwise.
                        ToastUtil.showToast(QNVideoPlayActivity.this, rePlay ? R.string.play_video_error : R.string.toast_save_fail);
                    }
                });
            }
        });
    }
}
