/*
 * Tests OGAdMm's banner and interstitial against the Millennial Media classes on a screen 400 dp
 * wide at density 2, so 800 pixels wide. Init takes a JSON with ap ids and an optional isTablet
 * flag, loads both ads and adds the banner view to the activity. Banner size and position are read
 * back from its RelativeLayout.LayoutParams. ShowBanner takes an adLayout code that sets the
 * margins, and HideBanner moves the banner below the screen.
 */
package com.wellevel;

import static com.wellevel.UnityGame.ad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The screen, 800 pixels wide at density 2, is wider than a 640-pixel phone banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class OGAdMmTest {
    /**
     * Both ap ids are set, so neither request takes the "no apid" failure path.
     */
    private static final String IDS = "{\"bannerApId\":\"banner\",\"interstitialApId\":\"interstitial\"}";
    private final OGAdMm mm = new OGAdMm();
    private Activity activity;
    private DisplayMetrics screen;

    @Before
    public void setUp() {
        activity = UnityGame.start();
        screen = activity.getResources().getDisplayMetrics();
    }

    /**
     * Reads the banner's layout params as RelativeLayout params, the type that the width, height
     * and margin assertions rely on.
     */
    private RelativeLayout.LayoutParams banner() {
        return (RelativeLayout.LayoutParams) mm.m_banner.getLayoutParams();
    }

    @Test
    public void initLoadsBothAdsAndHidesThePhoneBannerBelowTheScreen() {
        mm.Init(IDS);
        assertEquals(Arrays.asList(ad("OGAdMm", "OnBannerAdLoaded", ""), ad("OGAdMm", "OnInterstitialAdLoaded", "")),
                UnityGame.received());
        // 640 x 100 pixels is 320 x 50 dp at density 2. A top margin equal to the screen height
        // puts the banner just past the bottom edge.
        assertEquals(640, banner().width);
        assertEquals(100, banner().height);
        assertEquals(screen.heightPixels, banner().topMargin);
        // findViewById finding the same view shows that Init attached the banner to the activity's
        // view tree.
        assertSame(mm.m_banner, activity.findViewById(mm.m_banner.getId()));
    }

    @Test
    public void tabletBannerIs728By90Dp() {
        mm.Init("{\"isTablet\":\"true\",\"bannerApId\":\"banner\"}");
        UnityGame.idle();
        // 728 x 90 dp at density 2 gives 1456 x 180 pixels.
        assertEquals(1456, banner().width);
        assertEquals(180, banner().height);
    }

    @Test
    public void showBannerPlacesItByPositionAndHideBannerPutsItBelow() {
        mm.Init(IDS);
        mm.LoadBanner("");
        // Layout 5 is expected at the bottom right. The left margin is 800 - 640 = 160, and the
        // top margin is the screen height minus the 100-pixel banner.
        mm.ShowBanner("{\"adLayout\":\"5\"}");
        UnityGame.idle();
        assertEquals(screen.heightPixels - 100, banner().topMargin);
        assertEquals(screen.widthPixels - 640, banner().leftMargin);

        // Layout 9 is expected at the top centre, with a top margin of 0 and a left margin of (800
        // - 640) / 2 = 80.
        mm.ShowBanner("{\"adLayout\":\"9\"}");
        UnityGame.idle();
        assertEquals(0, banner().topMargin);
        assertEquals((screen.widthPixels - 640) / 2, banner().leftMargin);

        mm.HideBanner("");
        UnityGame.idle();
        assertEquals(screen.heightPixels, banner().topMargin);
    }

    @Test
    public void interstitialShowsOncePerFetchAndAHeldAdCountsAsLoaded() {
        mm.Init(IDS);
        UnityGame.idle();
        assertTrue(mm.HasInterstitial(""));
        assertTrue(mm.ShowInterstitial(""));
        // The first show used up the fetched ad, so a second show without a new fetch returns
        // false.
        assertFalse(mm.ShowInterstitial(""));
        mm.LoadInterstitial("");
        UnityGame.idle();
        // The ad fetched now is still held when the flag is cleared: the next fetch gets code 17.
        mm.m_hasInterstitial = false;
        mm.LoadInterstitial("");
        UnityGame.idle();
        // This succeeds because the code-17 result was reported as loaded, and
        // MMInterstitial.display then releases the ad it still held.
        assertTrue(mm.ShowInterstitial(""));
        // This OGAdMm is expected to refuse ShowVideo.
        assertFalse(mm.ShowVideo());
        assertEquals(Arrays.asList(ad("OGAdMm", "OnBannerAdLoaded", ""), ad("OGAdMm", "OnInterstitialAdLoaded", ""),
                ad("OGAdMm", "OnInterstitialAdOpened", ""), ad("OGAdMm", "OnInterstitialAdLoaded", ""),
                ad("OGAdMm", "OnInterstitialAdLoaded", ""), ad("OGAdMm", "OnInterstitialAdOpened", "")),
                UnityGame.received());
    }

    @Test
    public void emptyApIdsReportFailedLoads() {
        // With no ap ids, both requests fail with the message "no apid", which is expected as the
        // event detail.
        mm.Init("{}");
        assertEquals(Arrays.asList(ad("OGAdMm", "OnBannerAdFailedToLoad", "no apid"),
                ad("OGAdMm", "OnInterstitialAdFailedToLoad", "no apid")), UnityGame.received());
        assertFalse(mm.ShowInterstitial(""));
    }
}
