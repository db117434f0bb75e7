/*
 * Describes one colour option tied to a brand, with a type code, a usage count and a UI selection
 * flag. Accessors only copy fields, and no value is checked.
 */
package com.dordatec.car.bean;

public class CarColorBean {
    /**
     * Nests a full BrandBean. That class is Parcelable, but this one is not, so this object cannot
     * be put into a Parcel as it stands.
     */
    private BrandBean brandInfo;//	品牌信息	表品牌信息
    private String carColor;//	颜色	varchar (20)
    private int carColorCount;//	颜色计数	int (10)
    private String carColorId;//	颜色ID long(20)
    private int carColorType;//	颜色类型	int (1)	1:内饰 2:外饰
    private String regTime;//	创建时间	datetime (6)
    /**
     * Client-side state that starts false and changes only through setSelect.
     */
    private boolean isSelect;//是否被选中

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public BrandBean getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(BrandBean brandInfo) {
        this.brandInfo = brandInfo;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public int getCarColorCount() {
        return carColorCount;
    }

    public void setCarColorCount(int carColorCount) {
        this.carColorCount = carColorCount;
    }

    public String getCarColorId() {
        return carColorId;
    }

    public void setCarColorId(String carColorId) {
        this.carColorId = carColorId;
    }

    public int getCarColorType() {
        return carColorType;
    }

    public void setCarColorType(int carColorType) {
        this.carColorType = carColorType;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }
}
