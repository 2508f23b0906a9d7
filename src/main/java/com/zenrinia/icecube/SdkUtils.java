/*
 * Static helpers that report device and app facts and start UI actions: toasts, sharing, email,
 * store pages, URIs and app launches. Many of them read NetworkMonitor.currentActivity, so that
 * field must hold a live activity before they run, while App.instance serves package and
 * preference lookups. Several UI helpers post their work with runOnUiThread, but sendEmail,
 * openUri and openInGooglePlay run on the caller's thread. The ID getters can block the calling
 * thread while they poll. Many fixed strings, such as keys, actions, prefixes and algorithm names,
 * come from StringDecoder.decode calls, so changing them means changing those calls.
 */
package com.zenrinia.icecube;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.appsflyer.AdjustSdk;
import com.google.gson.Gson;
import com.ut.device.UTDevice;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import security.PackageChecker;
import app.config.NetworkMonitor;
import app.util.StringDecoder;
import app.model.TextPairModel;
import app.model.UpdateInfo;
import com.google.gson.reflect.TypeToken;
import app.util.AppUtils;
import app.util.NetworkUtil;
import app.util.RootDetector;

public class SdkUtils {
    /**
     * Log tag, used by setTrackEventTokens when parsing fails.
     */
    private static String TAG= StringDecoder.decode(new byte[]{}, "");

    public static void showToast(final String message){

        // A Toast must be built and shown on the UI thread, so the work is posted there. The
        // message is final so the anonymous Runnable can capture it.
        NetworkMonitor.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

               Toast toast = Toast.makeText(NetworkMonitor.currentActivity,message,Toast.LENGTH_SHORT);
               toast.setText(message);
               toast.show();

            }
        });
    }


    /**
     * Opens the target app if possible, otherwise falls back to its URL or an invite intent.
     */
    public static void updateApp(String appDetail) {
        // Parsing runs before the post and outside the try below, so malformed JSON throws on the
        // caller's thread rather than being swallowed.
        UpdateInfo app = NetworkMonitor.gson.fromJson(appDetail, UpdateInfo.class);
        NetworkMonitor.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getDownloadUrl() is used as a package name here and below. The launch-intent
                    // path runs only when it differs from this app's package and this app's
                    // package differs from a decoded constant; otherwise the else at the bottom
                    // goes straight to the URL-or-invite fallback.
                    if (!TextUtils.equals(app.getDownloadUrl(), NetworkMonitor.currentActivity.getPackageName())&&!TextUtils.equals(NetworkMonitor.currentActivity.getPackageName(), StringDecoder.decode(new byte[]{}, ""))) {
                        // When PackageChecker.check returns true, no launch of the other package
                        // is attempted and the same URL-or-invite fallback runs instead.
                        if (!PackageChecker.check(App.instance)) {
                            // Returns null when that package is not installed or has no launcher
                            // activity, which routes to the fallback below.
                            Intent appIntent = NetworkMonitor.currentActivity.getPackageManager().getLaunchIntentForPackage(app.getDownloadUrl());

                            if (appIntent == null) {
                                // Fallback order: with no URL, an invite intent from NetworkUtil
                                // for the package, started only if non-null; with a URL, an intent
                                // with a decoded action and the URL as data.
                                if (TextUtils.isEmpty(app.getUrl())) {
                                    Intent intent = NetworkUtil.createInviteIntent(NetworkMonitor.currentActivity, app.getDownloadUrl(),false);
                                    if (intent != null) {
                                        NetworkMonitor.currentActivity.startActivity(intent);
                                    }
                                } else {
                                    Intent in = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(app.getUrl()));
                                    NetworkMonitor.currentActivity.startActivity(in);
                                }
                            } else {
                                NetworkMonitor.currentActivity.startActivity(appIntent);
                            }
                        } else {
                            if (TextUtils.isEmpty(app.getUrl())) {
                                Intent intent = NetworkUtil.createInviteIntent(NetworkMonitor.currentActivity, app.getDownloadUrl(),false);
                                if (intent != null) {
                                    NetworkMonitor.currentActivity.startActivity(intent);
                                }
                            } else {
                                Intent in = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(app.getUrl()));
                                NetworkMonitor.currentActivity.startActivity(in);
                            }
                        }
                    }else {
                        if (TextUtils.isEmpty(app.getUrl())) {
                            Intent intent = NetworkUtil.createInviteIntent(NetworkMonitor.currentActivity, app.getDownloadUrl(),false);
                            if (intent != null) {
                                NetworkMonitor.currentActivity.startActivity(intent);
                            }
                        } else {
                            Intent in = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(app.getUrl()));
                            NetworkMonitor.currentActivity.startActivity(in);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Thin pass-throughs to RootDetector and AppUtils; no results are cached, so each call repeats
     * the check.
     */
    public static boolean isRoot() {
        return RootDetector.isRooted();

    }

    public static boolean isVpn() {
        return AppUtils.isVpnConnected();
    }

    public static boolean isProxy() {
        return AppUtils.isProxy();
    }

    /**
     * Adjust ID first, then the stored ID, then the Android ID.
     */
    public static String getDeviceId() {
        // Each lookup can poll for about 3 s, so with neither ID present this blocks roughly 6 s
        // before using the Android ID. That delay would freeze the screen if called from the main
        // thread.
        String adid = getAdjustAdid();
        if (!TextUtils.isEmpty(adid)) {
            return adid;
        }
        String id = SdkUtils.pollStoredDeviceId();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        return getSecureAndroidId();
    }

    public static String getUtdid(){
        // The current activity is passed as the Context that UTDevice reads from.
        return UTDevice.getUtdid(NetworkMonitor.currentActivity);

    }

    /**
     * Base64 digest of the app's signing certificate.
     */
    public static String getCertificateHash() {
        // With no current activity there is no Context to query, so an empty string is returned.
        Context context = NetworkMonitor.currentActivity;
        if (context == null) {
            return "";
        }
        final PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            /* GET_SIGNATURES = 64; */
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signature is hashed; any further signers are ignored.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            // The certificate type name comes from the decoder.
            cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            /* 生成证书 */
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hash = null;

        // The digest runs over the certificate's encoded bytes. NO_WRAP keeps the Base64 text on
        // one line with no trailing newline, so it can be compared directly.
        try {
            /* 获取信息算法实例 */
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));

            /* 证书字节码 */
            hash = Base64.encodeToString(messageDigest.digest(c.getEncoded()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        // Stays null when hashing threw, unlike the empty string returned when there is no
        // activity.
        return hash;
    }

    public static String getPlatformName() {
        // Returns a fixed decoded constant.
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * SDK
     */
    public static int getSdkVersion() {
        // API level of the device's OS, not the app's target level.
        return Build.VERSION.SDK_INT;
    }

    public static int getVersionCode() {
        try {
            // A failed package lookup gives 0.
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            // A failed lookup gives an empty string; versionName itself can still be null if the
            // package declares none.
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocale() {
        // Locale.toString form, e.g. "en_US" for English in the United States, taken from the
        // current activity's configuration.
        return NetworkMonitor.currentActivity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer(){
        // Manufacturer and model pass through AppUtils.normalizeSpaces; getOsVersion returns the
        // raw release string.
        return AppUtils.normalizeSpaces(Build.MANUFACTURER);
    }
    public static String getModel(){
        return AppUtils.normalizeSpaces(Build.MODEL);
    }
    public static String getNetworkName(){
        return AppUtils.getNetworkName(NetworkMonitor.currentActivity);
    }


    public static boolean isSupported() {
        // Because alwaysTrue() returns true, this returns false on every call, and isMatched()
        // only decides the result if that guard changes.
        if(alwaysTrue()){
            return false;
        }



        if(isMatched()){
            return true;
        }
        return false;
    }

    public static String getNone() {
        return "";
    }
    public static int getPriority() {
        return 2;
    }

    public static boolean isMatched() {
        // True only when the two decoded constants are equal as strings; TextUtils.equals also
        // counts two nulls as equal.
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    public static String getEmptyValue(){
        return "";
    }


    public static void share(String textPairDetail) {
        // Uses a fresh Gson here, while updateApp uses NetworkMonitor.gson. A parse error throws
        // on the caller's thread before anything is posted.
        TextPairModel textPair = new Gson().fromJson(textPairDetail, TextPairModel.class);
        NetworkMonitor.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shares the title first. If ShareHelper.share returns false, the subtitle is
                // copied to the clipboard and then shared with a null second argument.
                if (!ShareHelper.share(NetworkMonitor.currentActivity, StringDecoder.decode(new byte[]{}, ""), textPair.title)) {
                    ShareHelper.copyToClipboard(NetworkMonitor.currentActivity, textPair.subtitle, StringDecoder.decode(new byte[]{}, ""));
                    ShareHelper.share(NetworkMonitor.currentActivity, null, textPair.subtitle);

                }
            }
        });
    }

    public static boolean alwaysTrue(){
        return true;
    }

    public static void openInGooglePlay(String pkg) {
        try {
            // Prefers NetworkUtil's invite intent. When that is null, it builds an intent from a
            // decoded action and a decoded prefix followed by pkg. Every exception is swallowed,
            // so a failed launch is silent.
            Intent intent = NetworkUtil.createInviteIntent(NetworkMonitor.currentActivity, pkg, false);

            if (intent != null) {
                NetworkMonitor.currentActivity.startActivity(intent);
            }else {
                Intent in = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(StringDecoder.decode(new byte[]{}, "")+pkg));
                NetworkMonitor.currentActivity.startActivity(in);
            }
        } catch (Exception e) {

        }

    }

    public static void sendEmail(Context context,
                                 String email,
                                 int subjectRes, String feedbackText, String inviteCode, String userTip) {

        // If the lookup fails, appVersion stays empty, and that empty value still goes into both
        // the subject and the body.
        String appVersion = "";
        try {
            appVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        String subject = context.getString(R.string.app_name);
        StringBuilder emailBody = new StringBuilder();

        // Body layout: feedback text and a blank line, then the optional tip, then invite code,
        // maker and model, OS release, package name, app version and locale, each after its own
        // decoded prefix.
        emailBody.append(feedbackText).append("\n\n");

        // Both the tip and its prefix are left out when userTip is null or empty.
        if (!TextUtils.isEmpty(userTip)) {
            emailBody.append(StringDecoder.decode(new byte[]{}, "")).append(userTip);
        }

        emailBody.append(StringDecoder.decode(new byte[]{}, ""))
                .append(inviteCode);

        emailBody.append(StringDecoder.decode(new byte[]{}, ""))
                .append(Build.MANUFACTURER)
                .append(" ")
                .append(Build.MODEL);

        emailBody.append(StringDecoder.decode(new byte[]{}, ""))
                .append(Build.VERSION.RELEASE);

        emailBody.append(StringDecoder.decode(new byte[]{}, ""))
                .append(context.getPackageName());

        emailBody.append(StringDecoder.decode(new byte[]{}, ""))
                .append(appVersion);

        emailBody.append(StringDecoder.decode(new byte[]{}, ""))
                .append(context.getResources().getConfiguration().locale.toString());

        emailBody.append("\n\n");

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        // The URI is assembled from decoded pieces. The recipient, the subject (app name, a space,
        // the version) and the body each pass through Uri.encode, so spaces, newlines and '&' in
        // them stay inside their own field.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(email)
                + StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(subject
                + " "
                + appVersion)
                + StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(emailBody.toString())));

        // resolveActivity returns null when no installed app handles the intent; a toast is then
        // shown instead of calling startActivity, which would throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
        } else {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyToClipboard(String text, String tip) {
        ShareHelper.copyToClipboard(NetworkMonitor.currentActivity,text,tip);
    }

    public static void openUri(String uri) {
        // Has no try/catch and no runOnUiThread, so when no app handles the URI, startActivity
        // throws to the caller.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(uri));
        NetworkMonitor.currentActivity.startActivity(intent);
    }

    /**
     * Returns a boxed Boolean, taking whatever AppUtils.isAppInstalled gives for the current
     * activity.
     */
    public static Boolean isAppInstalled(String pkgName) {
        return AppUtils.isAppInstalled(NetworkMonitor.currentActivity, pkgName);
    }

    public static void openApp(String packageName) {
        // The launch is posted to the UI thread, and the package name is captured by the Runnable.
        NetworkMonitor.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.launchApp(NetworkMonitor.currentActivity, packageName);
            }
        });
    }

    /**
     * Lookup table for toHex: index n from 0 to 15 gives its lowercase hex character.
     */
    protected static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Polls the stored ID up to 30 times, 100 ms apart.
     */
    public static String pollStoredDeviceId() {
        // Reads are attempted with counter 0 through 29, each empty read followed by a 100 ms
        // sleep. The 31st pass breaks out and returns an empty string, after about 3 s in total.
        int counter = 0;
        while (true) {
            if (counter >= 30) {
                break;
            }
            try {
                String id = readStoredId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }

                Thread.sleep(100);
                counter++;
            } catch (InterruptedException e) {
                e.printStackTrace();
                // If the sleep is interrupted, one final read is returned as is, even when empty.
                return readStoredId();
            }
        }
        return "";
    }

    public static String getDeviceInfoJson() {
        try {
            // The Adjust ID can block for about 3 s and comes back empty if none appears; the
            // second value is always the Android ID lookup.
            String adjustId = getAdjustAdid();
            String fallbackId = getFallbackId();

            JSONObject jsonObject = new JSONObject();
            // Both JSON keys come from the decoder. Any exception while building the object makes
            // the method return null rather than partial JSON.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), adjustId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), fallbackId);

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Polls the Adjust ID up to 30 times, 100 ms apart.
     */
    public static String getAdjustAdid() {
        int counter = 0;
        while (true) {
            if (counter >= 30) {
                break;
            }
            try {
                String id = Adjust.getAdid();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }

                Thread.sleep(100);
                counter++;
            } catch (InterruptedException e) {
                e.printStackTrace();
                // On interruption, one more direct read is returned, which may be null or empty,
                // unlike the "" from the timeout path.
                return Adjust.getAdid();
            }
        }
        return "";
    }

    private static String getFallbackId() {
        return getSecureAndroidId();
    }


    public static String getSecureAndroidId() {
        try {
            // Settings.Secure.getString can return null. A null or empty result, and any exception
            // (for example when there is no current activity), each map to a decoded default.
            String androidId = Settings.Secure.getString(NetworkMonitor.currentActivity.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                return StringDecoder.decode(new byte[]{}, "");
            }

            return androidId;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    private static String readStoredId() {
        // Reads a preference under a decoded key. The literal "" default means a missing value
        // reads as empty, which pollStoredDeviceId treats as "not yet".
        return AppUtils.getString(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String hashString(String src) {
        // String.getBytes() uses the platform default charset, which on Android is UTF-8. The
        // result has two hex characters per digest byte.
        byte[] hash = digest(src.getBytes());
        return toHex(hash);
    }

    public static String hashBytes(byte[] src) {
        return toHex(digest(src));
    }

    private static byte[] digest(byte[] data) {
        try {
            // The algorithm name comes from the decoder. If it is unavailable, the input bytes are
            // returned unchanged, so hashString then yields the plain hex of its input.
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return data;
        }
    }

    private static String toHex(byte[] bytes) {
        int nBytes = bytes.length;
        char[] result = new char[2 * nBytes];

        int j = 0;
        // Masking before the shift drops sign extension. For byte 0xAF (-81), 0xF0 & -81 is 0xA0,
        // and shifting right by 4 gives 10, so 'a'; 0x0F & -81 is 15, so 'f'; the result is "af".
        for (byte aByte : bytes) {
            result[j++] = HEX_DIGITS[(0xF0 & aByte) >>> 4];
            result[j++] = HEX_DIGITS[0x0F & aByte];
        }

        return new String(result);
    }

    /**
     * Last hex character of the hashed Android ID, cached after the first call.
     */
    public static String getOrCreateShortId() {
        // The cached value is read first. On a miss, the Android ID is hashed and only the last
        // hex character is kept, one of 16 values from '0' to 'f' (a hash ending "…3c" gives "c").
        // It is then saved so later calls return the same character.
        String id = AppUtils.getString(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(id)) {
            String shortId = hashString(SdkUtils.getSecureAndroidId());
            if (TextUtils.isEmpty(shortId)) {
                return "";
            }
            id = shortId.substring(shortId.length() - 1).toLowerCase();
            AppUtils.saveString(App.instance, StringDecoder.decode(new byte[]{}, ""), id);
        }
        return id;
    }

    public static void setTrackEventTokens(String tokens) {
        try {
            Gson gson = App.getGson();
            // Expects an object mapping each outer key to an inner object.
            Map<String, Map<String, String>> originToEvent = gson.fromJson(tokens, new TypeToken<Map<String, Map<String, String>>>() {
            }.getType());
            if (originToEvent != null && !originToEvent.isEmpty()) {
                Iterator<Map.Entry<String, Map<String, String>>> iterator = originToEvent.entrySet().iterator();

                Map<String, String> originTokens = new HashMap<>();
                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> next = iterator.next();
                    // For each entry, the token is the inner value under one decoded key k; e.g.
                    // {"a":{k:"t1"}} gives a→t1. A missing k stores null, and a null inner object
                    // throws and is caught below.
                    originTokens.put(next.getKey(), next.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }

                // AdjustSdk is called only when at least one entry was collected; a failure
                // anywhere is caught and only logged.
                if (!originTokens.isEmpty()) {
                    AdjustSdk.setTrackEventTokenMap(originTokens);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

}
