/*
 * Drives OGAdChartboost against the Chartboost classes and checks the ad events it forwards, each
 * built by UnityGame.ad as an OGAdMgr.AdDelegate message. Init takes a JSON string with appId and
 * signature and is expected to request an interstitial and a rewarded video at once. Has and Show
 * succeed only while a location is cached. Calling the delegate directly plays the callbacks
 * Chartboost makes on dismissal or reward.
 */
package com.wellevel;

import static com.wellevel.UnityGame.ad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OGAdChartboostTest {
    private final OGAdChartboost chartboost = new OGAdChartboost();

    @Before
    public void setUp() {
        UnityGame.start();
    }

    @Test
    public void initWithIdsCachesBothAdKinds() {
        chartboost.Init("{\"appId\":\"app\",\"signature\":\"sig\"}");
        assertEquals(Arrays.asList(ad("OGAdChartboost", "OnInterstitialAdLoaded", ""),
                ad("OGAdChartboost", "OnVideoAdLoaded", "")), UnityGame.received());
        assertEquals("app", chartboost.m_appId);
        assertEquals("sig", chartboost.m_signature);
    }

    @Test
    public void initWithMalformedJsonStillStartsAndReportsFailedLoads() {
        // The expected NOT_STARTED failures come from Chartboost's empty-appId branch, so Init is
        // expected to start Chartboost and request both ads even when the JSON cannot be parsed.
        chartboost.Init("{appId");
        assertEquals(Arrays.asList(ad("OGAdChartboost", "OnInterstitialAdFailedToLoad", "NOT_STARTED"),
                ad("OGAdChartboost", "OnVideoAdFailedToLoad", "NOT_STARTED")), UnityGame.received());
    }

    @Test
    public void interstitialShowsOnlyWhenCached() {
        chartboost.Init("{\"appId\":\"app\",\"signature\":\"sig\"}");
        // idle() runs whatever Init posted to the main looper, so both caches are filled before
        // the Has check.
        UnityGame.idle();
        assertTrue(chartboost.HasInterstitial(""));
        assertTrue(chartboost.ShowInterstitial(""));
        UnityGame.idle();
        // Showing removes the location from Chartboost's cached set, so Has and Show fail until
        // LoadInterstitial caches it again.
        assertFalse(chartboost.HasInterstitial(""));
        assertFalse(chartboost.ShowInterstitial(""));
        chartboost.LoadInterstitial("");
        UnityGame.idle();
        assertTrue(chartboost.ShowInterstitial(""));
        // Called as Chartboost would call it on dismissal, which is why the expected list ends
        // with OnInterstitialAdClosed.
        chartboost.delegate.didDismissInterstitial("Default");
        assertEquals(Arrays.asList(ad("OGAdChartboost", "OnInterstitialAdLoaded", ""),
                ad("OGAdChartboost", "OnVideoAdLoaded", ""),
                ad("OGAdChartboost", "OnInterstitialAdOpened", ""),
                ad("OGAdChartboost", "OnInterstitialAdLoaded", ""),
                ad("OGAdChartboost", "OnInterstitialAdOpened", ""),
                ad("OGAdChartboost", "OnInterstitialAdClosed", "")), UnityGame.received());
    }

    @Test
    public void rewardedVideoShowsOnceAndReportsTheReward() {
        chartboost.Init("{\"appId\":\"app\",\"signature\":\"sig\"}");
        UnityGame.idle();
        assertTrue(chartboost.HasVideo());
        assertTrue(chartboost.ShowVideo(""));
        UnityGame.idle();
        // The first show emptied the video cache, so this second show returns false and adds no
        // OnVideoAdOpened.
        assertFalse(chartboost.ShowVideo(""));
        chartboost.LoadVideo("");
        UnityGame.idle();
        assertTrue(chartboost.HasVideo(""));
        // The reward of 10 is expected to come through as the detail string "10", ahead of the
        // close event.
        chartboost.delegate.didCompleteRewardedVideo("Default", 10);
        chartboost.delegate.didDismissRewardedVideo("Default");
        assertEquals(Arrays.asList(ad("OGAdChartboost", "OnInterstitialAdLoaded", ""),
                ad("OGAdChartboost", "OnVideoAdLoaded", ""),
                ad("OGAdChartboost", "OnVideoAdOpened", ""),
                ad("OGAdChartboost", "OnVideoAdLoaded", ""),
                ad("OGAdChartboost", "OnVideoAdCompleteWithReward", "10"),
                ad("OGAdChartboost", "OnVideoAdClosed", "")), UnityGame.received());
    }

    @Test
    public void lifecycleIsForwardedAndBackPressedAnswersAsTheSdk() {
        chartboost.Init("{\"appId\":\"app\",\"signature\":\"sig\"}");
        chartboost.OnPause("");
        chartboost.OnResume("");
        // False matches Chartboost.onBackPressed here, which never claims the back press.
        assertFalse(chartboost.OnBackPressed(""));
    }
}
