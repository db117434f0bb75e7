// Stand-in for Qiniu PLDroidPlayer options (decoder choice etc.); the stand-in player decodes
// nothing, so no option changes anything.
package com.pili.pldroid.player;

public class AVOptions {
    public void setInteger(String key, int value) {
    }
}
