/*
 * A compact overlay for a PLVideoTextureView handed in through setTXVodPlayer, with a title bar, a
 * play/pause button, a seek row with times and a loading spinner. The host calls setProgress with
 * millisecond position and duration, and calls beginPlay and endPlay at the start and end. Touches
 * toggle the controls, and a delayed HIDE_VIEW message on mHandler hides them after 8 seconds.
 * Dragging the seek bar pauses the player, then seeks by the bar's fraction and resumes.
 * setTXVodPlayer must be called before the play button or seek bar is used, since both call the
 * player without a null check.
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

import java.util.Locale;

public class QNSmallVideoView extends RelativeLayout implements View.OnClickListener {
    private OnSmallVideoPlayerListener onSmallVideoPlayerListener;
    private RelativeLayout rlTitle;
    private TextView tvVideoTitle;
    private LinearLayout llProgress;
    private ImageView ivPause;
    private TextView tvCurrent;
    private TCVodPointSeekBar seekbarProgress;
    private TextView tvDuration;
    private ProgressBar pbVideo;
    private int duration;
    /**
     * Last current-time text and its whole-second count. generateTimeCureent returns the cached
     * text while the second has not changed.
     */
    private String prvPlay;
    private int prvPlayTime;
    /**
     * HIDE_VIEW is the message code that hides the controls, and HIDE_VIEW_TIME is its delay in
     * milliseconds.
     */
    private final static int HIDE_VIEW = 3;
    private final static int HIDE_VIEW_TIME = 8000;

    public void setOnSmallVideoPlayerListener(OnSmallVideoPlayerListener onSmallVideoPlayerListener) {
        this.onSmallVideoPlayerListener = onSmallVideoPlayerListener;
    }

    public QNSmallVideoView(Context context) {
        super(context);
        init(context);
    }

    public QNSmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QNSmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QNSmallVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_qn_small_video_view, this);
        rlTitle = view.findViewById(R.id.rl_title);
        tvVideoTitle = view.findViewById(R.id.tv_title);
        llProgress = view.findViewById(R.id.ll_progress);
        ivPause = view.findViewById(R.id.iv_pause);
        ivPause.setOnClickListener(this);
        tvCurrent = view.findViewById(R.id.tv_current);
        seekbarProgress = view.findViewById(R.id.seekbar_progress);
        tvDuration = view.findViewById(R.id.tv_duration);
        view.findViewById(R.id.iv_fullscreen).setOnClickListener(this);
        pbVideo = view.findViewById(R.id.pb_video);
        seekbarProgress.setOnSeekBarChangeListener(new TCVodPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(TCVodPointSeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time text here. setProgress writes the text itself
                // during playback.
                if (fromUser) {
                    String time = generateTime(progress);
                    tvCurrent.setText(time);
                }
            }

            @Override
            public void onStartTrackingTouch(TCVodPointSeekBar seekBar) {
                // Cancels the pending hide so the controls stay up while the user drags.
                mHandler.removeMessages(HIDE_VIEW);
                plVideoTextureView.pause();
                ivPause.setImageResource(R.drawable.ic_vod_play_normal);
            }

            @Override
            public void onStopTrackingTouch(TCVodPointSeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // Dropping the thumb exactly at max does nothing: no seek, no resume, the play
                // icon stays and no hide is queued. For example, max 60000 and progress 15000 give
                // a seek of 0.25, so the player seeks to a quarter of its duration.
                if (progress >= 0 && progress < max) {
                    float seek = ((float) progress / max);
                    int position = (int) (plVideoTextureView.getDuration() * seek);
                    Log.e("video", "position = " + position);
                    plVideoTextureView.seekTo(position);
                    plVideoTextureView.start();
                    // Progress is in milliseconds because setProgress sets the bar's max to the
                    // duration.
                    String time = generateTime(progress);
                    tvCurrent.setText(time);
                    ivPause.setImageResource(R.drawable.ic_vod_pause_normal);
                    // 发送handel
                    mHandler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_VIEW_TIME);
                }
            }
        });
    }

    private PLVideoTextureView plVideoTextureView;

    public void setTXVodPlayer(PLVideoTextureView plVideoTextureView) {
        this.plVideoTextureView = plVideoTextureView;
    }

    public void setVideoTitle(String titleVideo) {
        tvVideoTitle.setText(titleVideo);
    }

    public ProgressBar getProgressBarVideo() {
        return pbVideo;
    }

    /**
     * Cancels the auto-hide and shows every control, so they stay visible after playback ends.
     */
    public void endPlay() {
        mHandler.removeMessages(HIDE_VIEW);
        if (rlTitle != null) rlTitle.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.VISIBLE);
        ivPause.setVisibility(View.VISIBLE);
        ivPause.setImageResource(R.drawable.ic_vod_play_normal);
    }

    /**
     * Hides the spinner shown by the first play press. It queues a hide without removing an
     * earlier one, so two can be pending.
     */
    public void beginPlay() {
        ivPause.setImageResource(R.drawable.ic_vod_pause_normal);
        pbVideo.setVisibility(View.GONE);
        // 发送handel
        mHandler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_VIEW_TIME);
    }

    /**
     * The bar's max is updated only when the duration changes, and progress is then applied
     * against it.
     */
    public void setProgress(int progress, int duration) {
        if (this.duration != duration) this.duration = duration;
        if (seekbarProgress.getMax() != duration) seekbarProgress.setMax(duration);
        seekbarProgress.setProgress(progress);
        // Within the last second the duration is shown as the current time. For example, duration
        // 60000 and progress 59500 show "01:00" for both, while progress 15000 shows "00:15".
        if (duration - progress < 1000) {
            // 防止出现 播放结束后从00开始
            prvPlay = generateTimeCureent(duration);
            tvCurrent.setText(prvPlay);
            tvDuration.setText(generateTime(duration));
        } else {
            prvPlay = generateTimeCureent(progress);
            tvCurrent.setText(prvPlay);
            tvDuration.setText(generateTime(duration));
        }
    }

    /**
     * Under one second gives "00:00". Otherwise 3725000 ms is 3725 s, which formats as "01:02:05",
     * and 125000 ms gives "02:05" because the hour field is dropped when it is zero.
     */
    private String generateTimeCureent(long time) {
        int totalSeconds = (int) (time / 1000);
        if (totalSeconds < 1) {
            prvPlay = "00:00";
            return prvPlay;
        } else if (prvPlayTime == totalSeconds) {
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
     * Same formatting without the cache. Minutes wrap at 60, and hours are not capped.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_fullscreen) {
            if (onSmallVideoPlayerListener != null) {
                onSmallVideoPlayerListener.onShowFullScreen();
            }
        } else if (id == R.id.iv_pause) {
            // Toggles on the player's own state, not on the icon, so the icon is reset to match
            // each press.
            if (plVideoTextureView.isPlaying()) {
                ivPause.setImageResource(R.drawable.ic_vod_play_normal);
                plVideoTextureView.pause();
            } else {
                ivPause.setImageResource(R.drawable.ic_vod_pause_normal);
                plVideoTextureView.start();
                // Only the first start shows the spinner, and beginPlay hides it again.
                if (!isStartPlay) {
                    pbVideo.setVisibility(View.VISIBLE);
                }
                isStartPlay = true;
            }
        }
    }

    private boolean isStartPlay;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event delivered here toggles the controls before the default handling runs.
        showScreenView();
        return super.onTouchEvent(event);
    }

    /**
     * Each of the three views flips on its own. A hide is queued only if the title ends up
     * visible.
     */
    private void showScreenView() {
        mHandler.removeMessages(HIDE_VIEW);
        if (rlTitle.getVisibility() != VISIBLE) {
            rlTitle.setVisibility(VISIBLE);
        } else {
            rlTitle.setVisibility(GONE);
        }
        if (ivPause.getVisibility() != VISIBLE) {
            ivPause.setVisibility(VISIBLE);
        } else {
            ivPause.setVisibility(GONE);
        }
        if (llProgress.getVisibility() != VISIBLE) {
            llProgress.setVisibility(VISIBLE);
        } else {
            llProgress.setVisibility(GONE);
        }
        if (rlTitle.getVisibility() == GONE) return;
        // 发送handel
        mHandler.sendEmptyMessageDelayed(HIDE_VIEW, HIDE_VIEW_TIME);
    }

    /**
     * Uses the looper of the thread that builds the view, and on HIDE_VIEW it hides all three
     * controls.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_VIEW) {
                if (rlTitle.getVisibility() != GONE) rlTitle.setVisibility(GONE);
                if (ivPause.getVisibility() != GONE) ivPause.setVisibility(GONE);
                if (llProgress.getVisibility() != GONE) llProgress.setVisibility(GONE);
            }
        }
    };

    public interface OnSmallVideoPlayerListener {
        /**
         * Raised by the fullscreen button, and only when a listener is set.
         */
        void onShowFullScreen();
    }
}
