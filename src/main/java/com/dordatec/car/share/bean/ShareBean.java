package com.dordatec.car.share.bean;

/**
 * What to share (title, description, link or video address, local image or file path), and as an
 * EventBus event the outcome of a share: 0 success, -1 failure.
 */
public class ShareBean {

    private String title;
    private String description;
    private String url;
    private String path;
    /**
     * 0 is also the default, so a bean whose status was never set reads as success.
     */
    private int shareStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Web page address, or video address for a video share.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Local image or file path; for a web page or video its image is the thumbnail.
     */
    public String getPath() {
        return path;
    }

    /**
     * May be null; WechatUtils then sends no thumbnail, and an image share sends nothing.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }
}
