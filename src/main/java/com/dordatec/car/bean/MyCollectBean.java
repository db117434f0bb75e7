/*
 * Plain data holder for one collect record: its own id, the id and integer type of the collected
 * source, the collecting user's id, a registration time string, and the source object itself.
 */
package com.dordatec.car.bean;

public class MyCollectBean {

    private String collectId;
    /**
     * The source is always typed as CarBean, whatever value collectSrcType holds.
     */
    private CarBean collectSrc;
    private String collectSrcId;
    /**
     * No constants for this code are defined in this class.
     */
    private int collectSrcType;
    private String collectUserId;
    private String regTime;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public CarBean getCollectSrc() {
        return collectSrc;
    }

    public void setCollectSrc(CarBean collectSrc) {
        this.collectSrc = collectSrc;
    }

    public String getCollectSrcId() {
        return collectSrcId;
    }

    public void setCollectSrcId(String collectSrcId) {
        this.collectSrcId = collectSrcId;
    }

    public int getCollectSrcType() {
        return collectSrcType;
    }

    public void setCollectSrcType(int collectSrcType) {
        this.collectSrcType = collectSrcType;
    }

    public String getCollectUserId() {
        return collectUserId;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

}
