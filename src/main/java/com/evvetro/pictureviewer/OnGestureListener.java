/*
 * Callbacks for gesture input: drag offsets, fling start point and velocity, and scale factor
 * about a focal point.
 */
package com.evvetro.pictureviewer;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
    
}
