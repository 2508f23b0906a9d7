/*
 * Logging gate: init sets the tag and the flag. Until init runs, DEBUG is false, so verbose and
 * debug print nothing.
 */
package app.util;

import android.util.Log;

public class DebugLog {

    private static String TAG = StringDecoder.decode(new byte[] {}, "");

    private static boolean DEBUG;

    public static void init(String tag, boolean debug) {
        TAG = tag;
        DEBUG = debug;
    }

    public static void verbose(String log) {
        if (DEBUG) {
            Log.v(TAG, log);
        }
    }

    public static void debug(String log) {
        if (DEBUG) {
            Log.d("", log);
        }
    }
}
