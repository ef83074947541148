/*
 * Tests OGIap's owned-product check and consumable reset against prime31 billing, reading replies
 * as "gameObject.method(arg)" messages. own() replaces the plugin's shared helper with one that
 * owns a single sku and whose consume succeeds or fails as told. tearDown puts back the default
 * helper, which owns nothing and fails consumes, and turns logging off, so one test's helper or
 * log setting does not reach the next.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prime31.GoogleIABPlugin;
import com.prime31.util.IabException;
import com.prime31.util.IabHelper;
import com.prime31.util.IabResult;
import com.prime31.util.Inventory;
import com.prime31.util.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OGIapTest {
    private final OGIap iap = new OGIap();

    @Before
    public void setUp() {
        UnityGame.start();
    }

    @After
    public void tearDown() {
        GoogleIABPlugin.instance().helper = new IabHelper();
        iap.LogEnabled(false);
    }

    /** The test's own billing helper: it owns sku, and its consume succeeds or fails as given. */
    private static void own(final String sku, final boolean consumes) {
        GoogleIABPlugin.instance().helper = new IabHelper() {
            @Override
            public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
                Inventory inventory = new Inventory();
                inventory.addPurchase(new Purchase(sku));
                return inventory;
            }

            @Override
            public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
                // Calls the listener at once on the calling thread, so the reset's reply is
                // already logged when received() reads it.
                listener.onConsumeFinished(purchase, new IabResult(consumes));
            }
        };
    }

    @Test
    public void checkHasPurchaseAnswersWhetherTheProductIsOwned() {
        // With the default helper nothing is owned, so this first check answers false.
        iap.CheckHasPurchaseProduct("noads", "Shop");
        own("noads", true);
        iap.CheckHasPurchaseProduct("noads", "Shop");
        assertEquals(Arrays.asList("Shop.OnCheckHasPurchaseProductComplete(false)",
                "Shop.OnCheckHasPurchaseProductComplete(true)"), UnityGame.received());
    }

    @Test
    public void resetProductConsumesAnOwnedProduct() {
        own("coins", true);
        // The same sku is owned both times. Only the consume result changes, giving Succeed and
        // then Failed.
        iap.ResetProduct("coins", "Shop");
        own("coins", false);
        iap.ResetProduct("coins", "Shop");
        assertEquals(Arrays.asList("Shop.OnResetConsumableProductSucceed(coins)",
                "Shop.OnResetConsumableProductFailed(coins)"), UnityGame.received());
    }

    @Test
    public void resetProductNotOwnedSendsNothing() {
        // The default helper owns nothing, and ResetProduct is then expected to send no reply at
        // all, unlike a failed query.
        iap.ResetProduct("coins", "Shop");
        assertEquals(Collections.emptyList(), UnityGame.received());
    }

    @Test
    public void resetProductQueryErrorSendsFailedWithTheProductId() {
        GoogleIABPlugin.instance().helper = new IabHelper() {
            @Override
            public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
                // A thrown query is expected to become Failed for the reset and false for the
                // check, both sent to the same Shop object.
                throw new IabException("query failed");
            }
        };
        iap.ResetProduct("coins", "Shop");
        iap.CheckHasPurchaseProduct("coins", "Shop");
        assertEquals(Arrays.asList("Shop.OnResetConsumableProductFailed(coins)",
                "Shop.OnCheckHasPurchaseProductComplete(false)"), UnityGame.received());
    }

    @Test
    public void logEnabledSwitchesTheLogging() {
        iap.CheckHasPurchaseProduct("noads", "Shop");
        UnityGame.idle();
        // JunTest is the tag OGIap is expected to log under. Nothing appears while logging is off.
        assertTrue(ShadowLog.getLogsForTag("JunTest").isEmpty());
        // Logging is turned on through another instance, yet iap's calls are expected to log, so
        // the setting is shared across OGIap instances.
        new OGIap().LogEnabled(true);
        iap.CheckHasPurchaseProduct("noads", "Shop");
        iap.ResetProduct("noads", "Shop");
        UnityGame.idle();
        // Two entries are expected after the two calls made with logging on.
        assertEquals(2, ShadowLog.getLogsForTag("JunTest").size());
    }
}
