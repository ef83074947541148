// Stand-in for the Millennial Media ad SDK's request error, with its code.
package com.millennialmedia.android;

public class MMException extends Exception {
    private final int code;

    public MMException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
