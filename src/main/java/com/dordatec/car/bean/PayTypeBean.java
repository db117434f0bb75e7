/*
 * Data holder for one payment option: its id, name, integer type, merchant name, memo and whether
 * it is the default; it extends BaseBean.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class PayTypeBean extends BaseBean {

    private String memo;
    /**
     * False unless set; nothing here keeps a single option the default across a list.
     */
    private boolean defaultFlg;
    private String mchName;
    /**
     * An int code with no constants defined in this class.
     */
    private int payType;
    private String payTypeId;
    private String payTypeName;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public boolean isDefaultFlg() {
        return defaultFlg;
    }

    public void setDefaultFlg(boolean defaultFlg) {
        this.defaultFlg = defaultFlg;
    }

    public String getMchName() {
        return mchName;
    }

    public void setMchName(String mchName) {
        this.mchName = mchName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

}
