// Stand-in for the Millennial Media ad SDK's listener of ad requests and overlays.
package com.millennialmedia.android;

public interface RequestListener {
    void requestFailed(MMAd ad, MMException exception);

    void requestCompleted(MMAd ad);

    void MMAdRequestIsCaching(MMAd ad);

    void MMAdOverlayLaunched(MMAd ad);

    void MMAdOverlayClosed(MMAd ad);

    void onSingleTap(MMAd ad);
}
