/*
 * Sends links, images, files and videos to WeChat in two ways. The startShare methods go through
 * WechatUtils with scene 0 for WECAHT (friends) or 1 for WECHAT_LINE (moments). shareFile instead
 * builds a plain SEND intent aimed at the WeChat package. The listener parameters are accepted but
 * never passed on, so these methods give callers no result callbacks.
 */
package com.dordatec.car.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dordatec.car.share.bean.ShareBean;
import com.dordatec.car.share.impl.OnShareListener;
import com.dordatec.car.share.plat.Platform;
import com.dordatec.car.share.wechat.WechatUtils;

import java.io.File;

public class ShareUtils {
    /**
     * MIME types for shareFile; TYPE_OTHER tells it to read the type from the file itself.
     */
    public static final String TYPE_IMAGE = "image/*";
    public static final String TYPE_VIDEO = "video/*";
    public static final String TYPE_OTHER = "application/*";

    /**
     * Description 初始化分享登录信息
     */
    public static void initShare(Activity activity) {
        WechatUtils.initWechat(activity);
    }

    /**
     * Description App是否安装
     */
    public static boolean isAppInstalled(Platform platform) {
        if (platform == Platform.WECAHT) {
            return WechatUtils.isWxAppInstalled();
        } else if (platform == Platform.WECHAT_LINE) {
            return WechatUtils.isWxAppInstalled();
        }

        return false;
    }

    /**
     * Description 分享链接
     */
    public static void startShareUrl(Activity activity, Platform platform, ShareBean shareBean, OnShareListener onShareListener) {
        // Any platform other than the two WeChat ones, such as QQ, matches no branch and nothing
        // is shared; the same holds in the image, file and video methods below.
        if (platform == Platform.WECAHT) {
            WechatUtils.shareWeb(activity, 0, shareBean);
        } else if (platform == Platform.WECHAT_LINE) {
            WechatUtils.shareWeb(activity, 1, shareBean);
        }
    }

    /**
     * Description 分享图片
     */
    public static void startShareImage(Activity activity, Platform platform, ShareBean shareBean,OnShareListener onShareListener) {
        if (platform == Platform.WECAHT) {
            WechatUtils.shareImage(activity, 0, shareBean);
        } else if (platform == Platform.WECHAT_LINE) {
            WechatUtils.shareImage(activity, 1, shareBean);
        }
    }

    /**
     * Description 分享文件
     */
    public static void startShareFile(Activity activity, Platform platform, ShareBean shareBean,OnShareListener onShareListener) {
        if (platform == Platform.WECAHT) {
            WechatUtils.shareFile(activity, 0, shareBean);
        } else if (platform == Platform.WECHAT_LINE) {
            WechatUtils.shareFile(activity, 1, shareBean);
        }
    }

    /**
     * Description 分享视频
     */
    public static void startShareVideo(Activity activity, Platform platform, ShareBean shareBean, OnShareListener onShareListener) {
        if (platform == Platform.WECAHT) {
            WechatUtils.shareVideo(activity, 0, shareBean);
        } else if (platform == Platform.WECHAT_LINE) {
            WechatUtils.shareVideo(activity, 1, shareBean);
        }
    }


    public static void onActivityResultForShare(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Description 通过微信分享本地文件
     *
     * @param filePath 文件路径
     * @param type     MIME类型，TYPE_OTHER 时按文件内容识别
     * @return 是否有应用可以处理该文件
     */
    public static boolean shareFile(Context context, String filePath, String type) {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // 获取文件路径的URI
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".chatProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Log.e("app", "uri = " + uri.toString());
        // WeChat needs read access to open a content URI owned by this app, so it is granted to
        // that package before the intent is sent.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (type.equals(TYPE_OTHER)) {
            intent.setType(getMimeType(file.getAbsolutePath()));
        } else {
            intent.setType(type);
        }
        // NEW_TASK lets a context that is not an activity start the share screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // With the package fixed, resolveActivity only finds a target if WeChat is installed and
        // accepts SEND for this type. Otherwise nothing starts and false is returned.
        intent.setPackage("com.tencent.mm");
        PackageManager pManager = context.getPackageManager();
        if (intent.resolveActivity(pManager) != null) {
            context.startActivity(intent);
            return true;
        } else {
            Log.e("app", "没有可以处理该pdf文件的应用");
        }
        return false;
    }

    private static String getMimeType(String path) {
        String mime = "*/*";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (!TextUtils.isEmpty(path)) {
            try {
                retriever.setDataSource(path);
                mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (Exception ex) {
                return mime;
            }
        }
        Log.e("app", "mime = " + mime);
        return mime;
    }

    /**
     * Description 释放内存
     */
    public static void release(Context context) {
        WechatUtils.release(context);
    }
}
