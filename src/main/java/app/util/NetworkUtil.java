/*
 * Checks connectivity and builds a market install intent for another app. createInviteIntent can
 * require a network through isNetworkAvailable. It then builds a deep link from the target
 * package, this app's trimmed package name and an optional invite code, and pins the intent to the
 * market package when that app can handle it. The static digest stays null if the algorithm lookup
 * throws.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zenrinia.icecube.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class NetworkUtil {

    private static String marketPackage =
            StringDecoder.decode(new byte[] {}, "");
    public static String marketUrlPrefix =
            StringDecoder.decode(new byte[] {}, "");
    private static final String placeholder =
            StringDecoder.decode(new byte[] {}, "");

    protected static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    protected static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance(
                    StringDecoder.decode(new byte[] {}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(
                        StringDecoder.decode(new byte[] {}, ""));

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo == null) {
            return false;
        }

        if (!activeNetworkInfo.isAvailable()) {
            return false;
        } else {
            // On API 21 and up, returns true on the first non-VPN network in the CONNECTED state,
            // so a VPN alone does not count. Older versions accept any connected entry from
            // getAllNetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] nets = connectivityManager.getAllNetworks();

                for (Network net : nets) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(net);

                    if (info != null && info.getType() != ConnectivityManager.TYPE_VPN) {
                        if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                }
            } else {
                NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
                if (netInfos == null) {
                    return false;
                }

                for (NetworkInfo tempNet : netInfos) {
                    if (tempNet.isConnected()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns null only when needNetwork is true and no network is available; otherwise an intent
     * is always returned.
     */
    public static Intent createInviteIntent(Context context, String app, boolean needNetwork) {
        if (needNetwork && !isNetworkAvailable(context)) {
            return null;
        }

        String selfCode = context.getPackageName();
        // package name without its first four characters, dots replaced by underscores
        selfCode = selfCode.length() > 4 ? selfCode.substring(4, selfCode.length()) : selfCode;
        // For a package com.foo.bar, the substring gives foo.bar and this step gives foo_bar;
        // names of four characters or fewer are kept whole.
        selfCode = selfCode.replace('.', '_');

        String deepLink;

        // An empty target, or this app's own package, links just to this package. Any other target
        // becomes the target package plus a separator and selfCode, with the invite code appended
        // only when App.INVITE_CODE is non-empty.
        if (TextUtils.isEmpty(app) || TextUtils.equals(app, context.getPackageName())) {
            deepLink = context.getPackageName();
        } else {
            deepLink = app +
                    StringDecoder.decode(new byte[] {}, "") + selfCode;
            String inviteCode = App.INVITE_CODE;
            if (!TextUtils.isEmpty(inviteCode)) {
                deepLink = deepLink +
                        StringDecoder.decode(new byte[] {}, "") + inviteCode;
            }
        }

        Intent installActivity = new Intent(StringDecoder.decode(new byte[] {}, ""), Uri.parse(marketUrlPrefix + deepLink));
        installActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Pins the intent to the first resolving activity from marketPackage; if none matches, the
        // intent stays implicit and any handler may open it.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(installActivity, 0);
        for (ResolveInfo ri : list) {
            if (TextUtils.equals(ri.activityInfo.applicationInfo.packageName, marketPackage)) {
                installActivity.setComponent(new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name));
                break;
            }
        }

        return installActivity;
    }
}
