/*
 * Tells whether a store installed this app and sends that answer as an analytics event.
 * checkPackage calls check and logs its result as the text "true" or "false".
 */
package security;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util.Analytics;
import app.util.AnalyticsEvents;

public class PackageChecker {

    /**
     * True when the package manager names an installer (a store) for this package.
     */
    public static boolean check(Context context) {
        try {
            // getInstallerPackageName gives null when no installer is recorded; isEmpty treats
            // null and "" alike as no installer.
            return !TextUtils.isEmpty(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            // Any failure, such as an unknown package name, counts as not installed by a store.
            return false;
        }
    }

    /**
     * Reports at launch whether a store installed the app; it never blocks the launch.
     */
    public static void checkPackage(Activity activity) {
        Analytics.onEvent(activity, AnalyticsEvents.EVENT_PACKAGE_CHECKED, "" + check(activity));
    }
}
