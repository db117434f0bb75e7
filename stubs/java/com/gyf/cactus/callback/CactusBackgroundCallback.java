// Stand-in for the Cactus foreground/background callback; written from the app's implementation.
package com.gyf.cactus.callback;

public interface CactusBackgroundCallback {
    void onBackground(boolean background);
}
