/*
 * Binds a car's colour images to grid cells. An item flagged as VIP-only hides the image and shows
 * a tagged upsell panel that opens the payment screen when tapped. The panel text depends on the
 * subtype set through setSrcSubType, and the tag lets a later bind of the same recycled cell find
 * the panel and remove it.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.ui.activity.PayActivity;

public class CarImageAdapter extends BaseQuickAdapter<CarColorImageBean, BaseViewHolder> {
    /**
     * Only "1" selects the exterior tips text, and any other value, including the default empty
     * string, selects the interior text. It must be set before binding for the text to match.
     */
    private String srcSubType = "";

    /**
     * Marks the inflated tips panel so that findViewWithTag can find it in a recycled cell.
     */
    private static final String VIP_TIPS_TAG = "vip_tips";

    public CarImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSrcSubType(String srcSubType) {
        this.srcSubType = srcSubType;
    }

    public CarImageAdapter() {
        this(R.layout.item_car_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarColorImageBean item) {
        LinearLayout ll_grid = helper.getView(R.id.ll_grid);
        SimpleDraweeView sdv_car_img = helper.getView(R.id.sdv_car_img);
        // The earlier panel is removed and the image view is made visible again before each bind,
        // so a cell that showed a locked item can show a normal image.
        View oldTips = ll_grid.findViewWithTag(VIP_TIPS_TAG);
        if (oldTips != null) {
            ll_grid.removeView(oldTips);
        }
        sdv_car_img.setVisibility(View.VISIBLE);
        if (item.getResBitmapVIP() != 0) {//开通VIP会员
            // Hides the image view and appends the panel; a panel from an earlier binding
            // is removed above.
            sdv_car_img.setVisibility(View.GONE);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_no_vip_tips, null);
            inflate.setTag(VIP_TIPS_TAG);
            TextView tv_vip_tips = inflate.findViewById(R.id.tv_vip_tips);
            if (srcSubType.equals("1")) {//外观
                tv_vip_tips.setText(R.string.update_vip_car_color_out);
            } else {//内饰
                tv_vip_tips.setText(R.string.update_vip_car_color_int);
            }
            // The panel is given the graycc background colour.
            inflate.setBackgroundColor(mContext.getResources().getColor(R.color.graycc));
            ll_grid.addView(inflate);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayActivity.startPayActivity(mContext, true, "", "", "", "", "", "", "");
                }
            });
        } else if (!TextUtils.isEmpty(item.getImgUrl())){
            sdv_car_img.setImageURI(Uri.parse(item.getImgUrl()+"?x-oss-process=image/quality,q_50"));
        }
    }

}
