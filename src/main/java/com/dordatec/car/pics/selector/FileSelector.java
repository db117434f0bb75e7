/*
 * Wraps PictureSelector and a permission prompt into static helpers that pick images or videos
 * from the gallery or camera, and turns a chosen LocalMedia into a file path. Each picker method
 * follows the same order: build a PermissionController, attach a listener, then request STORAGE or
 * CAMERA_STORAGE. The picker opens only inside that listener when ok is true, and its selection
 * goes straight to the caller's OnResultCallbackListener. The methods differ in source, count
 * limits, compression, cropping, size filter and permission set. getSinglePath and
 * getSingleVideoPath read a path from the LocalMedia items those callbacks receive.
 */
package com.dordatec.car.pics.selector;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.dialog.ImageSelectDialog;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;

public class FileSelector {

    /**
     * 10 * 1024 = 10240. It is applied through filterMaxFileSize only by the three chat pickers,
     * so selectImageForNine, selectImageSingleWithUserImage and selectVideo set no size filter of
     * their own.
     */
    public static final long MAX_FILE_SIZE = 10 * 1024;
    /**
     * 选择文档 request code
     */
    public static final int REQUEST_CODE_FILE = 300;

    /**
     * 选择聊天图片 工具方法
     */
    public static void selectImageForNineWithChat(Activity activity,
                                                  OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        // The controller reports the permission outcome through the listener, so the listener is
        // attached before the requestPermission call that ends the method.
        PermissionController permissionController = new PermissionController(activity);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean ok) {
                // On refusal the picker never opens and the callback passed in is never invoked,
                // so the caller gets no signal. The same early return appears in every picker
                // below.
                if (!ok) {
                    return;
                }
                // Image gallery allowing one to nine picks in a three-column grid, with preview,
                // compression and a 1:1 aspect ratio. The in-gallery camera entry is hidden, and
                // files above MAX_FILE_SIZE are filtered out.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(9)
                        .imageSpanCount(3)
                        .selectionMode(2)
                        .isPreviewImage(true)
                        .isCompress(true)
                        .isCamera(false)
                        .filterMaxFileSize(MAX_FILE_SIZE)
                        .withAspectRatio(1, 1)
                        .forResult(onResultCallbackListener);
            }
        });
        // Only storage permission is requested here, while selectImageSingleWithUserImage and
        // selectVideo ask for CAMERA_STORAGE.
        permissionController.requestPermission(PermissionConstant.STORAGE);
    }


    /**
     * 聊天中拍照 工具方法
     */
    public static void selectCameraWithChat(Activity activity,
                                            OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        PermissionController permissionController = new PermissionController(activity);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean ok) {
                if (!ok) {
                    return;
                }
                // Goes straight to the camera with no gallery step. It enables compression, the
                // Android Q transform, original-image control and the MAX_FILE_SIZE filter.
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .isCamera(true)
                        .filterMaxFileSize(MAX_FILE_SIZE)
                        .isAndroidQTransform(true)
                        .isOriginalImageControl(true)
                        .forResult(onResultCallbackListener);
            }
        });
        permissionController.requestPermission(PermissionConstant.STORAGE);
    }

    /**
     * 聊天中选择视频 工具方法
     */
    public static void selectVideoWithChat(Activity activity,
                                           OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        PermissionController permissionController = new PermissionController(activity);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean ok) {
                if (!ok) {
                    return;
                }
                // Picks a single video from the gallery. Recordings from its camera entry last 1
                // to 15 seconds, videoMinSecond(1) sets a one-second minimum for existing clips,
                // and MAX_FILE_SIZE applies.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .recordVideoSecond(15)
                        .recordVideoMinSecond(1)
                        .videoMinSecond(1)
                        .filterMaxFileSize(MAX_FILE_SIZE)
                        .isCamera(true)
                        .isAndroidQTransform(true)
                        .isOriginalImageControl(true)
                        .forResult(onResultCallbackListener);
            }
        });
        permissionController.requestPermission(PermissionConstant.STORAGE);
    }


    /**
     * 选择图片 工具方法
     */
    public static void selectImageForNine(Activity activity,
                                          OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        PermissionController permissionController = new PermissionController(activity);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean ok) {
                if (!ok) {
                    return;
                }
                // Same nine-image grid as the chat variant, but the camera entry is shown and
                // there is no size filter. The Android Q transform and original-image control are
                // switched on.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(9)
                        .imageSpanCount(3)
                        .selectionMode(2)
                        .isPreviewImage(true)
                        .isCompress(true)
                        .isCamera(true)
                        .isAndroidQTransform(true)
                        .isOriginalImageControl(true)
                        .withAspectRatio(1, 1)
                        .forResult(onResultCallbackListener);
            }
        });
        permissionController.requestPermission(PermissionConstant.STORAGE);
    }

    /**
     * 选择单张图片，显示一个对话框让用户选择是从相册还是相机进行选择
     *
     * @param activity
     * @param isCut    是否进行裁剪处理
     * @param onResultCallbackListener
     */
    public static void selectImageSingleWithUserImage(Activity activity, boolean isCut,
                                                      OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        // Asks for CAMERA_STORAGE because the dialog shown next can lead to the camera as well as
        // the gallery. The dialog appears only after that request succeeds.
        PermissionController permissionController = new PermissionController(activity);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean ok) {
                if (!ok) {
                    return;
                }
                // 选择从相册还是相机获取图片
                ImageSelectDialog dialog = new ImageSelectDialog(activity);
                // The source is chosen by the clicked view's id. A click on any other view of the
                // dialog starts no picker.
                dialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
                    @Override
                    public void onClickView(View v, Object extra) {
                        if (v.getId() == R.id.tv_tack_photo) {// 拍照
                            // Camera branch: isCut switches cropping on, and the 1:1 aspect ratio
                            // applies to that crop. With isCut false the photo is only previewed
                            // and compressed.
                            PictureSelector.create(activity)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isPreviewImage(true)
                                    .isCompress(true)
                                    .isEnableCrop(isCut)
                                    .isAndroidQTransform(true)
                                    .isOriginalImageControl(true)
                                    .withAspectRatio(1, 1)
                                    .forResult(onResultCallbackListener);
                        } else if (v.getId() == R.id.tv_photo_album) {// 相册
                            // Gallery branch limited to exactly one image, with the in-gallery
                            // camera entry hidden. Cropping follows isCut just as in the camera
                            // branch.
                            PictureSelector.create(activity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .minSelectNum(1)
                                    .maxSelectNum(1)
                                    .imageSpanCount(3)
                                    .selectionMode(1)
                                    .isPreviewImage(true)
                                    .isCompress(true)
                                    .isCamera(false)
                                    .isEnableCrop(isCut)
                                    .isAndroidQTransform(true)
                                    .isOriginalImageControl(true)
                                    .withAspectRatio(1, 1)
                                    .forResult(onResultCallbackListener);
                        }
                    }
                });
                // show is called after the click listener is set, so a tap on either option is
                // already handled.
                dialog.show();
            }
        });
        permissionController.requestPermission(PermissionConstant.CAMERA_STORAGE);
    }

    /**
     * 选择单张图片，显示一个对话框让用户选择是从相册还是相机进行选择
     *
     * @param activity
     * @param onResultCallbackListener
     */
    public static void selectImageSingle(Activity activity,
                                         OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        // Delegates with isCut false, so neither the camera nor the gallery branch crops.
        // Permission and dialog behave exactly as in selectImageSingleWithUserImage.
        selectImageSingleWithUserImage(activity,false,onResultCallbackListener);
    }


    /**
     * 选择视频 工具方法
     */
    public static void selectVideo(Activity activity, OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        PermissionController permissionController = new PermissionController(activity);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean ok) {
                if (!ok) {
                    return;
                }
                // Unlike selectVideoWithChat, recordings may run up to 60 seconds and no
                // MAX_FILE_SIZE filter is set. The camera entry is left at the library default.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .recordVideoSecond(60)
                        .recordVideoMinSecond(1)
                        .videoMinSecond(1)
                        .isAndroidQTransform(true)
                        .isOriginalImageControl(true)
                        .forResult(onResultCallbackListener);
            }
        });
        permissionController.requestPermission(PermissionConstant.CAMERA_STORAGE);
    }


    public static void deleteCacheDirFile(Activity activity) {
    }

    /**
     * 获取单张图片的路径 工具方法
     */
    public static String getSinglePath(final LocalMedia media) {
        String result = null;
        // A null media returns null before any getter is called.
        if (media == null) {
            return null;
        }
        // Priority: the compressed path if the item was compressed; otherwise the API 29+ Android
        // Q copy path, or the real path on older systems; and finally the original path. For
        // example, a compressed item whose compressPath is empty ends up returning
        // getOriginalPath().
        if (media.isCompressed()) {
            // 压缩过
            result = media.getCompressPath();
            Log.d("app", "compressPath = " + result);
        } else {
            // 获取真实path的相关处理
            if (Build.VERSION.SDK_INT >= 29) {
                // AndroidQ 特有路径
                result = media.getAndroidQToPath();
                Log.d("app", "AndroidQToPath = " + result);
            } else {
                result = media.getRealPath();
                Log.d("app", "RealPath = " + result);
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so both trigger the fallback. If the
        // original path is empty too, that value is returned as it is, possibly null.
        if (TextUtils.isEmpty(result)) {
            result = media.getOriginalPath();
            Log.d("app", "path1 = " + result);
        }
        // Each branch logs under the tag "app", so the chosen source and final path can be traced
        // in logcat.
        Log.d("app", "结果 path = " + result);

        return result;
    }

    /**
     * 获取单个视频的路径 工具方法
     */
    public static String getSingleVideoPath(final LocalMedia media) {
        // Unlike getSinglePath, this has no compressed-path branch, and none of the video pickers
        // in this class turn compression on. The path comes only from the API-level split, then
        // the original-path fallback.
        String result = null;
        // Same null guard as getSinglePath: a null media yields null without touching any getter.
        if (media == null) {
            return null;
        }

        // 获取真实path的相关处理
        if (Build.VERSION.SDK_INT >= 29) {
            // AndroidQ 特有路径
            result = media.getAndroidQToPath();
            Log.d("app", "AndroidQToPath = " + result);
        } else {
            result = media.getRealPath();
            Log.d("app", "RealPath = " + result);
        }

        // Falls back to the original path when the version-specific path is null or empty. The
        // result can still be null if that is empty too.
        if (TextUtils.isEmpty(result)) {
            result = media.getOriginalPath();
            Log.d("app", "path1 = " + result);
        }
        Log.d("app", "结果path = " + result);

        return result;
    }

}
