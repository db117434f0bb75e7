/*
 * Carries an unpaged list of FileUploadBean in a BaseBean subtype; getData returns null until
 * setData is called.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

import java.util.List;

public class FileUploadParent extends BaseBean {
    private List<FileUploadBean> data;

    public List<FileUploadBean> getData() {
        return data;
    }

    public void setData(List<FileUploadBean> data) {
        this.data = data;
    }
}
