package com.dordatec.car.bean;

/**
 * One uploaded file: filePath is sent back in later requests, fileUrl is for display.
 */
public class FileUploadBean {
    private String filePath;
    private String fileUrl;

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
