package com.appsflyer;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the attribution layer of the ad mediation SDK (not served). It hands on to the real Adjust SDK:
 * an event key is tracked as the Adjust token that setTrackEventTokenMap stored for it.
 */
public class AdjustSdk {

    private static final Map<String, String> tokens = new HashMap<>();

    public static void init(Context context, String appToken) {
        Adjust.onCreate(new AdjustConfig(context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void setTrackEventTokenMap(Map<String, String> eventTokens) {
        tokens.putAll(eventTokens);
    }

    public static void trackEventByEventKey(String eventKey) {
        String token = tokens.get(eventKey);
        if (token != null) {
            Adjust.trackEvent(new AdjustEvent(token));
        }
    }
}
