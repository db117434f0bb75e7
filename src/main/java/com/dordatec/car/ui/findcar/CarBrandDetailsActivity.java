/*
 * Shows a brand memo screen whose body text is the string the caller passes under the "content"
 * extra.
 */
package com.dordatec.car.ui.findcar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.view.fonts.TTFTextView;

/**
 * 需要汽车品牌的显示界面
 */
public class CarBrandDetailsActivity extends BaseViewActivity {
    @BindView(R.id.tv_content)
    TTFTextView tvContent;

    public static void startCarBrandDetailsActivity(Context context, String data) {
        Intent intent = new Intent(context, CarBrandDetailsActivity.class);
        // This key must match the getStringExtra call in initView.
        intent.putExtra("content", data);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View v) {
        setTitleCenter(R.string.brand_memo);
        // This is null when the activity is started without the extra.
        String cont = getIntent().getStringExtra("content");

        tvContent.setText(cont);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_car_brand_details;
    }
}
