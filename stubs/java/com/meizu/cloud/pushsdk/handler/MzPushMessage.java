// Stand-in for the Meizu push SDK message (the app only logs it).
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
