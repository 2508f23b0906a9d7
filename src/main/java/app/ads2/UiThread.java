/*
 * Posts runnables to the main looper, either at once or after a delay; each call creates a new
 * Handler.
 */
package app.ads2;

import android.os.Handler;
import android.os.Looper;

public class UiThread {

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, 0);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Even with a delay of 0, the runnable is queued, so it runs later, even when the caller
        // is already on the main thread.
        handler.postDelayed(runnable, delayMillis);
    }
}
