// Stand-in for the Millennial Media ad SDK's interstitial: no ad is fetched or shown. A fetch with
// a non-empty apid holds an ad until it is displayed; a fetch while one is held fails with code 17.
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial implements MMAd {
    private static final int AD_ALREADY_FETCHED = 17;

    private RequestListener listener;
    private String apid = "";
    private boolean held = false;

    public MMInterstitial(Context context) {
    }

    public void setMMRequest(MMRequest request) {
    }

    public void setApid(String adApid) {
        apid = adApid;
    }

    public void setListener(RequestListener requestListener) {
        listener = requestListener;
    }

    public void fetch() {
        if (apid.isEmpty()) {
            listener.requestFailed(this, new MMException("no apid", 0));
        } else if (held) {
            listener.requestFailed(this, new MMException("ad already fetched", AD_ALREADY_FETCHED));
        } else {
            held = true;
            listener.requestCompleted(this);
        }
    }

    public void display() {
        if (held) {
            held = false;
            listener.MMAdOverlayLaunched(this);
        }
    }
}
