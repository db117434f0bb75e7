// Stand-in for the Hyphenate chat SDK 3.x call session (only the ext the caller attached).
package com.hyphenate.chat;

public class EMCallSession {
    private final String ext;
    private final boolean incoming;

    EMCallSession(String ext, boolean incoming) {
        this.ext = ext;
        this.incoming = incoming;
    }

    boolean isIncoming() {
        return incoming;
    }

    public String getExt() {
        return ext;
    }
}
