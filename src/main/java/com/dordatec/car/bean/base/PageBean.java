package com.dordatec.car.bean.base;

import java.util.List;

/**
 * One page of a list: offset is the offset of the next page, totalSize the size of the whole list.
 */
public class PageBean<T> {
    private List<T> dataList;
    /**
     * Send this back as the offset of the next request; with offset 20 and totalSize 45, 25 items
     * remain, and paging ends once offset reaches totalSize.
     */
    private int offset;
    private int totalSize;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
