// Stand-in for the Hyphenate chat SDK 3.x Meizu push receiver; it adds nothing to the Meizu base.
package com.hyphenate.push.platform.meizu;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class EMMzMsgReceiver extends MzPushMessageReceiver {
}
