// Stand-in for the WlMedia player's WlOnErrorListener; written from the app's implementations.
package com.dorrolix.wlmedia.listener;

public interface WlOnErrorListener {
    void onError(int code, String msg);
}
