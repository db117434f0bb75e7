/*
 * Share and login targets; the helpers act only on the two WeChat values.
 */
package com.dordatec.car.share.plat;

public enum Platform {
    WECAHT,//微信好友
    WECHAT_LINE,//微信朋友圈
    QQ,
}
