/*
 * Binds purchase records to a list row with BaseQuickAdapter, filling three labels through format
 * strings: the recharge amount, the time and the payment type name.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.PurchaseRecordsBean;
import com.dordatec.car.utils.NumberUtil;

public class MemberPurchaseRecordsAdapter extends BaseQuickAdapter<PurchaseRecordsBean, BaseViewHolder> {
    public MemberPurchaseRecordsAdapter() {
        this(R.layout.item_member_purchase_records);
    }

    public MemberPurchaseRecordsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseRecordsBean item) {
        // The amount is passed through NumberUtil.doubleToTwoDecimal before it goes into the
        // str_buy_money format.
        helper.setText(R.id.tv_buy_money, String.format(mContext.getString(R.string.str_buy_money), NumberUtil.doubleToTwoDecimal(item.getRechargeAmount())));
        helper.setText(R.id.tv_buy_time, String.format(mContext.getString(R.string.str_buy_time), item.getRegTime()));
        // getPayRecord() must return a record here, since the type name is read from it directly.
        helper.setText(R.id.tv_buy_type, String.format(mContext.getString(R.string.str_buy_type), item.getPayRecord().getPayTypeName()));
    }
}
