package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

import java.util.List;

/**
 * Series of a brand in groups: typeCode "hot" for hot series, "other" for the rest.
 */
public class BrandVehicleGroupParent extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Compare with equals against "hot" or "other"; the value picks which header the group
         * gets.
         */
        private String typeCode;
        /**
         * Each list becomes one header followed by its series rows.
         */
        private List<BrandVehicleBean> brandVehicleList;

        public String getTypeCode() {
            return typeCode;
        }

        public List<BrandVehicleBean> getBrandVehicleList() {
            return brandVehicleList;
        }
    }
}
