/*
 * Contract for an ad backend: it queries placement info through a QueryCallback, loads standard or
 * rewarded ads for an AdRequest with their own listener types, and shows an ad by placement id on
 * an Activity.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import app.ads.AdRequest;
import app.query.QueryCallback;

public interface AdProvider {

    void queryInfo(Context context, String[] placementIds, String[] containers, QueryCallback callback);

    void loadAd(Context context, AdRequest adRequest, AdListener2 listener);

    void showAd(Activity activity, String adType, String placementId);

    void loadRewardedAd(Context context, AdRequest adRequest, RewardedAdListener listener);

}
