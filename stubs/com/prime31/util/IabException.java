// Stand-in for prime31's billing error.
package com.prime31.util;

public class IabException extends Exception {
    public IabException(String message) {
        super(message);
    }
}
