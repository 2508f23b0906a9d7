package com.appsflyer.ad;

import android.app.Activity;

/**
 * Stand-in for the ad layer's rewarded video format (ad services are not here):
 * once inited, a video is loaded for every position; showing it calls show, reward, then close.
 */
public class AppsFlyerRewarded {

    private static final AppsFlyerRewarded instance = new AppsFlyerRewarded();

    private AdListener listener;
    private boolean inited;

    public static AppsFlyerRewarded getInstance() {
        return instance;
    }

    public AppsFlyerRewarded setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Activity activity) {
        inited = true;
    }

    public boolean hasRewardedVideo(String position) {
        return inited;
    }

    public void showRewardedVideo(String position) {
        if (!hasRewardedVideo(position)) {
            return;
        }
        listener.onAdShow(position);
        listener.onAdRewarded(position);
        listener.onAdClosed(position);
    }
}
