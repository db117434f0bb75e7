/*
 * Icon resource and title for one share target, plus a factory for the fixed share list.
 */
package com.dordatec.car.share.umsdk.um;

import android.content.Context;

import com.dordatec.car.R;

import java.util.ArrayList;
import java.util.List;

public class ShareItemBean {
    public int resId;
    public String title;

    public ShareItemBean(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    /**
     * Returns a new two-item list in grid order: WeChat at 0, moments at 1. The context is used
     * only to read the moments title.
     */
    public static List<ShareItemBean> getShareData(Context context) {
        List<ShareItemBean> beans = new ArrayList<>();
        beans.add(new ShareItemBean(R.mipmap.icon_share_weixin, "WeChat"));
        beans.add(new ShareItemBean(R.mipmap.icon_share_wechat_circle, context.getString(R.string.str_wechat_circle)));
        return beans;
    }
}
