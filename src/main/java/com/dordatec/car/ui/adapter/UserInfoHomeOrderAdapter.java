/*
 * Reuses the order list row binding for orders shown on a user's home page.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.OrderBean;

/**
 * 用户主页的订单：与订单列表同一行样式，点整行看详情
 */
public class UserInfoHomeOrderAdapter extends OrderAdapter {

    @Override
    protected void convert(BaseViewHolder holder, OrderBean item) {
        // The parent sets up the row first, so the hide below is applied last.
        super.convert(holder, item);
        // 看的是别人的订单，取消、付款、提车本就不显示；联系按钮在这里没有去处
        holder.setGone(R.id.tv_service, false);
    }
}
