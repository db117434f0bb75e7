// Stand-in for Qiniu PLDroidPlayer error listener (the stand-in reports -1 for a missing local file).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
