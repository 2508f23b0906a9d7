package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

/**
 * Stand-in for the ironSource offerwall SDK (ad services are not here). An offerwall inited with a key
 * is available; showing it opens it and closes it through the listener. It logs what it was inited with.
 */
public class IronSource {

    public static final String LOG_TAG = "IronSource";

    public enum AD_UNIT {
        OFFERWALL
    }

    private static String userId;
    private static boolean offerwallInited;
    private static OfferwallListener offerwallListener;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i(LOG_TAG, "init " + appKey + " user " + userId);
        for (AD_UNIT adUnit : adUnits) {
            if (adUnit == AD_UNIT.OFFERWALL) {
                // Availability is set here but never reported: the stub never calls
                // onOfferwallAvailable, which the ironSource SDK calls when availability changes.
                offerwallInited = !TextUtils.isEmpty(appKey);
            }
        }
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallInited;
    }

    public static void showOfferwall() {
        if (offerwallListener == null) {
            return;
        }
        offerwallListener.onOfferwallOpened();
        offerwallListener.onOfferwallClosed();
    }
}
