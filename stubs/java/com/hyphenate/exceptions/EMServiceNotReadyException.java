// Stand-in for the Hyphenate chat SDK 3.x exception thrown when a call cannot be placed.
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
