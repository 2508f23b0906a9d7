package com.appsflyer.events;

import android.content.Context;

/**
 * Stand-in for the ad layer's event module (ad services are not here).
 */
public class Events {

    public static void init(Context context) {
    }
}
