// Stand-in for the Chartboost ad SDK: no ads are fetched or shown. After a start with a non-empty
// appId, caching a location marks it cached; without one the load fails. Showing a cached ad
// uncaches it and reports it displayed.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static String appId = "";
    private static ChartboostDelegate delegate = new ChartboostDelegate();
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> videos = new HashSet<String>();

    /**
     * The activity and signature are ignored in this stub, and only the appId is kept; the
     * Chartboost SDK uses both IDs to start its session.
     */
    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    /**
     * Always false in this stub; the Chartboost SDK returns true when the back press closes an ad
     * it shows.
     */
    public static boolean onBackPressed() {
        return false;
    }

    public static void cacheInterstitial(String location) {
        if (appId.isEmpty()) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NOT_STARTED);
        } else {
            interstitials.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location))
            delegate.didDisplayInterstitial(location);
    }

    public static void cacheRewardedVideo(String location) {
        if (appId.isEmpty()) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NOT_STARTED);
        } else {
            videos.add(location);
            delegate.didCacheRewardedVideo(location);
        }
    }

    public static boolean hasRewardedVideo(String location) {
        return videos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (videos.remove(location))
            delegate.didDisplayRewardedVideo(location);
    }
}
