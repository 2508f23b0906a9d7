/*
 * Wraps the mediation SDK's rewarded, interstitial and banner ad formats behind one eagerly
 * created singleton. init starts the SDK and then gives each format a forwarding listener that
 * relays every callback to an optional app-supplied listener held in a field. Because the fields
 * are read only when a callback fires, setters work both before and after init. Show and click
 * callbacks also send an analytics event through logAdEvent, and closing a rewarded ad refreshes
 * the interstitial wrapper's recorded show time. The remaining public methods delegate straight to
 * the SDK's per-format singletons.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.appsflyer.MediationSdk;
import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.zenrinia.icecube.App;
import com.umeng.analytics.MobclickAgent;

import static app.util.StringDecoder.decode;

public class AdManager {
    private static final String TAG = decode(new byte[]{}, "");
    /**
     * Assigned exactly once in the static block, so every getInstance call returns the same
     * object.
     */
    private static final AdManager instance;

    /**
     * These stay null until a setter runs; each forwarding listener checks for null first, so
     * callbacks that arrive with no listener set are dropped without error.
     */
    private AdListener bannerListener = null;
    private AdListener interstitialListener = null;
    private AdListener rewardedListener = null;

    static {
        instance = new AdManager();
    }

    private AdManager() {}

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * The SDK is initialized before any format wrapper is set up; rootForBanner is passed only to
     * the banner wrapper's init.
     */
    public void init(Activity activity, ViewGroup rootForBanner) {
        MediationSdk.initSdk(activity);
        setupRewardedAds(activity);
        setupInterstitialAds(activity);
        setupBannerAds(activity, rootForBanner);
    }

    /**
     * The position string selects the placement, and the availability answer comes straight from
     * the rewarded wrapper.
     */
    public boolean hasRewardedVideo(String position) {
        return AppsFlyerRewarded.getInstance().hasRewardedVideo(position);
    }

    public void showRewardedVideo(String position) {
        AppsFlyerRewarded.getInstance().showRewardedVideo(position);
    }

    public boolean hasInterstitialAd(String position) {
        return AppsFlyerInterstitial.getInstance().hasInterstitialAd(position);
    }

    public void showInterstitialAd(String position) {
        AppsFlyerInterstitial.getInstance().showInterstitialAd(position);
    }

    /**
     * Banners take an int position, while the rewarded and interstitial methods take position
     * strings.
     */
    public void showBannerAd(int position) {
        AppsFlyerBanner.getInstance().showBannerAd(position);
    }

    public void hideBannerAd() {
        AppsFlyerBanner.getInstance().hideBannerAd();
    }

    /**
     * Each setter replaces any earlier listener, and passing null stops forwarding for that format
     * from the next callback on.
     */
    public void setBannerListener(AdListener listener) {
        bannerListener = listener;
    }

    public void setInterstitialListener(AdListener listener) {
        interstitialListener = listener;
    }

    public void setRewardedListener(AdListener listener) {
        rewardedListener = listener;
    }

    private void setupRewardedAds(Activity activity) {
        // Relays every rewarded callback to rewardedListener, adding analytics logging on show and
        // click.
        AdListener rewardedAdsListener = new AdListener() {
            @Override
            public void onAdLoaded(String position) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoaded(position);
                }
            }

            @Override
            public void onAdLoadFailed(String position) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoadFailed(position);
                }
            }

            @Override
            public void onAdShow(String position) {
                // The analytics event is sent before forwarding, so it is logged even when no app
                // listener is set.
                logAdEvent(decode(new byte[]{}, ""), decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                if (rewardedListener != null) {
                    rewardedListener.onAdShow(position);
                }
            }

            @Override
            public void onAdClicked(String position) {
                logAdEvent(decode(new byte[]{}, ""), decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                if (rewardedListener != null) {
                    rewardedListener.onAdClicked(position);
                }
            }

            @Override
            public void onAdRewarded(String position) {
                if (rewardedListener != null) {
                    rewardedListener.onAdRewarded(position);
                }
            }

            @Override
            public void onAdClosed(String position) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClosed(position);
                }
                // Runs after the app listener returns. Only rewarded closes update the
                // interstitial show time; interstitial and banner closes do not.
                AppsFlyerInterstitial.getInstance().updateShowAdTime();
            }
        };
        // setAdListener returns the wrapper so init can be chained, and the listener is installed
        // first so callbacks raised during init already have a target.
        AppsFlyerRewarded.getInstance().setAdListener(rewardedAdsListener).init(activity);
    }

    private void setupInterstitialAds(Activity activity) {
        AdListener interstitialAdsListener = new AdListener() {
            @Override
            public void onAdLoaded(String position) {
                if (interstitialListener != null) {
                    interstitialListener.onAdLoaded(position);
                }
            }

            @Override
            public void onAdLoadFailed(String position) {
                if (interstitialListener != null) {
                    interstitialListener.onAdLoadFailed(position);
                }
            }

            @Override
            public void onAdShow(String position) {
                logAdEvent(decode(new byte[]{}, ""), decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                if (interstitialListener != null) {
                    interstitialListener.onAdShow(position);
                }
            }

            @Override
            public void onAdClicked(String position) {
                logAdEvent(decode(new byte[]{}, ""), decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                if (interstitialListener != null) {
                    interstitialListener.onAdClicked(position);
                }
            }

            @Override
            public void onAdRewarded(String position) {
                if (interstitialListener != null) {
                    interstitialListener.onAdRewarded(position);
                }
            }

            @Override
            public void onAdClosed(String position) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClosed(position);
                }
            }
        };
        // Same wiring as for rewarded ads, with the forwarding listener attached before init.
        AppsFlyerInterstitial.getInstance().setAdListener(interstitialAdsListener).init(activity);
    }

    private void setupBannerAds(Activity activity, ViewGroup adContainer) {
        AdListener bannerAdsListener = new AdListener() {
            @Override
            public void onAdLoaded(String position) {
                if (bannerListener != null) {
                    bannerListener.onAdLoaded(position);
                }
            }

            @Override
            public void onAdLoadFailed(String position) {
                if (bannerListener != null) {
                    bannerListener.onAdLoadFailed(position);
                }
            }

            @Override
            public void onAdShow(String position) {
                logAdEvent(decode(new byte[]{}, ""), decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                if (bannerListener != null) {
                    bannerListener.onAdShow(position);
                }
            }

            @Override
            public void onAdClicked(String position) {
                logAdEvent(decode(new byte[]{}, ""), decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                if (bannerListener != null) {
                    bannerListener.onAdClicked(position);
                }
            }

            @Override
            public void onAdRewarded(String position) {
                if (bannerListener != null) {
                    bannerListener.onAdRewarded(position);
                }
            }

            @Override
            public void onAdClosed(String position) {
                if (bannerListener != null) {
                    bannerListener.onAdClosed(position);
                }
            }
        };
        // The banner wrapper also receives the container view passed to AdManager.init.
        AppsFlyerBanner.getInstance().setAdListener(bannerAdsListener).init(activity, adContainer);
    }

    /**
     * The event id is built as eventPrefix, then a decoded middle part, then userSourceParam, and
     * trackerKey goes as the event's extra argument. The application-wide App.instance is passed
     * as the context rather than an activity.
     */
    private void logAdEvent(String eventPrefix, String userSourceParam, String trackerKey) {
        MobclickAgent.onEvent(App.instance, eventPrefix + decode(new byte[]{}, "") + userSourceParam, trackerKey);
    }
}
