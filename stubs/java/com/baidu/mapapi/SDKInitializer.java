// Stand-in for the Baidu map SDK initializer. The stand-in map needs no engine or key, and keeps
// coordinates as given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
