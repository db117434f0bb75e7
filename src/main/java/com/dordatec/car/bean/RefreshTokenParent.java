package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Token refresh result; the new access token comes in the Authorization response header.
 */
public class RefreshTokenParent extends BaseBean {
    /**
     * Unlike LoginParent, the refresh token and both expiry times sit inside data here.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String refreshToken;
        //毫秒时间戳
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
}
