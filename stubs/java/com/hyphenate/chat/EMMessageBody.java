// Stand-in for the Hyphenate chat SDK 3.x message body base class.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
