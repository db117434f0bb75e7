/*
 * Records microphone audio into AMR-NB files under one directory and reports loudness while
 * recording. The first getInstance call creates the one shared instance. prepareAudio starts
 * recording to a new randomly named file. getVoiceLevel samples loudness while isPrepared is set.
 * release or cancel stop and free the recorder, and getCurrentFilePath still returns the last file
 * afterwards.
 */
package com.dordatec.chatlib.recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

public class AudioManager {
    private AudioStateListener mListener;

    public void setOnAudioStateListener(AudioStateListener mListener) {
        this.mListener = mListener;
    }

    private String mDir;
    private MediaRecorder mMediaRecorder;
    private boolean isPrepared;
    private String mCurrentFilePath;

    private static AudioManager mInstance;

    /**
     * The path is used only on the first call. Later calls return the existing instance and ignore
     * their argument.
     */
    public static AudioManager getInstance(String path) {
        synchronized (AudioManager.class) {
            if (mInstance == null) {
                mInstance = new AudioManager(path);
            }
        }
        return mInstance;
    }

    public interface AudioStateListener {
        /**
         * 回调当准备完毕
         */
        public void wellPrepared();
    }

    private AudioManager(String dir) {
        mDir = dir;
    }

    /**
     * 准备
     */
    public void prepareAudio() {
        try {
            // Cleared first so that a failed start leaves getVoiceLevel returning 1 instead of
            // sampling the recorder.
            isPrepared = false;
            File dir = new File(mDir);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so the parent of mDir must already
                // exist.
                dir.mkdir();
            }
            String fileName = generateFileName();
            File file = new File(dir, fileName);
            // The path is stored before prepare, so after a failure getCurrentFilePath may name a
            // file that was never written.
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(file.getAbsolutePath());
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isPrepared = true;
            // Exceptions in this block are only printed, so wellPrepared is the caller's only
            // signal that recording actually started.
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 随机生成文件名称
     */
    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    /**
     * 获得声音的级别
     */
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared) {
            try {
                if (mMediaRecorder == null) {
                    mMediaRecorder = new MediaRecorder();
                }
                // getMaxAmplitude returns the peak since the previous call, from 0 to 32767, so
                // the result falls in 1..maxLevel. For example, maxLevel 7 and amplitude 16384
                // give 7*16384/32768+1 = 3+1 = 4, and amplitude 32767 gives 6+1 = 7.
                return maxLevel * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
        // 1 is the lowest level, returned whenever no recording is in progress.
        return 1;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                // stop can throw, for example when nothing was captured. Catching the exception
                // still lets release run and the field be cleared.
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        // Cancelling only frees the recorder. The file stays on disk and mCurrentFilePath still
        // points to it.
        release();
    }

    /**
     * 获取当前文件的路径
     */
    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
