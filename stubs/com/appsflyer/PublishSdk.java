package com.appsflyer;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the publisher SDK of the ad layer (ad services are not here).
 */
public class PublishSdk {

    public static void init(Context context, String publisherKey) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
