// Stand-in for the WlMedia player's WlOnVideoViewListener; written from the app's implementations.
package com.dorrolix.wlmedia.listener;

public interface WlOnVideoViewListener {
    void initSuccess();

    void moveSlide(double value);

    void movdFinish(double value);
}
