/*
 * Holds one shared IWXAPI object, which initWechat creates and registers, and builds WeChat
 * OpenSDK requests on it. Each share method wraps the ShareBean's address or path in the matching
 * WeChat media object and hands it to send. send fills in title, description and thumbnail, sets
 * the scene and sends, creating the API on demand. login and isWxAppInstalled answer false until
 * initWechat has run, and release detaches the API.
 */
package com.dordatec.car.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dordatec.car.share.bean.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login and sharing through the WeChat OpenSDK. Scene 0 shares to a chat, 1 to Moments.
 * The results come back to WXEntryActivity.
 */
public class WechatUtils {

    /**
     * Placeholder, the same as in WXEntryActivity.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Thumbnails are scaled to 150 by 150 pixels, ignoring the aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private static IWXAPI api;

    public static IWXAPI initWechat(Context context) {
        // The true argument asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static boolean isWxAppInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    /**
     * Asks WeChat for the user's authorisation; false when the request could not be sent.
     */
    public static boolean login() {
        if (api == null) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the profile scope, not only the open id; the state string comes
        // back in the response so it can be matched.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        return api.sendReq(req);
    }

    public static void shareWeb(Activity activity, int scene, ShareBean shareBean) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(shareBean.getUrl()));
        // A missing or undecodable path gives no thumbnail, and the web page is still shared.
        send(activity, scene, shareBean, msg, decodeFile(shareBean.getPath()));
    }

    public static void shareImage(Activity activity, int scene, ShareBean shareBean) {
        Bitmap bitmap = decodeFile(shareBean.getPath());
        // Nothing is sent when the image cannot be decoded.
        if (bitmap == null) {
            return;
        }
        send(activity, scene, shareBean, new WXMediaMessage(new WXImageObject(bitmap)), bitmap);
    }

    public static void shareFile(Activity activity, int scene, ShareBean shareBean) {
        send(activity, scene, shareBean, new WXMediaMessage(new WXFileObject(shareBean.getPath())), null);
    }

    public static void shareVideo(Activity activity, int scene, ShareBean shareBean) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = shareBean.getUrl();
        send(activity, scene, shareBean, new WXMediaMessage(video), decodeFile(shareBean.getPath()));
    }

    /**
     * Forgets the API object; WeChat is set up again by the next initWechat.
     */
    public static void release(Context context) {
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    private static void send(Activity activity, int scene, ShareBean shareBean, WXMediaMessage msg, Bitmap thumb) {
        if (api == null) {
            initWechat(activity);
        }
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescription();
        if (thumb != null) {
            // A scaled copy keeps the thumbnail payload small; for image shares the full bitmap
            // stays in the image object.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp serves as the transaction id, which WeChat hands back with the response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 1 goes to Moments; any other value, not only 0, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static Bitmap decodeFile(String path) {
        // BitmapFactory.decodeFile gives null for a file it cannot read or decode.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
