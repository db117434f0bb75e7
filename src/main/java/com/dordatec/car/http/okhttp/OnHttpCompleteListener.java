/*
 * Callback base for HTTP requests with empty hooks for start, JSON result, error, finish and
 * bitmap, so subclasses override only what they need.
 */
package com.dordatec.car.http.okhttp;

import android.graphics.Bitmap;

public abstract class OnHttpCompleteListener {

    public void onStart() {
    }

    public void onComplete(String json) {
    }

    public void onError(String s) {
    }

    public void onFinish() {
    }

    public void onBitmap(Bitmap bitmap) {
    }

}
