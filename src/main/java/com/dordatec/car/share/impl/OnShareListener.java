/*
 * Callbacks for a share that ends in cancel, success or an error message.
 */
package com.dordatec.car.share.impl;

public interface OnShareListener {
    public void onCancel();
    public void onShare();
    public void onError(String strMsg);
}
