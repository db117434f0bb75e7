/*
 * Immutable holder for a social login profile that can be passed between components as a
 * Parcelable. The four strings are written and read back in one fixed order.
 */
package com.dordatec.car.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of a WeChat login: open id, nickname, sex ("M" or "F") and avatar address.
 */
public class SocialLogin implements Parcelable {

    private final String openId;
    private final String nickname;
    private final String sex;
    private final String headimgurl;

    public SocialLogin(String openId, String nickname, String sex, String headimgurl) {
        this.openId = openId;
        this.nickname = nickname;
        this.sex = sex;
        this.headimgurl = headimgurl;
    }

    protected SocialLogin(Parcel in) {
        // Reads in the same order writeToParcel writes: openId, nickname, sex, headimgurl.
        // Changing either side alone would shift the values into the wrong fields.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(headimgurl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are in the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<SocialLogin> CREATOR = new Creator<SocialLogin>() {
        @Override
        public SocialLogin createFromParcel(Parcel in) {
            return new SocialLogin(in);
        }

        @Override
        public SocialLogin[] newArray(int size) {
            return new SocialLogin[size];
        }
    };
}
