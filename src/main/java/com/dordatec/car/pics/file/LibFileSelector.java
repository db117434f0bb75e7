/*
 * Opens a document picker for a single file of the listed types, but only after storage permission
 * is granted. A permission callback gates the picker, and the picker is started with
 * REQUEST_CODE_FILE, so its result comes back through the calling activity's result handling.
 */
package com.dordatec.car.pics.file;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;
import com.zlylib.fileselectorlib.FileSelector;

public class LibFileSelector {

    /**
     * 可选择的文档类型
     */
    public static final String[] FILE_TYPES = new String[]{"doc", "docx", "xls", "xlsx", "txt", "pdf", "zip", "ppt", "pptx"};
    public static final int REQUEST_CODE_FILE = 300;

    /**
     * 选择文档 工具方法
     */
    public static void selectDocument(Activity activity, OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        PermissionController permissionController = new PermissionController(activity);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean ok) {
                if (!ok) {
                    return;
                }

                // The cast requires the caller to pass an AppCompatActivity. Any other Activity
                // throws ClassCastException here, inside the permission callback rather than at
                // the call site.
                FileSelector.from((AppCompatActivity) activity)
                        //设置是否单选
                        .isSingle()
                        //设置最大选中的数目(多选才生效)
                        .setMaxCount(1)
                        //设置要过滤的类型
                        .setFileTypes(FILE_TYPES)
                        //设置排序类型
                        .setSortType(0)
                        .requestCode(REQUEST_CODE_FILE)
                        .start();

            }
        });
        permissionController.requestPermission(PermissionConstant.STORAGE);
    }
}
