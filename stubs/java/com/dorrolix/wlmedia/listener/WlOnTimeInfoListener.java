// Stand-in for the WlMedia player's WlOnTimeInfoListener; written from the app's implementations.
package com.dorrolix.wlmedia.listener;

public interface WlOnTimeInfoListener {
    void onTimeInfo(double currentTime);
}
