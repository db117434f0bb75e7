// Stand-in for the WlMedia player's completion kind (the stand-in only ever plays to the end).
package com.dorrolix.wlmedia.enums;

public enum WlComplete {
    WL_COMPLETE_EOF
}
