/*
 * Static holder shared across the app: the current activity and its class, a MessageListener
 * callback, one Gson instance and key strings read once from StringDecoder at class load.
 * setActivity needs a non-null activity because it reads the activity's class. None of the fields
 * are synchronized, so they are plain shared state.
 */
package app.config;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.callback.MessageListener;
import app.util.StringDecoder;

public class NetworkMonitor {
    public static MessageListener callback;
    public static Activity currentActivity;
    public static final String facebookUidKey = StringDecoder.decode(new byte[] {}, "");
    public static final String adwordsReferrerKey = StringDecoder.decode(new byte[] {}, "");
    public static final String launcherTypeKey = StringDecoder.decode(new byte[] {}, "");
    public static final String firebaseTokenKey = StringDecoder.decode(new byte[] {}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[] {}, "");
    public static final String emptyValue = StringDecoder.decode(new byte[] {}, "");
    public static final String uidKey = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_REPORT_ERROR = StringDecoder.decode(new byte[] {}, "");
    public static Class activityClass = null;

    /**
     * Gson built with default settings and shared by every caller.
     */
    public static Gson gson = new GsonBuilder().create();

    public static void setActivity(Activity activity) {
        currentActivity = activity;
        activityClass = activity.getClass();
    }

    public static void setCallback(MessageListener listener) {
        callback = listener;
    }
}
