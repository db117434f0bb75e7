/*
 * Overlays playback controls (a title bar, a progress row, a download icon and a "more" panel) on
 * a PLVideoTextureView that the host passes in through setTXVodPlayer. The host drives the display
 * by calling beginPlay, setProgress and endPlay. User actions either act on the player directly
 * (pause/resume, seek, speed, mirror) or go to the OnVideoPlayerListener. A Handler message hides
 * the title bar and progress row eight seconds after playback starts, a seek ends or the controls
 * are shown by touch. Touches and seeks cancel or re-arm that message.
 */
package com.xiao.pllib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.xiao.pllib.R;
import com.xiao.pllib.iml.OnVideoPlayerListener;

import java.util.Locale;

public class QNVideoView extends RelativeLayout implements View.OnClickListener {
    /**
     * Message code used both to post and to cancel the delayed auto-hide; HIDE_VIEW_TIME is that
     * delay in milliseconds.
     */
    private static final int HIDE_VIEW = 3;//影藏view标题
    private static final int HIDE_VIEW_TIME = 8 * 1000;//自定影藏view
    private ImageView ivMore, ivPause, ivDownload;
    private RelativeLayout rlTitle;
    private PLVideoTextureView plVideoTextureView;
    private TCVodMoreView tcVodMoreView;
    private LinearLayout llProgress;
    private TextView tvCurrent, tvDuration, tvVideoTitle;
    /**
     * prvPlay and prvPlayTime cache the last formatted current time and its whole-second count, so
     * generateTimeCureent can reuse the string while progress stays within the same second.
     */
    private String prvPlay;
    private int prvPlayTime;
    private ProgressBar pbVideo;
    /**
     * isShowDownloadImageView is kept so that endPlay and showScreenView only bring the download
     * icon back when the host allowed it.
     */
    private boolean isLandscape = false, isShowDownloadImageView = true;
    private OnVideoPlayerListener onVideoPlayerListener;
    private int duration;
    private TCVodPointSeekBar seekbarProgress;
    /**
     * Only HIDE_VIEW is handled; it hides the title bar, progress row and download icon but leaves
     * the more panel as it is.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_VIEW) {
                if (rlTitle.getVisibility() != GONE) {
                    rlTitle.setVisibility(GONE);
                }
                if (llProgress.getVisibility() != GONE) {
                    llProgress.setVisibility(GONE);
                    ivDownload.setVisibility(GONE);
                }
            }
        }
    };

    public QNVideoView(Context context) {
        super(context);
        init(context);
    }

    public QNVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QNVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QNVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setOnVideoPlayerListener(OnVideoPlayerListener onVideoPlayerListener) {
        this.onVideoPlayerListener = onVideoPlayerListener;
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout to this view, so the findViewById calls
        // below search its children.
        View view = layoutInflater.inflate(R.layout.layout_qn_video_view, this);
        rlTitle = view.findViewById(R.id.rl_title);
        tvVideoTitle = view.findViewById(R.id.tv_title);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivMore = view.findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);
        tcVodMoreView = view.findViewById(R.id.tc_vod_more);
        llProgress = view.findViewById(R.id.ll_progress);
        ivPause = view.findViewById(R.id.iv_pause);
        ivPause.setOnClickListener(this);
        tvCurrent = view.findViewById(R.id.tv_current);
        seekbarProgress = view.findViewById(R.id.seekbar_progress);
        tvDuration = view.findViewById(R.id.tv_duration);
        ImageView ivFullscreen = view.findViewById(R.id.iv_fullscreen);
        ivFullscreen.setOnClickListener(this);
        pbVideo = view.findViewById(R.id.pb_video);
        ivDownload = view.findViewById(R.id.iv_download);
        ivDownload.setOnClickListener(this);
        seekbarProgress.setOnSeekBarChangeListener(new TCVodPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(TCVodPointSeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress set through setProgress already updates the text, so only
                // user drags are formatted here.
                if (!fromUser) {
                    return;
                }
                String timeCurrent = generateTime(progress);
                tvCurrent.setText(timeCurrent);
            }

            @Override
            public void onStartTrackingTouch(TCVodPointSeekBar seekBar) {
                // Cancel the pending auto-hide and pause so the controls stay up and the frame
                // holds while the user drags.
                mHandler.removeMessages(HIDE_VIEW);
                plVideoTextureView.pause();
                ivPause.setImageResource(R.drawable.ic_vod_play_normal);
            }

            @Override
            public void onStopTrackingTouch(TCVodPointSeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // Only a drop in [0, max) seeks and resumes; a negative progress or one equal to
                // max leaves the player paused from onStartTrackingTouch.
                if (progress >= 0 && progress < max) {
                    // Example: max 120000, progress 30000 gives p = 0.25, and with a player
                    // duration of 120000 that seeks to 30000 ms.
                    float p = (float) progress / max;
                    int position = (int) (plVideoTextureView.getDuration() * p);
                    Log.e("video", "position = " + position);
                    plVideoTextureView.seekTo(position);
                    plVideoTextureView.start();
                    String timeCurrent = generateTime(progress);
                    tvCurrent.setText(timeCurrent);
                    ivPause.setImageResource(R.drawable.ic_vod_pause_normal);
                    // Re-arm the auto-hide that was cancelled when the drag started.
                    mHandler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_VIEW_TIME);
                }
            }
        });
        tcVodMoreView.setCallback(new TCVodMoreView.Callback() {
            @Override
            public void onSpeedChange(float speed) {
                // play speed is packed as (numerator << 16) | denominator
                if (speed == 1.0f) {
                    plVideoTextureView.setPlaySpeed(65537);
                } else if (speed == 1.25f) {
                    plVideoTextureView.setPlaySpeed(327684);
                } else if (speed == 1.5f) {
                    plVideoTextureView.setPlaySpeed(196610);
                } else if (speed == 2.0f) {
                    plVideoTextureView.setPlaySpeed(131073);
                }
            }

            @Override
            public void onMirrorChange(boolean isMirror) {
                plVideoTextureView.setMirror(isMirror);
            }

            @Override
            public void onHWAcceleration(boolean isAccelerate) {
                if (onVideoPlayerListener != null) {
                    onVideoPlayerListener.onHWAcceleration(isAccelerate);
                }
            }
        });
    }

    /**
     * Must be called before the pause button or the seek bar is used, because those paths call
     * plVideoTextureView without a null check.
     */
    public void setTXVodPlayer(PLVideoTextureView plVideoTextureView) {
        this.plVideoTextureView = plVideoTextureView;
    }

    public void setVideoTitle(String title) {
        tvVideoTitle.setText(title);
    }

    /**
     * The flag is stored as well, so later show/hide toggles respect it.
     */
    public void setShowDownloadImageView(boolean showDownloadImageView) {
        ivDownload.setVisibility(showDownloadImageView ? VISIBLE : GONE);
        isShowDownloadImageView = showDownloadImageView;
    }

    public ProgressBar getProgressBarVideo() {
        return pbVideo;
    }

    /**
     * 横屏更新按钮显示
     */
    public void updateLandscape(boolean isLandscape) {
        // Only the more button and the flag change here; the back and fullscreen buttons read the
        // flag to decide which listener callback to fire.
        this.isLandscape = isLandscape;
        if (isLandscape) {
            ivMore.setVisibility(VISIBLE);
        } else {
            ivMore.setVisibility(GONE);
        }
    }

    /**
     * 播放结束
     */
    public void endPlay() {
        // Cancelling the auto-hide keeps the controls on screen after playback ends.
        mHandler.removeMessages(HIDE_VIEW);
        rlTitle.setVisibility(VISIBLE);
        llProgress.setVisibility(VISIBLE);
        if (isShowDownloadImageView) {
            ivDownload.setVisibility(VISIBLE);
        }
        ivPause.setImageResource(R.drawable.ic_vod_play_normal);
    }

    /**
     * 开始播放
     */
    public void beginPlay() {
        ivPause.setImageResource(R.drawable.ic_vod_pause_normal);
        pbVideo.setVisibility(GONE);
        mHandler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_VIEW_TIME);
    }


    /**
     * Both values are in milliseconds; the seek bar max is kept equal to duration so its progress
     * maps one to one onto playback time.
     */
    public void setProgress(int progress, int duration) {
        if (this.duration != duration) {
            this.duration = duration;
        }
        if (seekbarProgress.getMax() != duration) {
            seekbarProgress.setMax(duration);
        }
        seekbarProgress.setProgress(progress);
        // Within the last second the current time snaps to the duration. For example, duration
        // 60500 and progress 59800 differ by 700, so both labels read "01:00".
        if ((duration - progress) < 1000) {
            String timeCurrent = generateTimeCureent(duration);
            prvPlay = timeCurrent;
            tvCurrent.setText(timeCurrent);
            tvDuration.setText(generateTime(duration));
        } else {
            String timeCurrent = generateTimeCureent(progress);
            prvPlay = timeCurrent;
            tvCurrent.setText(timeCurrent);
            tvDuration.setText(generateTime(duration));
        }
    }

    /**
     * 返回当前的进度
     *
     * @param milliseconds millseconds
     * @return time
     */
    private String generateTimeCureent(long milliseconds) {
        // Below one second it returns "00:00" and leaves prvPlayTime untouched, so the next call
        // at one second or more formats afresh.
        int totalSeconds = (int) (milliseconds / 1000);
        if (totalSeconds < 1) {
            prvPlay = "00:00";
            return "00:00";
        }
        // A call in the same whole second as the previous one returns the cached string without
        // formatting.
        if (prvPlayTime == totalSeconds) {
            return prvPlay;
        }
        prvPlayTime = totalSeconds;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            prvPlay = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            prvPlay = String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
        return prvPlay;
    }

    /**
     * 计算时间
     *
     * @param milliseconds millseconds
     * @return time
     */
    private String generateTime(long milliseconds) {
        // Example: 3725000 ms is 3725 s, giving "01:02:05"; 65000 ms has no hours and gives
        // "01:05".
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Back in landscape asks the host for portrait; in portrait it asks the host to finish. In
        // both cases it flips isLandscape.
        if (viewId == R.id.iv_back) {
            if (isLandscape) {
                isLandscape = false;
                if (onVideoPlayerListener != null) {
                    onVideoPlayerListener.onShowPortrait();
                }
            } else {
                isLandscape = true;
                if (onVideoPlayerListener != null) {
                    onVideoPlayerListener.onFinish();
                }
            }
        } else if (viewId == R.id.iv_more) {
            tcVodMoreView.setVisibility(VISIBLE);
        } else if (viewId == R.id.iv_fullscreen) {
            // Unlike back, fullscreen leaves isLandscape unchanged; the flag only changes through
            // updateLandscape or the back button.
            if (isLandscape) {
                if (onVideoPlayerListener != null) {
                    onVideoPlayerListener.onShowPortrait();
                }
            } else {
                if (onVideoPlayerListener != null) {
                    onVideoPlayerListener.onShowLandscape();
                }
            }
        } else if (viewId == R.id.iv_pause) {
            // The icon is set to the action for the state being switched into: the play icon when
            // pausing, the pause icon when resuming.
            if (plVideoTextureView.isPlaying()) {
                ivPause.setImageResource(R.drawable.ic_vod_play_normal);
                plVideoTextureView.pause();
            } else {
                ivPause.setImageResource(R.drawable.ic_vod_pause_normal);
                plVideoTextureView.start();
            }
        } else if (viewId == R.id.iv_download) {
            if (onVideoPlayerListener != null) {
                onVideoPlayerListener.onShowDownload();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event toggles the controls before the default handling, whose result is
        // returned.
        showScreenView();
        return super.onTouchEvent(event);
    }

    private void showScreenView() {
        // While the more panel is open, a touch only closes it and the controls stay as they are.
        if (tcVodMoreView.getVisibility() == VISIBLE) {
            tcVodMoreView.setVisibility(GONE);
            return;
        }
        // Any pending auto-hide is dropped first, so a fresh timer below starts from this touch.
        mHandler.removeMessages(HIDE_VIEW);
        // The title bar and the progress row are toggled separately, each from its own current
        // visibility.
        if (rlTitle.getVisibility() != VISIBLE) {
            rlTitle.setVisibility(VISIBLE);
        } else {
            rlTitle.setVisibility(GONE);
        }
        if (llProgress.getVisibility() != VISIBLE) {
            llProgress.setVisibility(VISIBLE);
            if (isShowDownloadImageView) {
                ivDownload.setVisibility(VISIBLE);
            }
        } else {
            llProgress.setVisibility(GONE);
            ivDownload.setVisibility(GONE);
        }
        // The auto-hide is re-armed only when the title bar has just been shown; hiding by touch
        // leaves no timer pending.
        if (rlTitle.getVisibility() == GONE) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_VIEW_TIME);
    }
}
