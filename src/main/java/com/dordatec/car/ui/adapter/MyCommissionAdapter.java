/*
 * Binds commission records to rows of item_my_commission, showing the order number, a label chosen
 * from the commission type, the customer and two amounts. Each amount is formatted by
 * NumberUtil.doubleToTwoDecimal, suffixed with the yuan2 string, and handed to StringTextView with
 * the bare number as target text.
 */
package com.dordatec.car.ui.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.MyCommissionBean;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.StringTextView;
import com.dordatec.car.view.fonts.TTFTextView;

public class MyCommissionAdapter extends BaseQuickAdapter<MyCommissionBean, BaseViewHolder> {

    public MyCommissionAdapter() {
        this(R.layout.item_my_commission);
    }

    public MyCommissionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommissionBean item) {

        helper.setText(R.id.tv_order_code,item.getOrderNum());

        int type = item.getCommissionType();

        // Only TYPE_MEMBER and TYPE_BUY have their own labels; every other commissionType value,
        // including unknown ones, shows the search_car label.
        if (type == MyCommissionBean.CommissionType.TYPE_MEMBER) {//充值次数
            helper.setText(R.id.tv_order_type,R.string.str_member_recharge);
        } else if (type == MyCommissionBean.CommissionType.TYPE_BUY) {//买车辆
            helper.setText(R.id.tv_order_type,R.string.mcd_buy_car);
        } else {
            helper.setText(R.id.tv_order_type,R.string.search_car);//求购
        }

        String payAmount = NumberUtil.doubleToTwoDecimal(item.getPayAmount());
        payAmount = payAmount + StringUtils.getString(R.string.yuan2);
        TTFTextView tvOrderAmount = helper.getView(R.id.tv_order_amount);
        // doubleToTwoDecimal is called again for the target text, so the target is identical to
        // the start of the full string. Underline and click handling are both switched off.
        new StringTextView(tvOrderAmount)
                .setStrText(payAmount)
                .setColor(mContext.getResources().getColor(R.color.redf0))
                .setTextSize(1.5f)
                .setTargetText(NumberUtil.doubleToTwoDecimal(item.getPayAmount()))
                .setUnderline(false)
                .setClick(false)
                .create();//实收款金额

        helper.setText(R.id.tv_client,item.getCustomerName());//客户
        String commission = NumberUtil.doubleToTwoDecimal(item.getCommission());
        commission =  commission + StringUtils.getString(R.string.yuan2);
        TTFTextView tvCommissionAmount = helper.getView(R.id.tv_commission_amount);
        // The commission amount uses the same colour, size factor and target rule as the paid
        // amount above.
        new StringTextView(tvCommissionAmount)
                .setStrText(commission)
                .setColor(mContext.getResources().getColor(R.color.redf0))
                .setTextSize(1.5f)
                .setTargetText(NumberUtil.doubleToTwoDecimal(item.getCommission()))
                .setUnderline(false)
                .setClick(false)
                .create();//佣金金额
    }
}
