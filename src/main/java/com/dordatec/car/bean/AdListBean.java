package com.dordatec.car.bean;

/**
 * Ad on the home page; opened as a web page by adId.
 */
public class AdListBean {
    private String adId;
    private String title;
    private String coverImg;//封面图

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }
}
