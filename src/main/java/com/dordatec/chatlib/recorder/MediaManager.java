/*
 * Plays local audio files through one shared static MediaPlayer. playSound creates the player on
 * first use and resets it on later calls, so each call replaces whatever was playing. pause and
 * resume toggle isPause. release frees the player, and the next playSound then builds a new one.
 */
package com.dordatec.chatlib.recorder;

import android.media.MediaPlayer;

public class MediaManager {
    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    public static void playSound(String filePath,
                                 MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // 出现错误重置即可
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting returns the player to the idle state so the next playSound can set
                    // a new source. Returning false also makes MediaPlayer call the completion
                    // listener.
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }

        try {
            mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            // path 为文件路径
            mMediaPlayer.setDataSource(filePath);
            // 准备
            mMediaPlayer.prepare();
            // 播放
            mMediaPlayer.start();
        } catch (Exception e) {
            // Setup failures are only printed, leaving silence and no completion callback.
            e.printStackTrace();
        }
    }

    public static void pause() {

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {

        // Resumes only after a pause made through this class, so a player that finished or never
        // started is not restarted here.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
