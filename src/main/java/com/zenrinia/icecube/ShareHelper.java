/*
 * Copies text to the clipboard and opens share chooser dialogs, optionally aimed at one installed
 * package. share builds an intent through resolveShareIntent or createShareIntent, adds the
 * content, opens the chooser and then starts a 3500 ms timer. isShareCompleted reports true once
 * that timer fires. The completion flag, the timer runnable and the Handler are all static, so a
 * new share restarts the countdown seen by every caller.
 */
package com.zenrinia.icecube;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import app.util.StringDecoder;

import java.util.List;

public class ShareHelper {

    public static String preferredPackage = "";
    public static final String constantR;

    private static String imageMimeType = "";
    private static String textMimeType = "";

    static {
        preferredPackage = StringDecoder.decode(new byte[]{}, "");
        constantR = StringDecoder.decode(new byte[]{}, "");
        imageMimeType = StringDecoder.decode(new byte[]{}, "");
        textMimeType = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * The toast appears only when the clipboard service was found and tip is non-empty; without a
     * clipboard nothing is copied and nothing is shown.
     */
    public static void copyToClipboard(Context context, String txt, String tip) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        ClipData clip = ClipData.newPlainText(StringDecoder.decode(new byte[]{}, ""), txt);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            if (!TextUtils.isEmpty(tip)) {
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean share(Activity activity, String packageName, String shareContent) {
        if (activity == null) return false;
        Intent intent;
        // A null packageName gives a generic chooser using the image MIME type. A named package
        // goes through resolveShareIntent, which returns null when no matching activity in that
        // package is found, and share then returns false without opening anything.
        if (packageName != null) {
            intent = resolveShareIntent(activity, packageName);
        } else {
            intent = createShareIntent(activity, imageMimeType);
        }

        if (intent == null) {
            return false;
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), shareContent);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getText(R.string.app_name)), 10);
        // The completion timer starts as soon as the chooser is launched, not when the user
        // finishes sharing.
        beginShare(activity);
        return true;
    }


    private static void beginShare(Activity activity) {
        shareCompleted = false;
        startShare();
    }

    private static Intent createShareIntent(Context context, String mimeType) {
        Intent sendIntent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        sendIntent.setType(mimeType);
        sendIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(R.string.app_name));
        sendIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(R.string.app_name));
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return sendIntent;
    }

    /**
     * Queries activities for both the text and the image share intents and joins the lists text
     * first, so a package that handles both is matched through its text entry. The first activity
     * from packageName gets an explicit component. preferredPackage receives a fresh image-type
     * intent, and any other package gets a copy of the text intent.
     */
    public static Intent resolveShareIntent(Context context, String packageName) {
        final Intent targetShareIntent = createShareIntent(context, imageMimeType);
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(targetShareIntent, 0);

        Intent txtShareIntent = createShareIntent(context, textMimeType);
        List<ResolveInfo> txtShareResList = context.getPackageManager().queryIntentActivities(txtShareIntent, 0);

        txtShareResList.addAll(resInfoList);
        for (ResolveInfo resolveInfo : txtShareResList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (TextUtils.equals(packageName, activityInfo.packageName)) {
                Intent intent;
                if (TextUtils.equals(packageName, preferredPackage)) {
                    intent = createShareIntent(context, imageMimeType);
                } else {
                    intent = new Intent(txtShareIntent);
                }
                intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                return intent;
            }
        }
        return null;
    }

    private static boolean shareCompleted = false;

    public static boolean isShareCompleted() {
        return shareCompleted;
    }

    private static final Handler HANDLER = new Handler();

    private static Runnable runnable;

    /**
     * Cancels any pending timer before posting a new one, so repeated shares restart the 3500 ms
     * countdown instead of letting an earlier timer set the flag early.
     */
    public static void startShare() {
        recycle();
        runnable = new Runnable() {
            @Override
            public void run() {
                shareCompleted = true;
            }
        };
        HANDLER.postDelayed(runnable, 3500);
    }

    public static void recycle() {
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }

}
