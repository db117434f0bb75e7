package com.dordatec.car.bean;

import java.util.List;

/**
 * Brands of one service type.
 */
public class BrandGroupBean {
    //服务类型 1:免费品牌 2:会员品牌
    private int serviceType;
    /**
     * Every brand in this list belongs to the serviceType of this group.
     */
    private List<BrandBean> brandList;

    public int getServiceType() {
        return serviceType;
    }

    public List<BrandBean> getBrandList() {
        return brandList;
    }
}
