/*
 * Callbacks for a rewarded ad's lifecycle, including onUserEarnedReward; they are passed to
 * AdProvider.loadRewardedAd.
 */
package app.ads2;

public interface RewardedAdListener {

    void onRewardedAdOpened();

    void onRewardedAdClosed();

    void onUserEarnedReward();

    void onRewardedAdFailedToLoad(int errorCode, String error);

    void onRewardedAdFailedToShow(int errorCode, String error);

    void onRewardedAdLoaded();

    void onAdImpression();

}
