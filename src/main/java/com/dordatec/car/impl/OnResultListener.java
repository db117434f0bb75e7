/*
 * A generic single-method callback that hands one typed result to its listener.
 */
package com.dordatec.car.impl;

public interface OnResultListener<T> {
    void onResult(T o);
}
