/*
 * Describes one car image: its IDs, its source type codes, the image and link URLs, an int
 * resBitmapVIP, and a client-side video flag. Every member is a plain getter or setter, so nothing
 * converts or checks the codes or URLs.
 */
package com.dordatec.car.bean;

public class CarColorImageBean {

    /**
     * Declared apart from the other fields, but it is an ordinary instance field just like them.
     */
    private String carImgColorId;//	车身颜色图片ID	long (20)


    public String getCarImgColorId() {
        return carImgColorId;
    }

    public void setCarImgColorId(String carImgColorId) {
        this.carImgColorId = carImgColorId;
    }

    private String imgId;//	图片ID	long (20)
    private String imgSrcId;//	来源ID	long (20)
    /**
     * Only code 2001 is documented for this field; any other value is stored unchanged.
     */
    private int imgSrcSubType;//	来源子类型编号	int (5)
    /**
     * 2001=内饰
     * */
    private int imgSrcType;//	来源类型编号	int (5)
    /**
     * 20=车型图片
     * */
    private String imgUrl;//	图片地址	varchar (200)
    private String linkUrl;//	链接地址	varchar (200)

    private int resBitmapVIP;
    //cus添加
    private boolean isVideoType;

    /**
     * The flag defaults to false until setVideoType(true) is called; nothing in this class derives
     * it from imgUrl or the type codes.
     */
    public boolean isVideoType() {
        return isVideoType;
    }

    public void setVideoType(boolean videoType) {
        isVideoType = videoType;
    }

    public int getResBitmapVIP() {
        return resBitmapVIP;
    }

    public void setResBitmapVIP(int resBitmapVIP) {
        this.resBitmapVIP = resBitmapVIP;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgSrcId() {
        return imgSrcId;
    }

    public void setImgSrcId(String imgSrcId) {
        this.imgSrcId = imgSrcId;
    }

    public int getImgSrcSubType() {
        return imgSrcSubType;
    }

    public void setImgSrcSubType(int imgSrcSubType) {
        this.imgSrcSubType = imgSrcSubType;
    }

    public int getImgSrcType() {
        return imgSrcType;
    }

    public void setImgSrcType(int imgSrcType) {
        this.imgSrcType = imgSrcType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
