package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play store's install referrer client (the store is not here).
 * It answers OK with the referrer that a run has set through {@link #setReferrer(String)},
 * else SERVICE_UNAVAILABLE; it answers on the main thread, after startConnection returns.
 */
public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int OK = 0;
    }

    private static ReferrerDetails referrer;

    public static void setReferrer(String installReferrer) {
        long now = System.currentTimeMillis() / 1000;
        // Both timestamps get the moment of this call, in seconds; the Play store's service
        // reports the ad click time and the install start time separately.
        referrer = installReferrer == null ? null : new ReferrerDetails(installReferrer, now, now);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    private boolean connected;

    public void startConnection(final InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = referrer != null;
                listener.onInstallReferrerSetupFinished(connected ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
            }
        });
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("Not connected to the install referrer service");
        }
        return referrer;
    }

    public void endConnection() {
        connected = false;
    }
}
