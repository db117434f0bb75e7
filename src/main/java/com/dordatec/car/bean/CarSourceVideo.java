package com.dordatec.car.bean;

/**
 * One page of the car detail pager: type 1 is a video (videoImg is its cover), 2 an image.
 */
public class CarSourceVideo {
    /**
     * An int left unset is 0, which is neither video (1) nor image (2), so set it before the page
     * is bound.
     */
    private int type;
    /**
     * For a type-1 page this is the cover shown before the video plays.
     */
    private String videoImg;
    private String videoName;
    private String videoUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
