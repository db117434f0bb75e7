// Stand-in for the Cactus keep-alive work callback; written from the app's implementation.
package com.gyf.cactus.callback;

public interface CactusCallback {
    void doWork(int times);

    void onStop();
}
