/*
 * Wraps an ad SDK's banner and interstitial for Unity. Init reads a JSON config, then on the UI
 * thread adds a full-screen RelativeLayout over the activity, creates the banner sized for tablet
 * or phone, requests its first ad, parks it off-screen and fetches an interstitial. ShowBanner and
 * HideBanner move the banner by rewriting its layout margins, using pixel geometry Init caches.
 * The two listeners forward SDK events to Unity through OGAd.OGAdCallback, and the interstitial
 * listener sets m_hasInterstitial, which ShowInterstitial reads and clears. Every other method
 * dereferences views Init creates, so Init's Runnable has to have run first.
 */
package com.wellevel;

import android.app.Activity;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGAdMm {
    MMAdView m_banner;
    /**
     * Selects the 728x90 tablet or 320x50 phone banner size, both in density-independent units.
     */
    boolean m_isTablet = false;
    String m_bannerApId = "";
    String m_interstitialApId = "";
    /**
     * Pixel geometry cached at the end of Init's Runnable and read by ShowBanner when placing the
     * banner.
     */
    int m_bannerWidth = 0;
    int m_bannerHeight = 0;
    int m_bannerCentered = 0;
    int m_bannerRight = 0;
    MMInterstitial m_interstitial;
    /**
     * Marked volatile because listener callbacks write it while HasInterstitial and
     * ShowInterstitial read it from the caller's thread.
     */
    volatile boolean m_hasInterstitial = false;
    /**
     * Reports banner load results, overlay open and close, and taps as OnBannerAdLeftApplication;
     * the caching event is ignored.
     */
    RequestListener m_MmBannerListener = new RequestListener() {
        @Override
        public void requestFailed(MMAd ad, MMException error) {
            OGAd.OGAdCallback("OGAdMm", "OnBannerAdFailedToLoad", error.getLocalizedMessage());
        }

        @Override
        public void requestCompleted(MMAd ad) {
            OGAd.OGAdCallback("OGAdMm", "OnBannerAdLoaded");
        }

        @Override
        public void MMAdRequestIsCaching(MMAd ad) {
        }

        @Override
        public void MMAdOverlayLaunched(MMAd ad) {
            OGAd.OGAdCallback("OGAdMm", "OnBannerAdOpened");
        }

        @Override
        public void MMAdOverlayClosed(MMAd ad) {
            OGAd.OGAdCallback("OGAdMm", "OnBannerAdClosed");
        }

        @Override
        public void onSingleTap(MMAd ad) {
            OGAd.OGAdCallback("OGAdMm", "OnBannerAdLeftApplication");
        }

    };
    protected RequestListener m_MmInterstitialListener = new RequestListener() {

        // Interstitial taps are not reported to Unity.
        @Override
        public void onSingleTap(MMAd ad) {
        }

        @Override
        public void requestFailed(MMAd ad, MMException error) {
            // code 17: a cached ad is already available
            if (error.getCode() == 17) {
                OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdLoaded");
                m_hasInterstitial = true;
            } else
                OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdFailedToLoad", error.getLocalizedMessage());
        }

        @Override
        public void requestCompleted(MMAd ad) {
            OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdLoaded");
            // This flag is the only readiness record; nothing asks the SDK again before showing.
            m_hasInterstitial = true;
        }

        @Override
        public void MMAdRequestIsCaching(MMAd ad) {
        }

        @Override
        public void MMAdOverlayLaunched(MMAd ad) {
            OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdOpened");
        }

        @Override
        public void MMAdOverlayClosed(MMAd ad) {
            OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdClosed");
        }

    };

    /**
     * Missing keys keep the defaults: phone size and empty ad ids. If the JSON is malformed the
     * error is printed and the views are still built with whatever fields were already read.
     */
    public void Init(String params) {
        JSONObject jObject;
        try {
            jObject = new JSONObject(params);
            if (!jObject.isNull("isTablet"))
                m_isTablet = Boolean.valueOf(jObject.getString("isTablet"));
            if (!jObject.isNull("bannerApId"))
                m_bannerApId = jObject.getString("bannerApId");
            if (!jObject.isNull("interstitialApId"))
                m_interstitialApId = jObject.getString("interstitialApId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Activity activity = UnityPlayer.currentActivity;
                RelativeLayout rl = new RelativeLayout(activity);
                // Margin-based placement below relies on the banner's RelativeLayout params, so
                // the banner lives in this overlay rather than in the Unity view.
                activity.addContentView(rl, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                float density = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
                // With density 2.0 a phone banner becomes 640x100 px; a tablet at density 1.5
                // becomes 1092x135 px after truncation.
                int bannerWidth = (int) ((m_isTablet ? 728f : 320f) * density);
                int bannerHeight = (int) ((m_isTablet ? 90f : 50f) * density);

                MMSDK.initialize(activity);
                m_banner = new MMAdView(activity);
                m_banner.setListener(m_MmBannerListener);
                m_banner.setTransitionType(0);
                m_banner.setApid(m_bannerApId);
                m_banner.setMMRequest(new MMRequest());
                m_banner.setId(MMSDK.getDefaultAdId());
                m_banner.setWidth(bannerWidth);
                m_banner.setHeight(bannerHeight);
                m_banner.setLayoutParams(new RelativeLayout.LayoutParams(bannerWidth, bannerHeight));
                rl.addView(m_banner);
                m_banner.getAd();
                m_bannerWidth = bannerWidth;
                m_bannerHeight = bannerHeight;
                // On a 1080 px wide screen with a 640 px banner, the centered margin is 220 and
                // the right-aligned margin is 440.
                m_bannerCentered = (int) (0.5f * (activity.getResources().getDisplayMetrics().widthPixels - m_bannerWidth));
                m_bannerRight = activity.getResources().getDisplayMetrics().widthPixels - m_bannerWidth;
                {
                    // start hidden below the screen
                    RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) m_banner
                            .getLayoutParams();
                    // A top margin equal to the screen height puts the top edge at the bottom of
                    // the screen; HideBanner writes the same value, so both hidden states match.
                    bannerParams.topMargin = activity.getResources().getDisplayMetrics().heightPixels;
                    m_banner.setLayoutParams(bannerParams);
                }
                // interstitial
                m_interstitial = new MMInterstitial(activity);
                m_interstitial.setMMRequest(new MMRequest());
                m_interstitial.setApid(m_interstitialApId);
                m_interstitial.setListener(m_MmInterstitialListener);
                // The result arrives through m_MmInterstitialListener, which sets
                // m_hasInterstitial on success.
                m_interstitial.fetch();
            }
        });

    }

    /**
     * Requests a fresh ad into the existing view without changing where it sits.
     */
    public void LoadBanner(String params) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                m_banner.getAd();
            }
        });
    }

    /**
     * Expects JSON whose "adLayout" value is an integer code as text; if the key is missing, the
     * JSONException is printed and the banner stays where it was.
     */
    public void ShowBanner(final String params) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject jObject = new JSONObject(params);
                    OGAd.OGAdPosition pos = OGAd.OGAdPosition
                            .fromInteger(Integer.valueOf(jObject
                                    .getString("adLayout")));

                    RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) m_banner
                            .getLayoutParams();
                    if (pos == OGAd.OGAdPosition.Top_Centered
                            || pos == OGAd.OGAdPosition.Top_Left
                            || pos == OGAd.OGAdPosition.Top_Right) {
                        m_banner.setVerticalGravity(Gravity.TOP);
                        bannerParams.topMargin = 0;
                        if (pos == OGAd.OGAdPosition.Top_Centered)
                            bannerParams.leftMargin = m_bannerCentered;
                        else if (pos == OGAd.OGAdPosition.Top_Right)
                            bannerParams.leftMargin = m_bannerRight;
                        else
                            bannerParams.leftMargin = 0;
                    } else {
                        m_banner.setVerticalGravity(Gravity.BOTTOM);
                        // With a 1920 px tall screen and a 100 px banner, the top margin is 1820,
                        // so the banner's bottom edge meets the screen bottom.
                        bannerParams.topMargin = UnityPlayer.currentActivity
                                .getResources()
                                .getDisplayMetrics().heightPixels
                                - m_bannerHeight;
                        if (pos == OGAd.OGAdPosition.Bottom_Centered)
                            bannerParams.leftMargin = m_bannerCentered;
                        else if (pos == OGAd.OGAdPosition.Bottom_Right)
                            bannerParams.leftMargin = m_bannerRight;
                        else
                            bannerParams.leftMargin = 0;
                    }
                    m_banner.setLayoutParams(bannerParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the top margin changes; the left margin is left as is and the next ShowBanner
     * recomputes it.
     */
    public void HideBanner(String params) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) m_banner
                        .getLayoutParams();
                bannerParams.topMargin = UnityPlayer.currentActivity
                        .getResources().getDisplayMetrics().heightPixels;
                m_banner.setLayoutParams(bannerParams);
            }
        });
    }

    /**
     * Reflects only listener results since the last successful ShowInterstitial; the SDK itself is
     * not queried.
     */
    public boolean HasInterstitial(String params) {
        return m_hasInterstitial;
    }

    public void LoadInterstitial(String params) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                m_interstitial.fetch();
            }
        });
    }

    public boolean ShowInterstitial(String params) {
        boolean result = false;
        // The flag is cleared on the caller's thread before display is posted, so a second call
        // before a new load returns false.
        if (m_hasInterstitial) {
            m_hasInterstitial = false;
            result = true;
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    m_interstitial.display();
                }
            });
        }
        return result;
    }

    /**
     * This wrapper offers no video: HasVideo and ShowVideo return false and LoadVideo does
     * nothing.
     */
    public boolean HasVideo() {
        return false;
    }

    public void LoadVideo() {
    }

    public boolean ShowVideo() {
        return false;
    }
}
