/*
 * Shows a filtered car list by hosting a MyFindCarListFragment built from the status string passed
 * in the "status" extra.
 */
package com.dordatec.car.ui.findcar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;

public class FindCarFilterActivity extends BaseViewActivity {
    public static void startFindCarFilterActivity(Context context, String carStatus) {
        Intent intent = new Intent(context, FindCarFilterActivity.class);
        intent.putExtra("status", carStatus);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View v) {
        setTitleCenter(R.string.str_filter_result);
        String carStatus = getIntent().getStringExtra("status");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the frame before it adds the new one, so the
        // frame holds a single list; the first argument is passed empty.
        fragmentTransaction.replace(R.id.frame_findcar_filter, MyFindCarListFragment.newInstance("", carStatus));
        // commit is asynchronous, so the fragment is attached on a later main-thread pass rather
        // than inside initView.
        fragmentTransaction.commit();

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_find_car_filter;
    }
}
