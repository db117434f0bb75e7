/*
 * Describes one region in a hierarchy. Each instance can point up through parentRegion and down
 * through childrenRegions, and carries a selection flag for choosing a region in the UI. Accessors
 * only read and write fields, with no validation and no syncing between related fields.
 */
package com.dordatec.car.bean;

import java.util.List;

public class AreaBean {
    private int editable;//	是否允许修改	int (1)	1:是(默认)2:否
    private int endNodeFlg;//	是否末端地区	int (4)
    /**
     * Holds the full parent object, set apart from parentRegionId, so the two disagree if only one
     * of them is filled in; walking the parent links ends at the first null parent.
     */
    private AreaBean parentRegion;//	父级地址信息	Region
    private String parentRegionId;//	父级id
    private String regTime;//	创建时间
    private String regionId;//	地区ID
    private int regionLevel;//	地区级别
    private String regionName;//	地区名称
    private String regionPath;//	地区全称（格式：北京市-北京市-海淀区）	varchar (50)

    //cus添加
    private boolean isSelect;//是否被选中
    /**
     * The getter returns this same list reference, so changes a caller makes to the returned list
     * show up in this object; it stays null until set.
     */
    private List<AreaBean> childrenRegions;//子地区

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public int getEndNodeFlg() {
        return endNodeFlg;
    }

    public void setEndNodeFlg(int endNodeFlg) {
        this.endNodeFlg = endNodeFlg;
    }

    public AreaBean getParentRegion() {
        return parentRegion;
    }

    public void setParentRegion(AreaBean parentRegion) {
        this.parentRegion = parentRegion;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public void setRegionLevel(int regionLevel) {
        this.regionLevel = regionLevel;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath;
    }

    public List<AreaBean> getChildrenRegions() {
        return childrenRegions;
    }

    public void setChildrenRegions(List<AreaBean> childrenRegions) {
        this.childrenRegions = childrenRegions;
    }

    /**
     * Starts false and changes only through setSelect, because no other member touches it.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
