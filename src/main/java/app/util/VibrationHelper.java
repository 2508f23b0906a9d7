/*
 * Starts a one-shot vibration or cancels one through the vibrator service obtained from the given
 * activity. On Android O and later the duration and amplitude go into a VibrationEffect. Older
 * versions get the duration only, so amplitude is ignored there.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper {
    public static void vibrate(Activity activity, long millis, int amplitude) {
        // Any exception is swallowed, so a bad amplitude rejected by createOneShot or a null
        // activity makes the call silently do nothing.
        try {
        	Vibrator vibrator = (Vibrator) activity.getSystemService(StringDecoder.decode(new byte[]{},""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibe = VibrationEffect.createOneShot(millis, amplitude);
                if (vibrator != null) {
                    vibrator.vibrate(vibe);
                }
            }
            else {
            	if (vibrator != null) {
                	vibrator.vibrate(millis);
            	}
            }
    	}
        catch (Exception ex) {}
    }
    
    /**
     * Unlike vibrate, exceptions here are not caught, so a null activity throws
     * NullPointerException to the caller.
     */
    public static void cancelVibration(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(StringDecoder.decode(new byte[]{},""));
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
