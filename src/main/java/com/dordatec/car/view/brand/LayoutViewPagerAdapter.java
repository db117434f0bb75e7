/*
 * Pages a fixed list of prebuilt Views, using each View itself as its page key: instantiateItem
 * attaches it to the container, destroyItem detaches it, and isViewFromObject compares by
 * identity.
 */
package com.dordatec.car.view.brand;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class LayoutViewPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public LayoutViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }


    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setNewData(List<View> list) {
        // Refills the list given to the constructor in place, so the caller's list changes too.
        viewList.clear();
        viewList.addAll(list);
        notifyDataSetChanged();
    }
}
