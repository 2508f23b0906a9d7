/*
 * Empty callbacks for app start and activity pause and resume, for subclasses to override.
 */
package com.zenrinia.icecube;

import android.app.Activity;

public class ActivityLifecycleListener {

    public void onAppStart(App app) {
    }
    public void onActivityPaused(Activity activity) {
    }
    public void onActivityResumed(Activity activity) {
    }

}
