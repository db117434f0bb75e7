package com.dordatec.car.bean.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dordatec.car.bean.CarColorImageBean;

import java.util.List;

/**
 * Car detail row: a header naming an image or video group, or the items of that group. A header
 * keeps its type (1 exterior, 2 interior) and whether the group is video.
 */
public class CarDetailSection extends SectionEntity<List<CarColorImageBean>> {
    private int type;
    private boolean isVideoType;

    /**
     * Only header rows carry type and isVideoType.
     */
    public CarDetailSection(boolean isHeader, String header, int type, boolean isVideoType) {
        super(isHeader, header);
        this.type = type;
        this.isVideoType = isVideoType;
    }

    /**
     * Item rows keep type 0 and isVideoType false, so take both values from the header row above
     * the items.
     */
    public CarDetailSection(List<CarColorImageBean> t) {
        super(t);
    }

    public int getType() {
        return type;
    }

    public boolean isVideoType() {
        return isVideoType;
    }
}
