/*
 * Wraps a single QuotationsAnalysisBean as its data field, on top of whatever BaseBean carries.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class QuotationsAnalysisDetails extends BaseBean {
    private QuotationsAnalysisBean data;

    public QuotationsAnalysisBean getData() {
        return data;
    }

    public void setData(QuotationsAnalysisBean data) {
        this.data = data;
    }
}
