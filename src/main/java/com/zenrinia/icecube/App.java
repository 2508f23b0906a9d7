/*
 * Application class that, at startup, installs a default uncaught-exception handler that drops
 * some background-thread crashes, sends EventTimer values to MobclickAgent, and forwards activity
 * resume and pause events to a lifecycle listener. It then starts fetching the advertising ID on a
 * background thread and initializes the install-referrer and ads managers. isfetchedIDFA is the
 * shared flag AppActivity polls to learn that the fetch has finished, whether or not it succeeded.
 */
package com.zenrinia.icecube;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import app.ads.AdsManager;
import app.util.StringDecoder;
import app.splash.EventTimer;
import app.splash.EventValueListener;
import app.util.Analytics;
import app.util.AnalyticsEvents;
import app.util.AppUtils;
import app.util.DebugLog;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Set first in onCreate so that later startup steps and the fetch thread can reach the
     * application.
     */
    public static App instance;
    private static Gson gson = new Gson();
    public static String UID = "";
    public static String INVITE_CODE = "";
    /**
     * Volatile because the fetch thread writes it and AppActivity reads it on the main thread.
     */
    public static volatile boolean isfetchedIDFA = false;

    public static Gson getGson() {
        return gson;
    }

    private ActivityLifecycleListener mLifeCycleListenerFlavor = new DefaultActivityLifecycleListener();

    @Override
    public void onCreate() {
        super.onCreate();
        App.instance = this;

        // Installed before the remaining initialization, so crashes thrown by the later steps
        // already pass through the filtering handler.
        fixGMSException();

        EventTimer.setEventListener(new EventValueListener() {

            @Override
            public void onEventValue(Context context, String key, Map<String, String> map, int du) {
                MobclickAgent.onEventValue(context, key, map, du);
            }

        });

        mLifeCycleListenerFlavor.onAppStart(this);
        registerActivityLifecycleCallbacks(this);

        DebugLog.init(StringDecoder.decode(new byte[]{}, ""), SdkUtils.isSupported());
        AppUtils.setHiddenFlag();
        fetchIDFA();

        InstallReferrerManager.getInstance().init(this);
        AdsManager.getInstance().init(this);
    }

    private void fixGMSException() {
        // A failure while installing the handler is ignored, and startup continues with the
        // previous handler in place.
        try {
            handleGMSException();
        } catch (Exception e) {

        }
    }

    private void handleGMSException() {
        // The previous handler is captured so that crashes not matched below still reach it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if (isGMSException(thread, e)) {
                    // swallowed
                } else {
                    defaultHandler.uncaughtException(thread, e);
                }
            }
        });
    }

    /**
     * Matches only a crash on a thread whose id is not 1, where both the top stack frame's text
     * and the message contain a decoded marker string; a null throwable never matches.
     */
    private boolean isGMSException(Thread thread, Throwable e) {

        if (e == null) {
            return false;
        }
        if (thread.getId() == 1) { // main thread
            return false;
        }
        return e.getStackTrace() != null && e.getStackTrace().length > 0
                && e.getStackTrace()[0].toString().contains(StringDecoder.decode(new byte[]{}, ""))
                && e.getMessage() != null && e.getMessage().contains(StringDecoder.decode(new byte[]{}, ""));
    }

    private void fetchIDFA() {
        // Runs on its own thread because AdvertisingIdClient.getAdvertisingIdInfo blocks and may
        // not be called on the main thread.
        new Thread() {
            @Override
            public void run() {
                boolean fetchSuccess = false;
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(App.this);
                    String id = info.getId();
                    // Only a non-empty ID is saved and counts as a successful fetch.
                    if (!TextUtils.isEmpty(id)) {
                        AppUtils.saveString(App.this, StringDecoder.decode(new byte[]{}, ""), id);
                        fetchSuccess = true;
                    }
                    Log.d(StringDecoder.decode(new byte[]{}, ""), id);

                } catch (Exception e) {
                }
                // Set after the try whatever the outcome, so a failed lookup never holds up the
                // launch screen, and the event reports the outcome as "true" or "false".
                isfetchedIDFA = true;
                Analytics.onEvent(App.instance, AnalyticsEvents.EVENT_IDFA_FETCHED, "" + fetchSuccess);
            }
        }.start();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity act) {
        mLifeCycleListenerFlavor.onActivityResumed(act);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity act) {
        mLifeCycleListenerFlavor.onActivityPaused(act);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

}
