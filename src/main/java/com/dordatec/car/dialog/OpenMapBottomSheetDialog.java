/*
 * Bottom sheet offering two navigation apps and a cancel button, fed by the destination that
 * newInstance stores in the fragment arguments and onCreate reads back. Each map tap takes the
 * activity, dismisses the sheet, and then either starts that app through a deep link limited to
 * its package or, when the package is not installed, sends the user to its store page.
 */
package com.dordatec.car.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dordatec.car.R;
import com.dordatec.car.map.LngLonUtils;
import com.dordatec.car.utils.ToolsUtils;

/**
 * 百度地图选点界面的导航：百度地图或高德地图。坐标是百度坐标（BD-09），百度地图原样接收，高德地图先转成 GCJ-02
 */
public class OpenMapBottomSheetDialog extends BottomSheetDialogFragment {

    private double latitude, longtitude;
    private String address;

    public static OpenMapBottomSheetDialog newInstance(double latitude, double longtitude, String address) {
        OpenMapBottomSheetDialog dialog = new OpenMapBottomSheetDialog();
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longtitude);
        args.putString("address", address);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written in newInstance.
        latitude = getArguments().getDouble("latitude");
        longtitude = getArguments().getDouble("longitude");
        address = getArguments().getString("address");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_open_map, container, false);
        view.findViewById(R.id.tv_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is taken before dismiss, because once the sheet is dismissed the
                // fragment may be detached and requireActivity would throw.
                Activity activity = requireActivity();
                dismiss();
                if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
                    open(activity, "baidumap://map/direction?destination=latlng:" + latitude + "," + longtitude + "|name:" + address
                            + "&coord_type=bd09ll&mode=driving", "com.baidu.BaiduMap");
                } else {
                    ToolsUtils.openMarketApp(activity, "", "com.baidu.BaiduMap");
                }
            }
        });
        view.findViewById(R.id.tv_gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = requireActivity();
                dismiss();
                if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
                    // The converted array is read with index 0 as latitude and index 1 as
                    // longitude, matching the dlat and dlon parameters below.
                    double[] gcj02 = LngLonUtils.bd09_To_Gcj02(latitude, longtitude);
                    open(activity, "amapuri://route/plan/?dlat=" + gcj02[0] + "&dlon=" + gcj02[1] + "&dname=" + address + "&dev=0&t=0",
                            "com.autonavi.minimap");
                } else {
                    ToolsUtils.openMarketApp(activity, "", "com.autonavi.minimap");
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * setPackage ties the view intent to the map app that was just checked as installed, so the
     * deep link goes to that app rather than to whatever else handles the URI.
     */
    private static void open(Activity activity, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }
}
