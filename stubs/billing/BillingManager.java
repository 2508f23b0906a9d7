/*
 * Keeps all billing state in statics: init stores the listener and marks success, and onDestroy
 * drops both, so launchBillingFlow and queryPurchaseHistory do nothing before init or after
 * onDestroy.
 */
package billing;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import sdk.AdEventListener;

/**
 * Stand-in for the store's billing service (the store is not here). It answers unpaid: it knows the
 * products it was asked about, has no price for them, and every launched purchase ends in onError.
 * Only a test's own call of {@link #setPurchased(String)} marks a product bought.
 */
public class BillingManager {

    public static final int BILLING_UNAVAILABLE = 3;

    private static AdEventListener listener;
    private static boolean initSuccess;
    private static String userId;
    private static final Set<String> subscriptions = new LinkedHashSet<>();
    private static final Set<String> inAppProducts = new LinkedHashSet<>();
    private static final Map<String, String> purchases = new LinkedHashMap<>();

    public static void init(Activity activity, AdEventListener eventListener) {
        listener = eventListener;
        initSuccess = true;
    }

    public static void login(String uid) {
        userId = uid;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void queryProductDetails(String[] subProducts, String[] inApps) {
        if (subProducts != null) {
            subscriptions.addAll(Arrays.asList(subProducts));
        }
        if (inApps != null) {
            inAppProducts.addAll(Arrays.asList(inApps));
        }
    }

    public static Set<String> getSubscriptions() {
        return subscriptions;
    }

    public static Set<String> getInAppProducts() {
        return inAppProducts;
    }

    public static String getProductPrice(String productId) {
        return "";
    }

    public static String getProductOriginalPrice(String productId) {
        return "";
    }

    public static void launchBillingFlow(String productId) {
        if (listener != null) {
            listener.onError(BILLING_UNAVAILABLE);
        }
    }

    public static void setPurchased(String productId) {
        purchases.put(productId, UUID.randomUUID().toString());
    }

    public static void queryPurchaseHistory() {
        if (listener == null) {
            return;
        }
        for (Map.Entry<String, String> purchase : purchases.entrySet()) {
            listener.onResult(purchase.getKey(), purchase.getValue());
        }
        listener.onFinish();
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        listener = null;
        initSuccess = false;
    }
}
