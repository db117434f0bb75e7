// Stand-in for the Hyphenate chat SDK 3.x file body (also the base of image, video and voice
// bodies). Nothing is uploaded: the remote URL is whatever was set on a delivered message.
package com.hyphenate.chat;

import java.io.File;

public class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;
    private String fileName;
    private String remoteUrl;

    public EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        this.fileName = localUrl == null ? null : new File(localUrl).getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
