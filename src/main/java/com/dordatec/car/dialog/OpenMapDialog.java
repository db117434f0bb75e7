/*
 * Bottom-sheet dialog offering two external map apps for driving directions to a fixed destination
 * given at construction. Each option first dismisses the dialog, then asks AppUtils whether the
 * target package is installed. If it is, the option builds a deep-link URI from the stored
 * coordinates and address and starts a VIEW intent pinned to that package; if not, it hands the
 * package name to ToolsUtils.openMarketApp. The cancel option only dismisses. setLayout supplies
 * the layout in which initView looks up its three views.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseBottomDialog;
import com.dordatec.car.map.LngLonUtils;
import com.dordatec.car.utils.ToolsUtils;

public class OpenMapDialog extends BaseBottomDialog {

    /**
     * Destination coordinates as passed by the caller; the second map path sends them unchanged,
     * while the first converts them before use.
     */
    private double latitude, longtitude;
    private String address;

    public OpenMapDialog(Context context, double latitude, double longtitude, String address) {
        super(context);
        this.latitude = latitude;
        this.longtitude = longtitude;
        this.address = address;
    }

    @Override
    protected void initView() {
        TextView tv_baidu = findViewById(R.id.tv_baidu);
        TextView tv_gaode = findViewById(R.id.tv_gaode);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
                    openBaiduNavi();
                } else {
                    ToolsUtils.openMarketApp(mContext, "", "com.baidu.BaiduMap");
                }
            }
        });
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
                    openGaoDeNavi();
                } else {
                    ToolsUtils.openMarketApp(mContext, "", "com.autonavi.minimap");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void openBaiduNavi() {
        // The coordinates go through LngLonUtils.gcj02_To_Bd09, and the two returned values are
        // written into the destination in array order, so this link never carries the raw latitude
        // and longitude.
        double[] gcj02_To_Bd09 = LngLonUtils.gcj02_To_Bd09(latitude,longtitude);
        StringBuilder gotopath = new StringBuilder();
        gotopath.append("baidumap://map/direction?")
                .append("destination=latlng:")
                .append(gcj02_To_Bd09[0]).append(",")
                .append(gcj02_To_Bd09[1]).append("|name:")
                .append(address)
                .append("&mode=driving");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(gotopath.toString()));
        // setPackage restricts resolution to the package that was just checked, so no other app
        // handling the same scheme can take the intent.
        intent.setPackage("com.baidu.BaiduMap");
        mContext.startActivity(intent);
    }

    private void openGaoDeNavi() {
        StringBuilder gotopath = new StringBuilder();
        gotopath.append("amapuri://route/plan/?")
                .append("dlat=")
                .append(latitude)
                .append("&dlon=")
                .append(longtitude)
                .append("&dname=")
                .append(address)
                .append("&dev=0&t=0");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(gotopath.toString()));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.autonavi.minimap");
        mContext.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_open_map;
    }
}
