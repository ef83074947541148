/*
 * Checks and consumes Google Play in-app purchases through the plugin's shared IabHelper and
 * answers a Unity object whose name the caller passes in. CheckHasPurchaseProduct queries
 * ownership of one product and replies "true" or "false". ResetProduct consumes an owned product
 * and replies with success or failure plus its SKU. Both run their work in a Runnable posted to
 * the UI thread. LogEnabled switches their warning logs on or off.
 */
package com.wellevel;

import android.util.Log;

import com.prime31.GoogleIABPlugin;
import com.prime31.util.IabException;
import com.prime31.util.IabHelper;
import com.prime31.util.IabResult;
import com.prime31.util.Inventory;
import com.prime31.util.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class OGIap {
    /**
     * Static, so one LogEnabled call affects every instance.
     */
    private static boolean m_LogEnabled = false;

    /**
     * handlerName is the Unity object that receives OnCheckHasPurchaseProductComplete with "true"
     * or "false".
     */
    public void CheckHasPurchaseProduct(final String productId, final String handlerName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                IabHelper helper = GoogleIABPlugin.instance().helper;
                List<String> productIds = new ArrayList<String>();
                productIds.add(productId);
                Inventory inventory;
                boolean hasPurchase = false;
                try {
                    // Asks for item details as well, but only for this one product, and only that
                    // product's ownership is read from the result.
                    inventory = helper.queryInventory(true, productIds);
                    hasPurchase = inventory.hasPurchase(productId);
                } catch (IabException e) {
                    e.printStackTrace();
                }

                if (m_LogEnabled) {
                    Log.w("JunTest", "[OGIap] java CheckHasPurchaseProduct productId:" + productId + " hasPurchase:" + hasPurchase);
                }

                // Sent even when the query threw, in which case hasPurchase is still false, so the
                // caller always gets one reply.
                UnityPlayer.UnitySendMessage(handlerName, "OnCheckHasPurchaseProductComplete", Boolean.toString(hasPurchase));
            }
        });
    }

    /**
     * When the product is not owned, no message reaches Unity; only the optional log is written.
     */
    public void ResetProduct(final String productId, final String handlerName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                IabHelper helper = GoogleIABPlugin.instance().helper;
                List<String> productIds = new ArrayList<String>();
                productIds.add(productId);
                Inventory inventory;
                try {
                    inventory = helper.queryInventory(true, productIds);
                    if (inventory.hasPurchase(productId)) {
                        // Consumption finishes later in the listener, which replies using the SKU
                        // of the consumed purchase.
                        helper.consumeAsync(inventory.getPurchase(productId), new IabHelper.OnConsumeFinishedListener() {
                            @Override
                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                if (result.isSuccess()) {
                                    if (m_LogEnabled) {
                                        Log.w("JunTest", "[OGIap] java ResetProduct productId:" + purchase.getSku() + " Successed");
                                    }
                                    UnityPlayer.UnitySendMessage(handlerName, "OnResetConsumableProductSucceed", purchase.getSku());
                                } else {
                                    if (m_LogEnabled) {
                                        Log.w("JunTest", "[OGIap] java ResetProduct productId:" + purchase.getSku() + " Failed");
                                    }
                                    UnityPlayer.UnitySendMessage(handlerName, "OnResetConsumableProductFailed", purchase.getSku());
                                }
                            }
                        });
                    } else {
                        if (m_LogEnabled) {
                            Log.w("JunTest", "[OGIap] java ResetProduct productId:" + productId + " no purchase");
                        }
                    }
                } catch (IabException e) {
                    e.printStackTrace();
                    if (m_LogEnabled) {
                        Log.w("JunTest", "[OGIap] java ResetProduct productId:" + productId + " IabException:" + e);
                    }
                    // A failed query is reported with the productId the caller asked about.
                    UnityPlayer.UnitySendMessage(handlerName, "OnResetConsumableProductFailed", productId);
                }
            }
        });
    }

    /**
     * Takes effect for log calls made after it, including those in callbacks already pending.
     */
    public void LogEnabled(boolean enable) {
        m_LogEnabled = enable;
    }
}
