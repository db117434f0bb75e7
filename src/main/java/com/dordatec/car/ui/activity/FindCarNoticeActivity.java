/*
 * Shows a fixed notice: initView sets the title and fills the text view with the contents of a
 * text file read from the app's assets.
 */
package com.dordatec.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ResourceUtils;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.view.fonts.TTFTextView;

public class FindCarNoticeActivity extends BaseViewActivity {

    @BindView(R.id.tv_content) TTFTextView tv_content;

    public static void startFindCarNoticeActivity(Context context){
        Intent intent = new Intent(context, FindCarNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.action_launch_tips);

        // The path is relative to the assets folder, and the whole file is read on the main thread
        // each time the screen opens.
        String content= ResourceUtils.readAssets2String("user/findcar_payment.txt");
        tv_content.setText(content);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_find_car_notice;
    }

}
