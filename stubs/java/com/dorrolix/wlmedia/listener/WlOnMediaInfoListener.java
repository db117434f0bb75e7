// Stand-in for the WlMedia player's WlOnMediaInfoListener; written from the app's implementations.
package com.dorrolix.wlmedia.listener;

import com.dorrolix.wlmedia.enums.WlComplete;

public interface WlOnMediaInfoListener {
    void onPrepared();

    void onLoad(boolean load);

    void onPause(boolean pause);

    void onError(int code, String msg);

    void onTimeInfo(double currentTime, double total);

    void onComplete(WlComplete type, String msg);

    void onLoopPlay(int playCount);

    void onSeekFinish();

    byte[] readBuffer(int size);

    byte[] decryptBuffer(byte[] buffer);
}
