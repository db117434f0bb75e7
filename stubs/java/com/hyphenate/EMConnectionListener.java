// Stand-in for the Hyphenate chat SDK 3.x connection listener; written from the app's callers.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
