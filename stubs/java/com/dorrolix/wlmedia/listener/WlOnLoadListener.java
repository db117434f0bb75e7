// Stand-in for the WlMedia player's WlOnLoadListener; written from the app's implementations.
package com.dorrolix.wlmedia.listener;

public interface WlOnLoadListener {
    void onLoad(boolean load);
}
