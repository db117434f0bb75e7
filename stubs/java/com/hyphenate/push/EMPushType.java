// Stand-in for the Hyphenate chat SDK 3.x push vendor type (the one the app reports).
package com.hyphenate.push;

public enum EMPushType {
    OPPOPUSH
}
