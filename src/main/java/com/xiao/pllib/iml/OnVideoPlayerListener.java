/*
 * Five callbacks for hardware acceleration, orientation switches, showing download and finishing.
 */
package com.xiao.pllib.iml;

public interface OnVideoPlayerListener {
    void onHWAcceleration(boolean isHWAcceleration);

    void onShowLandscape();

    void onShowPortrait();

    void onShowDownload();

    void onFinish();
}
