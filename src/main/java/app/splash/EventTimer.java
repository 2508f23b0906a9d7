/*
 * Times events by id and forwards the results to a single static EventValueListener. markStart
 * records the current time under an id, and a later endTiming or endTimingWithin computes the
 * elapsed milliseconds, reports them if they fall inside the bound and always drops the entry. All
 * access to the shared start-time map is synchronized on the map itself.
 */
package app.splash;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EventTimer {
    private static EventValueListener listener;
    /**
     * Holds one start time per id, so calling markStart again before the end overwrites the
     * earlier start.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();
    
    public static void setEventListener(EventValueListener eventListener) {
        listener = eventListener;
    }
    
    /**
     * With no listener registered, the value is discarded.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        if (listener != null) {
            listener.onEventValue(context, eventId, params, value);
        }
    }
    
    public static void markStart(Context context, String eventId) {
        synchronized (startTimes) {
            startTimes.put(eventId, System.currentTimeMillis());
        }
    }
    
    public static void endTiming(Context context, String eventId) {
        // Integer.MAX_VALUE seconds as the bound effectively removes the upper limit.
        endTimingWithin(context, eventId, Integer.MAX_VALUE);
    }
    
    // maxAllowedDuration is in seconds; the reported duration is in milliseconds
    public static void endTimingWithin(Context context, String eventId, int maxAllowedDuration) {
        synchronized (startTimes) {
            Long startTime = startTimes.get(eventId);
            if (startTime != null) {
                // The elapsed time is cast to int. For example, a start at 1000 and an end at 3500
                // give 2500.
                int duration = (int) (System.currentTimeMillis() - startTime);
                // Widening to long keeps the seconds-to-milliseconds product from overflowing.
                // With a bound of 2 the limit is 2000, so 2500 is not reported. A zero or negative
                // duration is never reported.
                if (duration > 0 && duration < (long) maxAllowedDuration * 1000) {
                    onEventValue(context, eventId, null, duration);
                }
                // The entry is removed whether or not a value was reported, so a second end call
                // without a new start does nothing.
                startTimes.remove(eventId);
            }
        }
    }
}
