// Stand-in for the WlMedia player's WlOnCompleteListener; written from the app's implementations.
package com.dorrolix.wlmedia.listener;

public interface WlOnCompleteListener {
    void onComplete();
}
