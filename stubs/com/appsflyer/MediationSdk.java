package com.appsflyer;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad mediation SDK (ad services are not here): it keeps what it was given and shows no ads itself.
 */
public class MediationSdk {

    public static String mediationSdk() {
        return MediationSdk.class.getSimpleName();
    }

    public static void init(Context context, String mediation, String appKey, String appSecret, String appId, String channel) {
    }

    public static void initSdk(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
