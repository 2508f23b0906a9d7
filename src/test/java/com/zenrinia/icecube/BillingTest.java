/*
 * Drives the game's billing bridge against billing.BillingManager, which never charges: product
 * queries fill its lists, every launched purchase fails with BILLING_UNAVAILABLE, and only
 * products marked with setPurchased come back in the history. Each result ends up as the newest
 * Unity message, which lastMessage reads.
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private static String lastMessage() {
        List<String> messages = GameLauncher.unityMessages();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void productDetailsAskForBothLists() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        // Per the asserts below, "names" go to subscriptions and "values" go to in-app products.
        game.icecube_queryBillingProductDetails("{\"names\":[\"vip_month\"],\"values\":[\"coins_100\",\"coins_500\"]}");
        assertTrue(BillingManager.getSubscriptions().contains("vip_month"));
        assertTrue(BillingManager.getInAppProducts().containsAll(List.of("coins_100", "coins_500")));
        // Prices come back empty for a product the query did ask about.
        assertEquals("", game.icecube_getBillingProductPrice("coins_100"));
    }

    @Test
    public void launchedPurchaseReachesTheGameAsAnError() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        assertTrue(game.icecube_isBillingInitSuccess());
        game.icecube_launchBillingFlow("coins_100");
        // The game receives the error code itself, 3, as text.
        assertEquals(String.valueOf(BillingManager.BILLING_UNAVAILABLE), lastMessage());
    }

    @Test
    public void boughtProductComesBackFromThePurchaseHistory() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        BillingManager.setPurchased("vip_month");
        game.icecube_queryPurchaseHistory();
        // AdsManager's JSON names are hidden strings, all empty here, so the last one put stays.
        assertEquals(new JSONObject().put("", game.getPackageName()).toString(), lastMessage());
    }
}
