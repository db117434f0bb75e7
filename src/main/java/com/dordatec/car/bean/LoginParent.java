package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Login result. The access token itself comes in the Authorization response header; the refresh
 * token and both expiry times (epoch milliseconds) are top-level fields here.
 */
public class LoginParent extends BaseBean {
    private String refreshToken;
    /**
     * Epoch milliseconds, the same unit as System.currentTimeMillis(), so the two can be compared
     * directly.
     */
    private long refreshTokenExpireTime;
    private long tokenExpireTime;

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshTokenExpireTime() {
        return refreshTokenExpireTime;
    }

    public long getTokenExpireTime() {
        return tokenExpireTime;
    }
}
