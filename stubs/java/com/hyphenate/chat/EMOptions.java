// Stand-in for the Hyphenate chat SDK 3.x options. The in-memory client keeps no account across
// app starts, so there is never a stored account to log back in: auto-login changes nothing.
package com.hyphenate.chat;

public class EMOptions {
    public void setAutoLogin(boolean autoLogin) {
    }
}
