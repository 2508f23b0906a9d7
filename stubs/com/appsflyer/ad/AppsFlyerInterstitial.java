package com.appsflyer.ad;

import android.app.Activity;

/**
 * Stand-in for the ad layer's interstitial format (ad services are not here):
 * once inited, an interstitial is loaded for every position; showing it calls show, then close.
 */
public class AppsFlyerInterstitial {

    private static final AppsFlyerInterstitial instance = new AppsFlyerInterstitial();

    private AdListener listener;
    private boolean inited;

    public static AppsFlyerInterstitial getInstance() {
        return instance;
    }

    public AppsFlyerInterstitial setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Activity activity) {
        inited = true;
    }

    public boolean hasInterstitialAd(String position) {
        return inited;
    }

    public void showInterstitialAd(String position) {
        if (!hasInterstitialAd(position)) {
            return;
        }
        listener.onAdShow(position);
        listener.onAdClosed(position);
    }

    public void updateShowAdTime() {
        // the stand-in paces no interstitials
    }
}
