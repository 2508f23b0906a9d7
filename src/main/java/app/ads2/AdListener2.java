/*
 * Callback interface an AdProvider uses to report load, show, click and impression events for an
 * ad.
 */
package app.ads2;

public interface AdListener2 {

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode, String error);

    void onAdFailedToShow(int errorCode, String error);

    void onAdLoaded();

    void onAdClicked();

    void onAdImpression();

}
