/*
 * Adds nothing to its parent, so each lifecycle callback stays empty.
 */
package com.zenrinia.icecube;

public class DefaultActivityLifecycleListener extends ActivityLifecycleListener {

}
