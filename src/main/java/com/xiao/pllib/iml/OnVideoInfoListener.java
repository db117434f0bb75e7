/*
 * Three callbacks for a playback time value and for two download prompts that carry a string.
 */
package com.xiao.pllib.iml;

public interface OnVideoInfoListener {
    void onPlatTime(int currentTime);

    void onShowDownLoad(String ad);

    void onShowDownLoadAfterRePlay(String ad);
}
