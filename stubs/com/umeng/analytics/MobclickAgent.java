package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent (the served SDK fails the JVM's verifier):
 * it logs each call under the tag "MobclickAgent".
 */
public class MobclickAgent {

    public static final String LOG_TAG = "MobclickAgent";

    /**
     * Nothing is stored or uploaded, unlike Umeng's agent; the log line is the only trace of the
     * event.
     */
    public static void onEvent(Context context, String event) {
        Log.i(LOG_TAG, "onEvent " + event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i(LOG_TAG, "onEvent " + event + " " + label);
    }

    public static void onEvent(Context context, String event, Map<String, String> values) {
        Log.i(LOG_TAG, "onEvent " + event + " " + values);
    }

    public static void onEventValue(Context context, String event, Map<String, String> values, int value) {
        Log.i(LOG_TAG, "onEventValue " + event + " " + values + " " + value);
    }

    public static void reportError(Context context, String error) {
        Log.i(LOG_TAG, "reportError " + error);
    }
}
