/*
 * Callbacks for a social login that ends in cancel, success with a SocialLogin, or an error
 * message.
 */
package com.dordatec.car.share.impl;

import com.dordatec.car.share.bean.SocialLogin;

public interface OnLoginListener {
    public void onCancel();
    public void onLogin(SocialLogin socialLogin);
    public void onError(String strMsg);
}
