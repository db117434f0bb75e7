// Stand-in for the Hyphenate chat SDK 3.x vivo push receiver; it adds nothing to the vivo base.
package com.hyphenate.push.platform.vivo;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class EMVivoMsgReceiver extends OpenClientPushMessageReceiver {
}
