package com.appsflyer.ad;

/**
 * Stand-in for the ad layer's listener (ad services are not here).
 */
public interface AdListener {

    void onAdLoaded(String position);

    void onAdLoadFailed(String position);

    void onAdShow(String position);

    void onAdClicked(String position);

    void onAdRewarded(String position);

    void onAdClosed(String position);
}
