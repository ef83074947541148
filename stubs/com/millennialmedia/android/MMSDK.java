// Stand-in for the Millennial Media ad SDK's entry point; it needs no setup.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
    private static final int DEFAULT_AD_ID = 1;

    public static void initialize(Context context) {
    }

    public static int getDefaultAdId() {
        return DEFAULT_AD_ID;
    }
}
