/*
 * Contract for a loaded ad that can show itself in a given activity.
 */
package app.ads;

import android.app.Activity;

public interface AdInstance {

    void show(Activity activity);
}
