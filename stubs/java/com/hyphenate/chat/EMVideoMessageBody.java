// Stand-in for the Hyphenate chat SDK 3.x video body.
package com.hyphenate.chat;

/**
 * Keeps the thumbnail path and duration as given, never reading them from the video.
 */
public class EMVideoMessageBody extends EMFileMessageBody {
    private final String localThumb;
    private final int duration;

    public EMVideoMessageBody(String localUrl, String localThumb, int duration) {
        super(localUrl);
        this.localThumb = localThumb;
        this.duration = duration;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getDuration() {
        return duration;
    }
}
