package com.tapjoy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy offerwall SDK (ad services are not here). Connecting with a key succeeds;
 * a placement's content is ready on request and shows and dismisses through the listener.
 * It logs what it was connected with.
 */
public class Tapjoy {

    public static final String LOG_TAG = "Tapjoy";

    private static boolean connected;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, TJConnectListener listener) {
        Log.i(LOG_TAG, "connect " + sdkKey + " " + connectFlags);
        // Only an empty key fails here, answered before connect returns; the Tapjoy SDK answers
        // after a network call.
        connected = !TextUtils.isEmpty(sdkKey);
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
