/*
 * Hosts the Unity game view in an Android activity and exposes many public methods that the game
 * side calls to reach native services: device and network facts, analytics events, ads, billing,
 * offerwalls, clipboard, sharing, vibration and keystore-backed string encryption. onCreate builds
 * the UnityPlayer, covers it with a splash overlay that is force-dismissed after ten seconds,
 * wires the network callback and starts ads. Each lifecycle callback forwards to the UnityPlayer
 * and reports a lifecycle message to the game through unityOnLifecycle. Calls that touch views or
 * start SDK flows are posted with runOnUiThread, while plain queries return directly on the
 * caller's thread. The static directorInitSuccess flag gates the static UnitySendMessage helper,
 * and mOfferWall stays null until icecube_sendUID creates it, so the offerwall open methods do
 * nothing before a UID arrives.
 */
package com.zenrinia.icecube;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.appsflyer.AdjustSdk;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import app.ads.AdsManager;
import billing.BillingManager;
import security.PackageChecker;
import app.crypto.KeystoreEncryptor;
import app.callback.MessageListener;
import app.model.StringArrayModel;
import app.config.NetworkMonitor;
import app.offerwall.OfferwallManager;
import app.splash.EventTimer;
import app.util.StringDecoder;
import app.util.Analytics;
import app.util.AppUtils;
import app.util.NetworkUtil;
import app.util.VibrationHelper;

import java.util.Locale;
import java.util.Map;

/**
 * 启动器 Activity，主要负责创建和管理 UnityPlayer
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Log tag for the instance methods; being an instance field, the static UnitySendMessage
     * helper cannot use it.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Assigned in onCreate, which Android runs before every other lifecycle and input callback
     * here; those callbacks use it without a null check.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Built in initNetwork and handed to unregisterReceiver in onDestroy whenever it is non-null.
     */
    public NetworkChangedReceiver networkChangedReceiver;
    /**
     * Set true at the end of onCreate and again by icecube_directorInitSuccess, and never reset in
     * this class; while it is false, the static UnitySendMessage helper drops messages rather than
     * queueing them.
     */
    public static boolean directorInitSuccess;
    /**
     * Null until the first icecube_sendUID call creates it; later calls keep that first instance.
     */
    private OfferwallManager mOfferWall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Launch analytics are sent before the Unity view exists, so they are counted even if the
        // player fails to start.
        calculateLauncherPage();


        // Starts the splash timing that icecube_hideSplashPage ends with EventTimer.endTiming.
        EventTimer.markStart(this, StringDecoder.decode(new byte[]{}, ""));

        NetworkMonitor.setActivity(this);

        // Handles the extra on the launching intent; intents that arrive while the activity is
        // alive go through onNewIntent instead.
        receiverPushMessage(getIntent());
        initNetwork();

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        mUnityPlayer.requestFocus();

        // Restores the saved UID, or an empty string when none has been stored; icecube_sendUID
        // overwrites App.UID once the game supplies one.
        App.UID = AppUtils.getString(this, StringDecoder.decode(new byte[]{}, ""), "");


        // The splash closes on whichever comes first, icecube_hideSplashPage or the 10000 ms
        // timeout posted below, so dismiss can be called twice on the same overlay.
        SplashOverlay.getInstance().attach(this, mUnityPlayer);
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashOverlay.getInstance().dismiss();
            }
        }, 10000); // 最 大 超 时 时 间，超 过 这 个 时 间 则 强 制 关 闭 Splash

        statisticsOsArch();

        // From here on the static UnitySendMessage helper forwards messages to the game.
        directorInitSuccess = true;
        AppUtils.saveInt(App.instance, StringDecoder.decode(new byte[]{}, ""), 0);

        // Ads are set up only after mUnityPlayer exists, because the player is passed in;
        // setUnityReady is called right after.
        AdsManager.getInstance().setupAds(this, mUnityPlayer);
        AdsManager.getInstance().setUnityReady();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that first launched the activity.
        setIntent(intent);
        receiverPushMessage(intent);
    }

    /**
     * Builds one label from the CPU word size and the device model and sends it as an analytics
     * event value: it starts from a default label, switches to another when at least one 64-bit
     * ABI is listed, and falls back to a third label if reading the ABIs throws.
     */
    private void statisticsOsArch() {
        // 统计一下 arch
        String arch = StringDecoder.decode(new byte[]{}, "");
        try {
            // SUPPORTED_64_BIT_ABIS exists only from API 21, so older devices keep the default
            // label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.SUPPORTED_64_BIT_ABIS.length > 0) { // 64-bit ABIs.
                    arch = StringDecoder.decode(new byte[]{}, "");
                }
            }
        } catch (Exception e) {
            arch = StringDecoder.decode(new byte[]{}, "");
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            // The model is appended with no separator; for a label "A" and model "B" the event
            // value is "AB".
            arch += "" + Build.MODEL; // 手机型号
        }
        Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""), arch);
    }

    /**
     * Only logs the push payload; an intent without that extra returns null and is skipped.
     */
    private void receiverPushMessage(Intent intent) {
        String json = intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
        if (json != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + json);
        }
    }

    private void initNetwork() {
        networkChangedReceiver = new NetworkChangedReceiver(this);
        // NetworkMonitor calls back with a string that is forwarded unchanged to a fixed Unity
        // object and method.
        NetworkMonitor.setCallback(new MessageListener() {
            @Override
            public void onResult(String on) {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), on);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The game is told about destruction before quit() tears the player down; ad resources are
        // released last.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.quit();
        super.onDestroy();

        if (networkChangedReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, so the null check alone does not cover that case.
            unregisterReceiver(networkChangedReceiver);
        }

        // 释放各广告的资源
        AdsManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing sends the message before pausing the player, while onResume resumes the player
        // first and then sends its message, so the game sees each message while it is running.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.pause();

        AdsManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));

        // Fires a one-time analytics event on the first resume ever; see calculateOnResume.
        calculateOnResume();

        // 分享成功回调
        if (ShareHelper.isShareCompleted()) {
            // 通知分享回调
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), String.valueOf(ShareHelper.isShareCompleted()));
            // Runs only after the share result has been sent to the game.
            ShareHelper.recycle();
        }

        AdsManager.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded; every other trim level is ignored here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events are injected into Unity directly; all other key events take the
        // normal dispatch path and reach onKeyDown or onKeyUp, which inject them there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // super is never called, so default Activity key handling such as Back does not run; the
        // return value is Unity's consumed flag.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events go only to Unity, and the result tells Android whether
        // it consumed them.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Uses a preference flag that defaults to true: a fresh install reads true, logs the
     * first-launch event and saves false, so every later launch takes the else branch and logs the
     * other event.
     */
    public void calculateLauncherPage() {
        if (AppUtils.getBoolean(this, StringDecoder.decode(new byte[]{}, ""), true)) {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            AppUtils.saveBoolean(this, StringDecoder.decode(new byte[]{}, ""), false );
        }else {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Same flag pattern with a different key, but there is no else branch, so the event fires on
     * the first resume after install and never again.
     */
    public void calculateOnResume() {
        if (AppUtils.getBoolean(this, StringDecoder.decode(new byte[]{}, ""), true)) {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            AppUtils.saveBoolean(this, StringDecoder.decode(new byte[]{}, ""), false);
        }
    }

    public void unityOnLifecycle(String msg) {
        // Unlike the static UnitySendMessage helper, this ignores directorInitSuccess and always
        // sends to the fixed Unity object and method.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), msg);
    }

    private void initAccountCheck() {
        Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 得到网络是否可用(Get network status)
     *
     * @return 是否可用
     */
    public boolean icecube_isNetworkAvailable() {
        // The query methods below return directly on whatever thread the game calls from; none of
        // them post to the UI thread.
        return NetworkUtil.isNetworkAvailable(this);
    }

    public int icecube_ver_code() {
        return SdkUtils.getVersionCode();
    }

    public String icecube_pg() {
        // Starts from a base string and appends a suffix only when PackageChecker.check passes,
        // giving the game one of two values.
        String pg = StringDecoder.decode(new byte[]{}, "");
        if (PackageChecker.check(this)) {
            pg += StringDecoder.decode(new byte[]{}, "");
        }
        return pg;
    }

    public boolean icecube_debug() {
        return AdsManager.isDebug(this);
    }

    public String icecube_lang() {
        return SdkUtils.getLocale();
    }

    public String icecube_ver() {
        // Logs the version name at error level, then fetches it a second time for the return
        // value.
        Log.e(TAG, SdkUtils.getVersionName());
        return SdkUtils.getVersionName();
    }

    public String icecube_dev_fac() {
        return SdkUtils.getManufacturer();
    }

    public String icecube_channel() {
        return SdkUtils.getPlatformName();
    }

    public int icecube_sdk_int() {
        return SdkUtils.getSdkVersion();
    }

    public String icecube_dev_model() {
        return SdkUtils.getModel();
    }

    public String icecube_network() {
        return SdkUtils.getNetworkName();
    }

    public boolean icecube_isRoot() {
        return SdkUtils.isRoot();
    }

    public String icecube_os_ver() {
        return SdkUtils.getOsVersion();
    }

    public boolean icecube_isProxy() {
        return SdkUtils.isProxy();
    }

    public boolean icecube_isVPN() {
        return SdkUtils.isVpn();
    }

    public String icecube_umid() {
        return SdkUtils.getUtdid();
    }

    public String icecube_aid() {
        return SdkUtils.getDeviceId();
    }

    public String icecube_hash() {
        // Returns an empty string whenever SdkUtils.isSupported is false.
        if (SdkUtils.isSupported()) {
            return SdkUtils.getCertificateHash();
        } else {
            return "";
        }
    }

    public String icecube_imsi() {
        return "";
    }

    public String icecube_getCountry() {
        return Locale.getDefault().getCountry();
    }

    public void icecube_directorInitSuccess() {
        UnityPlayerActivity.directorInitSuccess = true;
    }

    public String icecube_getFirebaseToken() {
        if (SdkUtils.isSupported()) {
            // When supported, reads a stored string that defaults to empty; otherwise returns a
            // fixed decoded string.
            return AppUtils.getString(this, StringDecoder.decode(new byte[]{}, ""), "");
        } else {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    public String icecube_getAdWords() {
        return AppUtils.getString(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public void icecube_clearAdWords() {
        // Clears by saving an empty string rather than removing the key, so icecube_getAdWords
        // returns "" either way.
        AppUtils.saveString(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public void icecube_feedback(String subject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because it starts an email activity; App.INVITE_CODE,
                // set by icecube_onProfileSignIn, goes into the mail.
                SdkUtils.sendEmail(UnityPlayerActivity.this, AppConfig.feedbackAddress, R.string.feedback_subject, getString(R.string.feedback_text), App.INVITE_CODE, "");
            }
        });
    }

    public void icecube_copy(String title, String content) {
        SdkUtils.copyToClipboard(title, content);
    }

    public void icecube_share(String code) {
        SdkUtils.share(code);
    }

    public void icecube_toast(String text) {
        SdkUtils.showToast(text);
    }

    public void icecube_onProfileSignIn(String uid) {
        // Stores the game's UID as App.INVITE_CODE, which the feedback email reads.
        App.INVITE_CODE = uid;
    }

    public void icecube_onEvent(String event) {
        Analytics.onEvent(this, event);
    }

    public void icecube_onEventParam(String event, String label) {
        Analytics.onEvent(this, event, label);
    }

    public void icecube_onEvent(String event, Map<String, String> m) {
        Analytics.onEvent(this, event, m);
    }

    public void icecube_onEventValue(String event, int du) {
        // Sends no label; only the event name and the integer value are reported.
        Analytics.onEventValue(this, event, null, du);
    }

    public void icecube_setPlayerLevel(int level) {
    }

    public void icecube_onFBEvent(String eventName) {}
    public void icecube_onFBEvent(String eventName, double valueToSum) {}
    public void icecube_onFBEvent(String eventName, String param) {}
    public void icecube_onFBEvent(String eventName, double valueToSum, String p) {}

    public void icecube_openAppInGooglePlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the store page of this app's own package, the same action icecube_rateStar
                // performs.
                SdkUtils.openInGooglePlay(getPackageName());
            }
        });
    }

    public void icecube_updateApp(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkUtils.updateApp(url);
            }
        });
    }

    public void icecube_rateStar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkUtils.openInGooglePlay(getPackageName());
            }
        });
    }

    public void icecube_setAdConfig(String json) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + json);
    }

    public void icecube_setAdLimitConfig(String json) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + json);
    }

    public void icecube_setIntstitlAdInterval(int time) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + time);
    }

    public void icecube_preLoadInterstitialAd(String adName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public boolean icecube_isPreLoadIntersititialAd(String adName) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adName);
        // Answers from AdsManager on the caller's thread, while showing the ad is posted to the UI
        // thread.
        return AdsManager.getInstance().hasInterstitialAd(adName);
    }

    public void icecube_showInterstitialAd(String adName) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.getInstance().showInterstitialAd(adName);
            }
        });
    }

    public void icecube_preLoadVideoAd(String adName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the availability check on the UI thread and discards its result.
                AdsManager.getInstance().hasRewardedVideo(adName);
            }
        });
    }

    public boolean icecube_isPreLoadVideoAdSuccess(String adName) {
        return AdsManager.getInstance().hasRewardedVideo(adName);
    }

    public void icecube_showVideoAd(String adName) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.getInstance().showRewardedVideo(adName);
            }
        });
    }

    public void icecube_sendUID(final String uid) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + uid);
        // Runs on the UI thread in a fixed order: set App.UID, log in to billing, persist the UID,
        // then create and init the offerwall once; repeat calls log in and save again but reuse
        // the existing OfferwallManager.
        runOnUiThread(()->{
            App.UID = uid;
            // 购买模块登录
            BillingManager.login(uid);

            AppUtils.saveString(this, StringDecoder.decode(new byte[]{}, ""), uid);


            // 积分墙登录
            if (mOfferWall == null) {
                mOfferWall = new OfferwallManager(this);
                mOfferWall.initOffers();
            }
        });
    }

    public void icecube_openFyber() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
                }
            }
        });
    }

    public void icecube_openIronsource() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
                    // Does nothing until icecube_sendUID has created mOfferWall.
                    mOfferWall.showIronSourceOffers();
                }
            }
        });
    }

    public void icecube_openTayjor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
                    mOfferWall.showTapjoyOffers();
                }
            }
        });
    }

    public void icecube_showBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.getInstance().showBanner();
            }
        });
    }

    public void icecube_hideBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.getInstance().hideBannerAd();
            }
        });
    }

    public void icecube_hideSplashPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the splash timer started in onCreate, then dismisses the overlay, possibly
                // after the timeout has already closed it.
                EventTimer.endTiming(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""));
                SplashOverlay.getInstance().dismiss();
            }
        });
    }

    public void icecube_queryPurchaseHistory() {
        runOnUiThread(()->BillingManager.queryPurchaseHistory());
    }

    public void icecube_openAppInGooglePlayByPg(String packageName) {
        runOnUiThread(()->SdkUtils.openInGooglePlay(packageName));
    }

    public void icecube_openWebPage(String url)  {
        runOnUiThread(()->SdkUtils.openUri(url));
    }

    public boolean icecube_checkAppInstalled(String packageName) {
        return SdkUtils.isAppInstalled(packageName);
    }

    public void icecube_openApp(String packageName)  {
        runOnUiThread(()->SdkUtils.openApp(packageName));
    }

    public void icecube_vibrate(long durationMs, int amplitudePercent) {
        // Each call starts a new thread for the vibration, so calls in quick succession run
        // concurrently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibrate(UnityPlayerActivity.this, durationMs, amplitudePercent);
            }
        }).start();
    }

    /**
     * Cancellation is posted to the UI thread, unlike icecube_vibrate, which uses its own thread.
     */
    public void icecube_virateCancel() {
        runOnUiThread(()->VibrationHelper.cancelVibration(this));
    }

    /**
     * Needs API 23 for the keystore; the plaintext is src alone, or src plus a decoded separator
     * plus defaultValue when defaultValue is non-empty, and key appears only in the error reports.
     * Any failure, or an older API, returns "".
     */
    public String icecube_encryptedString(String key, String src, String defaultValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return KeystoreEncryptor.getInstance(App.instance).encrypt(TextUtils.isEmpty(defaultValue) ? src : src + StringDecoder.decode(new byte[]{}, "") + defaultValue, null);
            } catch (Exception e) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + key);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + e.toString());
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Undoes icecube_encryptedString: empty src or API below 23 gives "", and with the same
     * non-empty defaultValue the appended separator and value are checked and stripped, so a round
     * trip returns the original src.
     */
    public String icecube_decryptedString(String key, String src, String defaultValue) {
        if(TextUtils.isEmpty(src)){
            return "";
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return "";
        }
        try {
            String token = KeystoreEncryptor.getInstance(App.instance).decrypt(src, null);
            // With an empty defaultValue the decrypted text comes back unchanged, including any
            // suffix it may carry.
            if (!TextUtils.isEmpty(defaultValue) && !TextUtils.isEmpty(token)) {
                String suffix = StringDecoder.decode(new byte[]{}, "") + defaultValue;
                // A mismatched defaultValue yields "" rather than the decrypted text; for example
                // text encrypted with "u1" and decrypted with "u2" returns "".
                if (!token.endsWith(suffix)) {
                    return "";
                }
                // endsWith has already passed, so lastIndexOf finds the trailing suffix and leaves
                // any earlier copy inside the payload intact.
                return token.substring(0, token.lastIndexOf(suffix));
            }
            return token;
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + key);
            MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + e.toString());
            e.printStackTrace();
        }
        return "";
    }

    public String icecube_idfa()
    {
        return AppUtils.getString(this,StringDecoder.decode(new byte[]{},""), "" );
    }

    public String icecube_ids() {
        return SdkUtils.getDeviceInfoJson();
    }

    public void icecube_reportError(String msg) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), msg);
        // Hashes the version code concatenated with the message, e.g. 12 and "boom" hash the
        // string "12boom"; only one hash is stored, so a message repeated back to back is reported
        // once, while alternating messages A, B, A are each reported.
        int err = (icecube_ver_code() + msg).hashCode();
        if (err != AppUtils.getInt(App.instance, StringDecoder.decode(new byte[]{}, ""), 0)) {
            MobclickAgent.reportError(App.instance, msg);
            AppUtils.saveInt(App.instance, StringDecoder.decode(new byte[]{}, ""), err);
        }
    }

    public int icecube_buildType() {
        // isSupported takes precedence: 3 when it holds, else 1 when isMatched holds, else 2.
        if (SdkUtils.isSupported()) {
            return 3;
        } else if (SdkUtils.isMatched()) {
            return 1;
        }
        return 2;
    }

    public void icecube_queryBillingProductDetails(String productIds) {
        runOnUiThread(()->{
            // Expects JSON with names holding subscription product ids and values holding in-app
            // ids; parsing happens on the UI thread inside the posted lambda.
            StringArrayModel model = App.getGson().fromJson(productIds, StringArrayModel.class);
            String[] subProduct = model.names;
            String[] inAppProduct = model.values;


            BillingManager.queryProductDetails(subProduct, inAppProduct);
        });
    }

    public void icecube_queryBillingPurchaseHistory() {
        // Same call as icecube_queryPurchaseHistory, written as a method reference.
        runOnUiThread(BillingManager::queryPurchaseHistory);
    }

    public boolean icecube_isBillingInitSuccess(){
        return BillingManager.isInitSuccess();
    }

    public void icecube_launchBillingFlow(String productId) {
        runOnUiThread(()->BillingManager.launchBillingFlow(productId));
    }

    public String icecube_getBillingProductPrice(String productId) {
        // Price strings come from BillingManager directly on the caller's thread.
        return BillingManager.getProductPrice(productId);
    }

    public String icecube_getBillingProductOriginalPrice(String productId) {
        return BillingManager.getProductOriginalPrice(productId);
    }

    public String icecube_cfc() {
        return SdkUtils.getOrCreateShortId();
    }

    public void icecube_setTrackEventTokenMap(String tokenMap) {
        SdkUtils.setTrackEventTokens(tokenMap);
    }

    public void icecube_trackEventByEventKey(String eventName) {
        AdjustSdk.trackEventByEventKey(eventName);
    }

    public String icecube_getAppName() {
        try {
            // labelRes is 0 when the application label is a literal string; getString then throws
            // Resources.NotFoundException, which is caught and turns into "".
            int labelRes = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.labelRes;
            return getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void initFBEvent() {}
    public void icecube_clickSubscribeBtn(String event){}
    public void icecube_clickInAppBtn(String product){}
    public void icecube_failLevel(String level){}
    public void icecube_firetLevel(String level){}
    public void icecube_finishLevel(String level){}
    public void icecube_firebaseSignOut(){}
    public void icecube_googleLogin(){}
    public void icecube_firebookLogin(){}
    public boolean icecube_firebaseIsLogin(){return true;}
    public void icecube_accountKitTokenCheck(String code){}

    /**
     * The Unity object name is fixed and the caller picks the method; messages are dropped until
     * directorInitSuccess is true.
     */
    public static void UnitySendMessage(String nameMethod, String message) {
        if (directorInitSuccess) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), nameMethod, message);
        }
    }
}
