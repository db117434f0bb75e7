// Stand-in for Qiniu PLDroidPlayer info listener. The stand-in player reports 10002 when playback
// starts and 10005 with the position in ms while it plays.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
