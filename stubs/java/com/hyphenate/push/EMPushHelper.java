// Stand-in for the Hyphenate chat SDK 3.x push helper. There is no push server to bind the token
// to; it keeps the last token (or error) reported.
package com.hyphenate.push;

public class EMPushHelper {
    private static final EMPushHelper INSTANCE = new EMPushHelper();
    private EMPushType pushType;
    private String pushToken;
    private long errorCode;

    public static EMPushHelper getInstance() {
        return INSTANCE;
    }

    public void onReceiveToken(EMPushType type, String token) {
        pushType = type;
        pushToken = token;
    }

    public void onErrorResponse(EMPushType type, long resultCode) {
        pushType = type;
        errorCode = resultCode;
    }

    /** Test-only: the vendor of the last token reported. */
    public EMPushType getPushType() {
        return pushType;
    }

    /** Test-only: the last token reported. */
    public String getPushToken() {
        return pushToken;
    }
}
