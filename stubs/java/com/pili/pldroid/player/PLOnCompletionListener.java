// Stand-in for Qiniu PLDroidPlayer completion listener.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
