/*
 * Receives the values EventTimer forwards: the event id, a label map (null for timings) and the
 * integer value.
 */
package app.splash;

import android.content.Context;

import java.util.Map;

public interface EventValueListener {
    void onEventValue(Context context, String id, Map<String, String> label, int val);
}
