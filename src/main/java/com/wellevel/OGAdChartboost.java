package com.wellevel;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges Chartboost interstitials and rewarded videos to Unity. Every call uses the fixed
 * "Default" location, so the ad cached by a Load call is the one that the Has and Show calls
 * check.
 */
public class OGAdChartboost {
    String m_appId = "";
    String m_signature = "";

    /**
     * Each callback forwards to Unity through OGAd.OGAdCallback with adName "OGAdChartboost".
     * Errors go in detail as the error's toString().
     */
    ChartboostDelegate delegate = new ChartboostDelegate() {

        /**
         * Called after an interstitial has been loaded from the Chartboost API
         * servers and cached locally.
         *
         * @param location The location for the Chartboost impression type.
         */
        @Override
        public void didCacheInterstitial(String location) {
            super.didCacheInterstitial(location);
            OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdLoaded");
        }

        /**
         * Called after a {@link CBImpressionError} has been returned from the
         * Chartboost API.
         *
         * @param location The location for the Chartboost impression type.
         * @param error    The reason for the error defined via a {@link CBImpressionError}.
         */
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            super.didFailToLoadInterstitial(location, error);
            OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdFailedToLoad", error.toString());
        }

        /**
         * Called after a rewarded video has been viewed completely and user is eligible for reward.
         */
        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            // The reward amount goes in detail as a decimal string, e.g. 10 becomes "10".
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdCompleteWithReward", String.valueOf(reward));
        }

        /**
         * Called after an video has been dismissed from the screen.
         */
        @Override
        public void didDismissRewardedVideo(String location) {
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdClosed");
        }

        /**
         * Called after a video has been loaded from the Chartboost API
         * servers and cached locally.
         */

        @Override
        public void didCacheRewardedVideo(String location) {
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdLoaded");
        }


        /**
         * Called after a {@link CBImpressionError} has been returned from the
         * Chartboost API.
         */
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdFailedToLoad", error.toString());
        }


        /**
         * Called after a video has been displayed on the screen.
         */
        @Override
        public void didDisplayRewardedVideo(String location) {
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdOpened");
        }

        /**
         * Called after an interstitial has been displayed on the screen.
         *
         * @param location The location for the Chartboost impression type.
         */
        @Override
        public void didDisplayInterstitial(String location) {
            super.didDisplayInterstitial(location);
            OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdOpened");
        }

        /**
         * Called after an interstitial has been dismissed from the screen.
         *
         * @param location The location for the Chartboost impression type.
         */
        @Override
        public void didDismissInterstitial(String location) {
            super.didDismissInterstitial(location);
            OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdClosed");
        }
    };

    /**
     * Caching is asynchronous. Success or failure arrives later through didCacheInterstitial or
     * didFailToLoadInterstitial.
     */
    public void LoadInterstitial(String placeId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.cacheInterstitial("Default");
            }
        });
    }

    public boolean HasInterstitial(String placeId) {
        return Chartboost.hasInterstitial("Default");
    }

    /**
     * The cache check runs on the calling thread. True means only that a show was queued on the UI
     * thread; didDisplayInterstitial reports when the ad actually appears.
     */
    public boolean ShowInterstitial(String placeId) {
        boolean result = false;
        if (Chartboost.hasInterstitial("Default")) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Chartboost.showInterstitial("Default");
                }
            });
            result = true;
        }
        return result;
    }

    public boolean HasVideo(String placeId) {
        return Chartboost.hasRewardedVideo("Default");
    }

    public boolean HasVideo() {
        return HasVideo("");
    }

    public void LoadVideo(String params) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.cacheRewardedVideo("Default");
            }
        });
    }

    /**
     * Same contract as ShowInterstitial. True means a show was queued, and didDisplayRewardedVideo
     * reports the actual display.
     */
    public boolean ShowVideo(String placeId) {
        boolean result = false;
        if (Chartboost.hasRewardedVideo("Default")) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Chartboost.showRewardedVideo("Default");
                }
            });
            result = true;
        }
        return result;
    }

    /**
     * params is JSON with optional "appId" and "signature" keys. A missing or null key leaves the
     * held value, which starts as an empty string. Malformed JSON is logged, and startup still
     * runs with the held values.
     */
    public void Init(String params) {
        JSONObject jObject;
        try {
            jObject = new JSONObject(params);
            if (!jObject.isNull("appId"))
                m_appId = jObject.getString("appId");
            if (!jObject.isNull("signature"))
                m_signature = jObject.getString("signature");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

                Chartboost.startWithAppId(UnityPlayer.currentActivity, m_appId, m_signature);
                // The delegate is set before the first cache calls so that their load results
                // reach Unity.
                Chartboost.setDelegate(OGAdChartboost.this.delegate);
                Chartboost.onCreate(UnityPlayer.currentActivity);
                Chartboost.onStart(UnityPlayer.currentActivity);
                Chartboost.cacheInterstitial("Default");
                Chartboost.cacheRewardedVideo("Default");
            }
        });
    }

    /**
     * These lifecycle forwards run on the calling thread, unlike the calls above that post to the
     * UI thread.
     */
    public void OnPause(String params) {
        Chartboost.onPause(UnityPlayer.currentActivity);
    }

    public void OnResume(String params) {
        Chartboost.onResume(UnityPlayer.currentActivity);
    }

    public boolean OnBackPressed(String params) {
        return Chartboost.onBackPressed();
    }
}
