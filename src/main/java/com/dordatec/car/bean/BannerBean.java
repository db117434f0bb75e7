package com.dordatec.car.bean;

/**
 * Home banner; an empty link shows the image itself, memo is the title of the linked page.
 */
public class BannerBean {
    private String bannerImgUrl;
    private String bannerLinkUrl;
    /**
     * This is not a caption for the image; it titles the page that bannerLinkUrl opens.
     */
    private String memo;

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public String getBannerLinkUrl() {
        return bannerLinkUrl;
    }

    public String getMemo() {
        return memo;
    }
}
