/*
 * Shows a sectioned filter list in which each header row carries a title and each content row
 * holds a grid of options. For every content row a new OrderFilterSelectAdapter is built over that
 * section's option list and set on the row's non-scrolling grid. A tap on a clickable option goes
 * from the grid adapter's child listener up to the outer OnOrderItemFilterListener as a row
 * position plus an option index. Option colors come from each option's isSelected at bind time, so
 * a change to that flag shows only after the row is bound again.
 */
package com.dordatec.car.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.adapter.OrderFilterSection;
import com.dordatec.car.bean.adapter.OrderFilterSection.OrderFilterSelect;
import com.dordatec.car.view.noscroll.NoScrollGridView;

import java.util.List;

public class OrderFilterAdapter extends BaseSectionQuickAdapter<OrderFilterSection,
        BaseViewHolder> {

    public OrderFilterAdapter(List<OrderFilterSection> data) {
        this(R.layout.item_order_filter_content, R.layout.item_order_filter_header,
                data);
    }

    public OrderFilterAdapter(int layoutResId, int sectionHeadResId, List<OrderFilterSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OrderFilterSection item) {
        helper.setText(R.id.tv_item_order_filter_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderFilterSection item) {
        // item.t is this content row's option list; the grid adapter keeps this same list instance
        // as its data.
        List<OrderFilterSelect> orderFilterSelects = item.t;
        OrderFilterSelectAdapter selectAdapter = new OrderFilterSelectAdapter(mContext,
                orderFilterSelects);
        NoScrollGridView nsgvFilter = helper.getView(R.id.nsgv_filter);
        nsgvFilter.setAdapter(selectAdapter);
        // 将二级条目的点击转发给外部监听
        selectAdapter.setOnOrderChildItemFilterListener(new OnOrderChildItemFilterListener() {
            @Override
            public void onOrderChildItem(View view, int position) {
                if(onOrderItemFilterListener != null){
                    onOrderItemFilterListener.onOrderGroupItem(view,
                            helper.getAdapterPosition(),
                            position);
                }
            }
        });
    }

    public interface OnOrderChildItemFilterListener {
        /**
         * 二级列表条目点击事件
         *
         * @param view     点击的View
         * @param position 点击的条目
         */
        public void onOrderChildItem(View view, int position);
    }

    public interface OnOrderItemFilterListener {
        /**
         * @param view           选中的条目的View
         * @param groupPosition 点击了哪个一级条目
         * @param childPosition 点击了哪个二级条目
         */
        public void onOrderGroupItem(View view, int groupPosition,
                                    int childPosition);
    }

    /**
     * Optional; while it is null, option taps are dropped without any effect.
     */
    private OnOrderItemFilterListener onOrderItemFilterListener;

    public void setOnOrderItemFilterListener(OnOrderItemFilterListener
                                                     onOrderItemFilterListener) {
        this.onOrderItemFilterListener = onOrderItemFilterListener;
    }

    /**
     * Plain grid adapter over one section's options, where each cell is a title TextView colored
     * by the option's selected flag.
     */
    public static class OrderFilterSelectAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<OrderFilterSelect> list;
        private Context context;
        private OnOrderChildItemFilterListener onOrderChildItemFilterListener;

        public void setOnOrderChildItemFilterListener(OnOrderChildItemFilterListener
                                                              onOrderChildItemFilterListener) {
            this.onOrderChildItemFilterListener = onOrderChildItemFilterListener;
        }

        public OrderFilterSelectAdapter(Context context,
                                        List<OrderFilterSelect> orderFilterSelects) {
            this.context = context;
            this.list = orderFilterSelects;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they do not stay attached to an option if the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 其实应该view缓存的
            View view = layoutInflater.inflate(R.layout.item_order_filter_grid_content,
                    null, false);
            TextView titleView = view.findViewById(R.id.tv_item_order_filter_title);
            OrderFilterSelect orderFilterSelect = list.get(position);

            // Selected options get yellow text on the yellow stroked background, others gray text
            // on the gray background; each branch sets both color and background.
            if(orderFilterSelect.isSelected()){
                titleView.setTextColor(context.getResources().getColor(R.color.yellowf17));
                titleView.setBackground(context.getResources().getDrawable(R.drawable.bg_stroke_yellowf17_yellowfce_corner30));
            }else{
                titleView.setTextColor(context.getResources().getColor(R.color.gray33));
                titleView.setBackground(context.getResources().getDrawable(R.drawable.bg_grayea_corner20));
            }

            titleView.setText(orderFilterSelect.getContent());
            // The position and option are captured for this cell; options whose isClick is false
            // ignore taps and notify no listener.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderFilterSelect.isClick()) {
                        if (onOrderChildItemFilterListener != null) {
                            onOrderChildItemFilterListener.onOrderChildItem(v,
                                    position);
                        }
                    }
                }
            });
            // The title view found inside the inflated layout is what the grid receives as the
            // cell.
            return titleView;
        }

    }
}
