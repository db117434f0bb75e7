/*
 * Describes one car model entry: its id, year, model, emission standard, guide price and
 * registration time as text, the brand vehicle it belongs to, its inside and outside videos and
 * image lists, and a selection flag. The class has no logic; each getter returns the stored
 * reference and each setter replaces it, so callers share the lists and media objects.
 */
package com.dordatec.car.bean;

import java.util.List;

public class CarInfoBean {

    private String carInfoId;
    private String carYear;
    private String carModel;
    private String carEmissionStandard;
    private String regTime;
    private BrandVehicleBean brandVehicle;
    /**
     * The price is kept as a String, so any arithmetic or comparison needs the caller to parse it
     * first; the bean does no validation.
     */
    private String carGuidePrice;
    private MediaBean insideVideo;
    private MediaBean outsideVideo;
    /**
     * The selection flag starts false for a new instance; under JavaBeans naming, the
     * isSelect()/setSelect pair exposes it as the property select, not isSelect.
     */
    private boolean isSelect;
    /**
     * Null until set, so callers that iterate it must handle the null case.
     */
    private List<CarColorImageBean> insideImgList;
    private List<CarColorImageBean> outsideImgList;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public BrandVehicleBean getBrandVehicle() {
        return brandVehicle;
    }

    public void setBrandVehicle(BrandVehicleBean brandVehicle) {
        this.brandVehicle = brandVehicle;
    }

    public String getCarEmissionStandard() {
        return carEmissionStandard;
    }

    public void setCarEmissionStandard(String carEmissionStandard) {
        this.carEmissionStandard = carEmissionStandard;
    }

    public String getCarGuidePrice() {
        return carGuidePrice;
    }

    public void setCarGuidePrice(String carGuidePrice) {
        this.carGuidePrice = carGuidePrice;
    }

    public String getCarInfoId() {
        return carInfoId;
    }

    public void setCarInfoId(String carInfoId) {
        this.carInfoId = carInfoId;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public MediaBean getInsideVideo() {
        return insideVideo;
    }

    public void setInsideVideo(MediaBean insideVideo) {
        this.insideVideo = insideVideo;
    }

    public MediaBean getOutsideVideo() {
        return outsideVideo;
    }

    public void setOutsideVideo(MediaBean outsideVideo) {
        this.outsideVideo = outsideVideo;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public List<CarColorImageBean> getInsideImgList() {
        return insideImgList;
    }

    public void setInsideImgList(List<CarColorImageBean> insideImgList) {
        this.insideImgList = insideImgList;
    }

    public List<CarColorImageBean> getOutsideImgList() {
        return outsideImgList;
    }

    public void setOutsideImgList(List<CarColorImageBean> outsideImgList) {
        this.outsideImgList = outsideImgList;
    }

}
