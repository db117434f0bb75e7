/*
 * Wraps a PageBean of QuotationsAnalysisBean items as its data field, unlike
 * QuotationsAnalysisDetails, which holds one item on its own.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class QuotationsAnalysisParent extends BaseBean {
    private PageBean<QuotationsAnalysisBean> data;

    public PageBean<QuotationsAnalysisBean> getData() {
        return data;
    }

    public void setData(PageBean<QuotationsAnalysisBean> data) {
        this.data = data;
    }
}
