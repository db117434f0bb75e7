// Stand-in for the Xiaomi push SDK command (register result) message.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
