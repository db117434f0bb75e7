// Stand-in for the WlMedia player's WlOnPreparedListener; written from the app's implementations.
package com.dorrolix.wlmedia.listener;

public interface WlOnPreparedListener {
    void onPrepared();
}
