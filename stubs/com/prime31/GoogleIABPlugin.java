// Stand-in for prime31's Google Play billing plug-in, which the game ships: it holds the helper.
package com.prime31;

import com.prime31.util.IabHelper;

public class GoogleIABPlugin {
    private static final GoogleIABPlugin plugin = new GoogleIABPlugin();

    public IabHelper helper = new IabHelper();

    public static GoogleIABPlugin instance() {
        return plugin;
    }
}
