/*
 * Models the rows of the order filter list: a title row for each group, followed by a content row
 * that carries the whole group's options as one list. Each option keeps its own selected and
 * clickable state, changed in place through its setters.
 */
package com.dordatec.car.bean.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Order filter row: a group title, or the options of that group.
 */
public class OrderFilterSection extends SectionEntity<List<OrderFilterSection.OrderFilterSelect>> {

    public OrderFilterSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OrderFilterSection(List<OrderFilterSelect> t) {
        super(t);
    }

    /**
     * One option of a filter group.
     */
    public static class OrderFilterSelect {
        private String content;
        private boolean isSelected;
        //可点击
        private boolean isClick;

        /**
         * Selected and clickable are independent, so an option can be shown selected yet not
         * tappable.
         */
        public OrderFilterSelect(String content, boolean isSelected, boolean isClick) {
            this.content = content;
            this.isSelected = isSelected;
            this.isClick = isClick;
        }

        public String getContent() {
            return content;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }
    }
}
