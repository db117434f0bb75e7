/*
 * Binds reconciliation statements to rows of item_my_reconciliation, showing the statement number,
 * operator, creation time, total amount and payment status. The amount is formatted by
 * doubleToTwoDecimal, suffixed with yuan2, and passed to StringTextView with the bare number as
 * target text.
 */
package com.dordatec.car.ui.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.MyReconciliationBean;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.StringTextView;
import com.dordatec.car.view.fonts.TTFTextView;

public class MyReconciliationAdapter extends BaseQuickAdapter<MyReconciliationBean, BaseViewHolder> {
    public MyReconciliationAdapter() {
        this(R.layout.item_my_reconciliation);
    }

    public MyReconciliationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReconciliationBean item) {
        helper.setText(R.id.tv_number,item.getReconciliationNum());
        helper.setText(R.id.tv_producer,item.getOpeUserName());
        helper.setText(R.id.tv_producer_time,item.getRegTime());
        String amount = NumberUtil.doubleToTwoDecimal(item.getTotalAmount());
        amount =   amount + StringUtils.getString(R.string.yuan2);
        TTFTextView tvAmount = helper.getView(R.id.tv_amount);
        new  StringTextView(tvAmount)
                .setStrText(amount)
                .setColor(mContext.getResources().getColor(R.color.redf0))
                .setTextSize(1.5f)
                .setTargetText(NumberUtil.doubleToTwoDecimal(item.getTotalAmount()))
                .setUnderline(false)
                .setClick(false)
                .create();//金额

        TTFTextView tvStatus = helper.getView(R.id.tv_status);//状态 1 待支付 其他 已支付
        // Status 1 shows a plain to_paid label at 16sp in gray33. Any other value is treated as
        // paid and shows the regTime in brackets, three spaces and str_pay_finish at 11sp in
        // gray99, with str_pay_finish given to StringTextView as target text in yellowf17. Both
        // branches set the size and colour because rows are reused.
        if(item.getStatus() == 1){
            tvStatus.setText(R.string.to_paid);
            tvStatus.setTextSize(16);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray33));
        }else{
            tvStatus.setTextSize(11);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray99));

            String finish = mContext.getString(R.string.str_pay_finish);
            String strFinish = "(" + item.getRegTime() + ")"+"   " +finish;
            new  StringTextView(tvStatus)
                    .setStrText(strFinish)
                    .setColor(mContext.getResources().getColor(R.color.yellowf17))
                    .setTextSize(1.5f)
                    .setTargetText(finish)
                    .setUnderline(false)
                    .setClick(false)
                    .create();
        }
    }
}
