// Stand-in for the Millennial Media ad SDK's banner view: no ad is fetched. A request with a
// non-empty apid completes; without one it fails.
package com.millennialmedia.android;

import android.content.Context;
import android.widget.RelativeLayout;

public class MMAdView extends RelativeLayout implements MMAd {
    private RequestListener listener;
    private String apid = "";

    public MMAdView(Context context) {
        super(context);
    }

    public void setListener(RequestListener requestListener) {
        listener = requestListener;
    }

    public void setTransitionType(int transitionType) {
    }

    public void setApid(String adApid) {
        apid = adApid;
    }

    public void setMMRequest(MMRequest request) {
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void getAd() {
        if (apid.isEmpty())
            listener.requestFailed(this, new MMException("no apid", 0));
        else
            listener.requestCompleted(this);
    }
}
