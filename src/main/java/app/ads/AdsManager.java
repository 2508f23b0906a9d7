/*
 * Singleton that connects analytics, attribution, mediation and billing SDKs to the Unity player
 * and relays their ad and purchase events to Unity as string messages. init must run first with
 * the Application so the context is set. setupAds then registers the rewarded, interstitial,
 * banner and billing listeners and initializes AdManager last. The rewarded flag is shared between
 * showRewardedVideo and the rewarded callbacks. The private UnitySendMessage helper only delivers
 * after setUnityReady, while interstitial and billing messages go directly through
 * UnityPlayerActivity.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.AdjustSdk;
import com.appsflyer.MediationSdk;
import com.appsflyer.PublishSdk;
import com.appsflyer.ad.AdListener;
import com.appsflyer.events.Events;
import com.zenrinia.icecube.AppConfig;
import com.zenrinia.icecube.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import app.util.StringDecoder;

import org.json.JSONObject;

import billing.BillingManager;
import sdk.AdEventListener;

public class AdsManager {

    private static String TAG = StringDecoder.decode(new byte[] {}, "");

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance returns this
     * one object each time.
     */
    private static final AdsManager instance = new AdsManager();
    /**
     * Set only by init and read by the debug check in UnitySendMessage and by the billing result
     * callback, so init must run before those callbacks fire.
     */
    private Context context;

    /**
     * Becomes true only through setUnityReady and is never reset.
     */
    private boolean unityReady = false;
    /**
     * Reset when a rewarded ad is shown, set by onAdRewarded and read in onAdClosed to decide
     * whether the reward message is sent.
     */
    private boolean rewarded = false;

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        return instance;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Bitwise test of FLAG_DEBUGGABLE in the application flags; true only for debuggable builds.
     */
    public static boolean isDebug(Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Stores the Application context, then starts Events, the publisher SDK, the attribution SDK
     * and mediation in that order.
     */
    public void init(Application context) {
        this.context = context;

        Events.init(context);

        PublishSdk.init(context, AppConfig.publisherKey);
        AdjustSdk.init(context, StringDecoder.decode(new byte[] {}, ""));

        // Takes the first mediation setup only when the build is debuggable and the mediation SDK
        // name matches a StringDecoder string; otherwise the second branch runs, which passes
        // AppConfig.appId as the fourth argument.
        if (isDebug(this.context) &&
                TextUtils.equals(StringDecoder.decode(new byte[] {}, ""), MediationSdk.mediationSdk())) {
            MediationSdk.init(context,
                    StringDecoder.decode(new byte[] {}, ""),
                    StringDecoder.decode(new byte[] {}, ""),
                    StringDecoder.decode(new byte[] {}, ""),
                    StringDecoder.decode(new byte[] {}, ""),
                    StringDecoder.decode(new byte[] {}, ""));
        } else {
            MediationSdk.init(context,
                    StringDecoder.decode(new byte[] {}, ""),
                    StringDecoder.decode(new byte[] {}, ""),
                    StringDecoder.decode(new byte[] {}, ""),
                    AppConfig.appId,
                    StringDecoder.decode(new byte[] {}, ""));
        }
    }

    public void setupAds(Activity activity, ViewGroup adsContainer) {
        AdManager.getInstance().setRewardedListener(new AdListener() {
            @Override
            public void onAdLoaded(String id) {

            }

            @Override
            public void onAdLoadFailed(String id) {

            }

            @Override
            public void onAdShow(String id) {
                // Clears any reward left from an earlier ad so the close handler judges only this
                // showing.
                rewarded = false;
                AdsManager.this.UnitySendMessage(
                        StringDecoder.decode(new byte[] {}, ""),
                        id);
            }

            @Override
            public void onAdClicked(String id) {
                AdsManager.this.UnitySendMessage(
                        StringDecoder.decode(new byte[] {}, ""),
                        id);
            }

            @Override
            public void onAdRewarded(String id) {
                rewarded = true;
            }

            @Override
            public void onAdClosed(String id) {
                // Sends the reward message only if onAdRewarded arrived after the last show, and
                // always sends the close message after it. For example, show, rewarded, closed
                // yields two messages, while show then closed yields one.
                if (rewarded) {
                    AdsManager.this.UnitySendMessage(
                            StringDecoder.decode(new byte[] {}, ""),
                            id);
                }
                AdsManager.this.UnitySendMessage(
                        StringDecoder.decode(new byte[] {}, ""),
                        id);
            }
        });

        AdManager.getInstance().setInterstitialListener(new AdListener() {
            @Override
            public void onAdLoaded(String id) {

            }

            @Override
            public void onAdLoadFailed(String id) {

            }

            @Override
            public void onAdShow(String id) {

            }

            @Override
            public void onAdClicked(String id) {

            }

            @Override
            public void onAdRewarded(String id) {

            }

            @Override
            public void onAdClosed(String id) {
                // Calls UnityPlayerActivity directly, so this message skips the unityReady gate
                // and the debug log.
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[] {}, ""),
                        StringDecoder.decode(new byte[] {}, ""));
            }
        });

        AdManager.getInstance().setBannerListener(new AdListener() {
            @Override
            public void onAdLoaded(String id) {

            }

            @Override
            public void onAdLoadFailed(String id) {

            }

            @Override
            public void onAdShow(String id) {

            }

            @Override
            public void onAdClicked(String id) {

            }

            @Override
            public void onAdRewarded(String id) {

            }

            @Override
            public void onAdClosed(String id) {

            }
        });

        BillingManager.init(activity, new AdEventListener() {
            @Override
            public void onError(int errorCode) {
                // The error code is turned into text by string concatenation, so code 3 is sent as
                // "3".
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[] {}, ""),
                        "" + errorCode);
            }

            @Override
            public void onMessage(String key) {
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[] {}, ""),
                        key);
            }

            @Override
            public void onResult(String key, String value) {
                // Packs key, value and the package name under three StringDecoder keys and sends
                // the JSON text; if any step throws, the trace is printed and nothing is sent.
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[] {}, ""), key);
                    json.put(StringDecoder.decode(new byte[] {}, ""), value);
                    json.put(StringDecoder.decode(new byte[] {}, ""), AdsManager.this.context.getPackageName());
                    UnityPlayerActivity.UnitySendMessage(
                            StringDecoder.decode(new byte[] {}, ""),
                            json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

        // Runs after every listener is registered, so they are in place when AdManager starts.
        AdManager.getInstance().init(activity, adsContainer);
    }

    public void setUnityReady() {
        unityReady = true;
    }

    public boolean hasRewardedVideo(String source) {
        return AdManager.getInstance().hasRewardedVideo(source);
    }

    public void showRewardedVideo(String source) {
        // Reset before showing so a reward from a previous ad cannot carry over into this ad's
        // close message.
        rewarded = false;
        AdManager.getInstance().showRewardedVideo(source);
    }

    public boolean hasInterstitialAd(String source) {
        return AdManager.getInstance().hasInterstitialAd(source);
    }

    public void showInterstitialAd(String source) {
        AdManager.getInstance().showInterstitialAd(source);
    }

    public void showBanner() {
        AdManager.getInstance().showBannerAd(1);
    }

    public void hideBannerAd() {
        AdManager.getInstance().hideBannerAd();
    }

    /**
     * Forwards resume to four SDKs. onPause below forwards to three of them, and onDestroy only to
     * billing.
     */
    public void onResume(Activity activity) {
        PublishSdk.onResume(activity);
        BillingManager.onResume(activity);
        AdjustSdk.onResume();
        MediationSdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        PublishSdk.onPause(activity);
        AdjustSdk.onPause();
        MediationSdk.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        BillingManager.onDestroy(activity);
    }

    /**
     * Logs the target and message in debuggable builds, then forwards to UnityPlayer only once
     * unityReady is true. Any exception from the Unity call is swallowed, so ad callbacks never
     * propagate it.
     */
    private void UnitySendMessage(String target, String message) {
        if (isDebug(this.getContext())) {
            Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + target + " " + message);
        }
        if (unityReady) {
            try {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[] {}, ""), target, message);
            } catch (Exception e) {
            }
        }
    }
}
