/*
 * Mutable bean holding the id, display name and image string for one group member. It is built
 * empty with the no-arg constructor and filled through setters, so each field is null until set.
 */
package com.dordatec.chatlib.adapter;

public class GroupMemberList {

    public GroupMemberList() {

    }

    private String huanxinId;
    private String huanxinName;
    private String huanxinImg;

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public String getHuanxinName() {
        return huanxinName;
    }

    public void setHuanxinName(String huanxinName) {
        this.huanxinName = huanxinName;
    }

    public String getHuanxinImg() {
        return huanxinImg;
    }

    public void setHuanxinImg(String huanxinImg) {
        this.huanxinImg = huanxinImg;
    }
}
