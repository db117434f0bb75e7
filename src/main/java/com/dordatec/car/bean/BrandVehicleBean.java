/*
 * Holds one car series of a brand for the series picker; brand fields are read-only once parsed,
 * while the series id, name and selection flag can be set by the client.
 */
package com.dordatec.car.bean;

/**
 * Car series (vehicle) of a brand. isSelect is client-side UI state.
 */
public class BrandVehicleBean {
    private String brandId;
    private String brandName;
    private String brandMemo;
    private String vehicleId;//车系ID
    private String vehicleName;//车系名称
    private boolean isSelect;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandMemo() {
        return brandMemo;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    /**
     * Selection state of the row; plain false until setSelect changes it, unless the parsed data
     * carried a value.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
