/*
 * Reads the install referrer through the install referrer client. It reports selected referrer
 * query parameters to Analytics, stores a truncated copy through AppUtils, and hands that copy
 * once to any callback waiting on NetworkMonitor. init opens a connection, and the setup callback
 * reads the referrer and then ends the connection. The disconnect callback reconnects within a
 * retry budget. The retry state is static and shared by every init call: referrerHandled stops
 * retries once a referrer has been processed, and retryCount counts disconnects.
 */
package com.zenrinia.icecube;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.util.StringDecoder;
import app.config.NetworkMonitor;
import app.util.Analytics;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstallReferrerManager {

    public static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Set only after a non-empty referrer has been passed to handleReferrer; once it is true, the
     * next disconnect cancels any pending retry and stops.
     */
    private static boolean referrerHandled = false;

    /**
     * Counts disconnect callbacks. While it is below 100 a disconnect reconnects at once; after
     * that each disconnect schedules a delayed retry, until the count reaches 120.
     */
    private static int retryCount = 0;

    public static InstallReferrerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily and only once under the JVM's class initialisation rules.
     */
    private static class SingletonHolder {
        private static final InstallReferrerManager INSTANCE = new InstallReferrerManager();
    }


    private InstallReferrerManager() {
    }

    private InstallReferrerClient installReferrerClient;

    /**
     * Does nothing when the context is restricted. Otherwise it builds a new client from the
     * application context, replacing any earlier one, and starts an asynchronous connection whose
     * listener does the rest.
     */
    public void init(final Context context) {
        if (context.isRestricted()) return;

        installReferrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        installReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        ReferrerDetails referrerDetails;
                        try {
                            referrerDetails = installReferrerClient.getInstallReferrer();
                            long timestampBegin = referrerDetails.getInstallBeginTimestampSeconds();// 应用安装时间
                            long timestampClick = referrerDetails.getReferrerClickTimestampSeconds();// 应用点击时间
                            // The referrer is used only when the client reports a positive
                            // install-begin or click timestamp; when both are zero the details are
                            // ignored.
                            if (timestampBegin > 0 || timestampClick > 0) {
                                String referrer = referrerDetails.getInstallReferrer();// referrer
                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);
                                if (!TextUtils.isEmpty(referrer)) {
                                    handleReferrer(context.getApplicationContext(), referrer);
                                    referrerHandled = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                }
                if (installReferrerClient != null) {
                    installReferrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                if (installReferrerClient != null) {
                    installReferrerClient.endConnection();
                }

                // Reconnect immediately at first, then switch to delayed retries until the overall limit is hit
                if (referrerHandled || retryCount >= 100) {
                    retryCount++;
                    // Example: a disconnect arriving with retryCount 119 raises it to 120 here,
                    // removes any pending runnable and returns without reconnecting.
                    if (referrerHandled || retryCount >= 120) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    }
                    // The runnable is built once and reused, so every later delayed retry calls
                    // init with the context captured when it was first created.
                    if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    // Retries past the first hundred wait 180000 ms, three minutes, before calling
                    // init again.
                    handler.postDelayed(runnable, 180000L);
                } else {
                    retryCount++;
                    init(context.getApplicationContext());
                }
            }

        });
    }

    /**
     * Created at class load and bound to the looper of the thread that loads the class; it runs
     * the delayed reconnects.
     */
    private static final Handler handler = new Handler();
    private Runnable runnable = null;

    /**
     * Query parameters are tracked from the full referrer before it is cut to 1024 characters, so
     * Analytics sees the untruncated value while storage and the callback get the shortened one.
     */
    private void handleReferrer(final Context context, String referrer) {
        trackReferrerParams(context, referrer);
        if (referrer.length() > 1024) { // Limit the length
            referrer = referrer.substring(0, 1024);
        }
        AppUtils.saveString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
        // The callback is cleared after one call, so a waiting listener is notified at most once
        // per registration.
        if (NetworkMonitor.callback != null) {
            NetworkMonitor.callback.onResult(referrer);
            NetworkMonitor.callback = null;
        }
    }

    /**
     * Prepends a decoded prefix so the raw referrer parses as a URI, then extracts up to five
     * named query parameters, logs them and sends them as one Analytics event.
     */
    private void trackReferrerParams(Context context, String referrer) {
        String fullUri = StringDecoder.decode(new byte[]{}, "") + referrer;
        Uri uri = Uri.parse(fullUri);

        String firstKey = StringDecoder.decode(new byte[]{}, "");
        String secondKey = StringDecoder.decode(new byte[]{}, "");
        String thirdKey = StringDecoder.decode(new byte[]{}, "");
        String fourthKey = StringDecoder.decode(new byte[]{}, "");
        String fifthKey = StringDecoder.decode(new byte[]{}, "");

        List<String> keys = Arrays.asList(firstKey, secondKey, thirdKey, fourthKey, fifthKey);
        // LinkedHashMap keeps the parameters in key order. Keys whose value is absent or empty are
        // skipped by putQueryParam, so the event can carry fewer than five entries.
        Map<String, String> parameters = new LinkedHashMap<>();

        for (String key : keys) {
            putQueryParam(uri, key, parameters);
        }

        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }

        Analytics.onEvent(context, StringDecoder.decode(new byte[]{}, ""), parameters);
    }

    private void putQueryParam(Uri uri, String key, Map<String, String> parameters) {
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            parameters.put(key, value);
        }
    }

}
