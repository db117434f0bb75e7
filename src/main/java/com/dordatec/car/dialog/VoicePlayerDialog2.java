/*
 * Plays one audio URL in a bottom dialog with a title, a seek bar, elapsed and total times, a
 * play/pause icon and a close icon. initView wires the controls and then calls start, which builds
 * the WlMedia player, registers the callbacks and prepares it, and playback begins in onPrepared.
 * onTimeInfo pushes progress into the seek bar and labels, and dragging the bar seeks. Closing by
 * the icon or at the end of playback goes through dismiss, which stops and releases the player.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dorrolix.wlmedia.WlMedia;
import com.dorrolix.wlmedia.enums.WlComplete;
import com.dorrolix.wlmedia.enums.WlPlayModel;
import com.dorrolix.wlmedia.listener.WlOnMediaInfoListener;
import com.dorrolix.wlmedia.util.WlTimeUtil;
import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseBottomDialog;
import com.dordatec.car.view.fonts.TTFTextView;

public class VoicePlayerDialog2 extends BaseBottomDialog {

    private WlMedia   wlMedia;
    /**
     * Starts true because playback begins on its own once the source is prepared, so the first tap
     * on the status icon pauses.
     */
    private boolean isPlaying = true;
    private String  title;
    private String  voiceUrl;
    /**
     * Seconds to seek to, recomputed on every progress change and used when the user releases the
     * bar.
     */
    private int position;

    private SeekBar         sbProgress;
    private TTFTextView    tvPlayTime;
    private TTFTextView    tvTotalTime;
    private ImageView       ivStatus;

    public VoicePlayerDialog2(Context context, String title, String voiceUrl) {
        super(context);
        this.title = title;
        this.voiceUrl = voiceUrl;
    }

    @Override
    protected void initView() {
        TTFTextView tvMusicTitle = findViewById(R.id.tv_music_title);
        tvMusicTitle.setText(title);
        sbProgress = findViewById(R.id.sb_play_progress);
        tvPlayTime = findViewById(R.id.tv_play_time);
        tvTotalTime = findViewById(R.id.tv_total_time);
        ivStatus = findViewById(R.id.iv_status);
        ImageView ivClose = findViewById(R.id.iv_close);

        // 播放进度调整
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double duration = wlMedia.getDuration();
                // The bar is treated as a percentage: with a 200 s track, progress 25 gives 200 *
                // 25 / 100 = 50 s. fromUser is not checked, so the progress set by onTimeInfo also
                // rewrites position and the elapsed label.
                position = (int) (duration * progress / 100);
                tvPlayTime.setText(WlTimeUtil.secdsToDateFormat(position));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sought, once the drag ends, rather than on each
                // intermediate change.
                wlMedia.seek(position);
            }
        });

        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    ivStatus.setImageResource(R.drawable.ic_music_stop);
                    pause();
                } else {
                    ivStatus.setImageResource(R.drawable.ic_music_playing);
                    resume();
                }
                isPlaying = !isPlaying;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Called last so the listeners and view fields are in place before any player callback
        // updates them.
        start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The dialog closes before the player is stopped and released; pause, resume and stop all
        // return early if start has not yet created the player.
        stop();
    }

    private void pause() {
        if (null == wlMedia) {
            return;
        }
        wlMedia.pause();
    }

    private void resume() {
        if (null == wlMedia) {
            return;
        }
        wlMedia.resume();
    }

    private void stop() {
        if (null == wlMedia) {
            return;
        }
        wlMedia.stop();
        wlMedia.release();
    }

    private void start() {
        wlMedia = new WlMedia();
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMedia.setSource(voiceUrl);
        // The listener is registered before prepared() so onPrepared, which starts playback, is
        // not missed.
        wlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                wlMedia.start();
            }

            @Override
            public void onLoad(boolean load) {

            }

            @Override
            public void onPause(boolean pause) {

            }

            @Override
            public void onComplete(WlComplete wlComplete, String msg) {
                // 播放完成，关闭对话框
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSeekFinish() {

            }

            // 播放回调
            @Override
            public void onTimeInfo(double currentTime, double total) {
                // 歌曲时间
                double duration = wlMedia.getDuration();
                // 播放时间进度
                int progress = (int) (currentTime * 100 / duration);
                // For example, 30 s into a 120 s track gives 30 * 100 / 120 = 25, cast down to an
                // int percentage.
                sbProgress.setProgress(progress);
                tvPlayTime.setText(WlTimeUtil.secdsToDateFormat((int) currentTime));
                tvTotalTime.setText(WlTimeUtil.secdsToDateFormat((int) duration));
            }

            @Override
            public void onLoopPlay(int playcount) {

            }

            @Override
            public byte[] readBuffer(int encryptSize) {
                return new byte[0];
            }

            @Override
            public byte[] decryptBuffer(byte[] buffdata) {
                return new byte[0];
            }
        });

        wlMedia.prepared();
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_voice_player2;
    }
}
