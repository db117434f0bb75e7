/*
 * Groups a car's info with its inside and outside videos, its inside and outside image lists, and
 * a stored image count. Every accessor reads or writes its field directly, so the lists and media
 * objects are shared with the caller rather than copied.
 */
package com.dordatec.car.bean;

import java.util.List;

public class CarImageBean {

    /**
     * Stored as given; nothing here derives it from the two image lists, so it can differ from
     * their combined size.
     */
    private int totalCarImgSize;
    private CarInfoBean carInfo;
    private MediaBean insideVideo;
    private MediaBean outsideVideo;
    private List<CarColorImageBean> insideImgList;
    private List<CarColorImageBean> outsideImgList;

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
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


    public int getTotalCarImgSize() {
        return totalCarImgSize;
    }

    public void setTotalCarImgSize(int totalCarImgSize) {
        this.totalCarImgSize = totalCarImgSize;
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
