/*
 * Holds one market-information entry: its id, title and content, publish status and times, a
 * linked vehicle model, a media record and a list of images. Each field is read and written only
 * through its own getter and setter, with no checks or conversions, so callers see exactly the
 * value that was last set.
 */
package com.dordatec.car.bean;

import java.util.List;

public class QuotationsAnalysisBean {
    private BrandVehicleBean brandVehicleModel;
    /**
     * The time fields here are plain strings, not parsed dates, so sorting or comparing them
     * depends on the text format the setter was given.
     */
    private String lastUptTime;
    private String marketInfoContent;
    private String marketInfoId;
    private String marketInfoTitle;
    private MediaBean media;
    /**
     * Kept as a raw int with no status codes defined in this class, so callers must interpret the
     * value themselves; it reads 0 until set.
     */
    private int pubStatus;
    private String pubTime;
    private String regTime;
    /**
     * Stays null until setImgList is called; the getter hands back the same list object that was
     * set, so changes made through it show up here too.
     */
    private List<CarColorImageBean> imgList;

    public BrandVehicleBean getBrandVehicleModel() {
        return brandVehicleModel;
    }

    public void setBrandVehicleModel(BrandVehicleBean brandVehicleModel) {
        this.brandVehicleModel = brandVehicleModel;
    }

    public String getLastUptTime() {
        return lastUptTime;
    }

    public void setLastUptTime(String lastUptTime) {
        this.lastUptTime = lastUptTime;
    }

    public String getMarketInfoContent() {
        return marketInfoContent;
    }

    public void setMarketInfoContent(String marketInfoContent) {
        this.marketInfoContent = marketInfoContent;
    }

    public String getMarketInfoId() {
        return marketInfoId;
    }

    public void setMarketInfoId(String marketInfoId) {
        this.marketInfoId = marketInfoId;
    }

    public String getMarketInfoTitle() {
        return marketInfoTitle;
    }

    public void setMarketInfoTitle(String marketInfoTitle) {
        this.marketInfoTitle = marketInfoTitle;
    }

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public List<CarColorImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<CarColorImageBean> imgList) {
        this.imgList = imgList;
    }
}
