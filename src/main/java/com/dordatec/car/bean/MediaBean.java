/*
 * Describes one media file: its URL, its own id, a source id and a color id, integer codes for
 * file type, source type and source subtype, and an integer resource field. Each accessor passes
 * its value straight through.
 */
package com.dordatec.car.bean;

public class MediaBean {

    private String carMediaColorId;
    /**
     * Integer codes default to 0 until set; their meanings are assigned by the code that reads
     * them.
     */
    private int mediaFileType;
    private String mediaFileUrl;
    private String mediaId;
    private String mediaSrcId;
    private int mediaSrcSubType;
    private int mediaSrcType;

    public int getResBitmapVIP() {
        return resBitmapVIP;
    }

    public void setResBitmapVIP(int resBitmapVIP) {
        this.resBitmapVIP = resBitmapVIP;
    }

    /**
     * Declared after its accessors, which Java allows; it defaults to 0 like the other int fields.
     */
    private int resBitmapVIP;
    public String getCarMediaColorId() {
        return carMediaColorId;
    }

    public void setCarMediaColorId(String carMediaColorId) {
        this.carMediaColorId = carMediaColorId;
    }

    public int getMediaFileType() {
        return mediaFileType;
    }

    public void setMediaFileType(int mediaFileType) {
        this.mediaFileType = mediaFileType;
    }

    public String getMediaFileUrl() {
        return mediaFileUrl;
    }

    public void setMediaFileUrl(String mediaFileUrl) {
        this.mediaFileUrl = mediaFileUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaSrcId() {
        return mediaSrcId;
    }

    public void setMediaSrcId(String mediaSrcId) {
        this.mediaSrcId = mediaSrcId;
    }

    public int getMediaSrcSubType() {
        return mediaSrcSubType;
    }

    public void setMediaSrcSubType(int mediaSrcSubType) {
        this.mediaSrcSubType = mediaSrcSubType;
    }

    public int getMediaSrcType() {
        return mediaSrcType;
    }

    public void setMediaSrcType(int mediaSrcType) {
        this.mediaSrcType = mediaSrcType;
    }
}
