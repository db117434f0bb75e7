// Stand-in for Qiniu PLDroidPlayer buffering listener.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
