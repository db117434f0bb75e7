// Stand-in for the Hyphenate chat SDK 3.x exception thrown when a call action finds no call.
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(message);
    }
}
