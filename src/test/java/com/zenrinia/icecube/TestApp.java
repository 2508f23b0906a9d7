/*
 * Hooks App into Robolectric's test lifecycle: onCreate clears the preference override before
 * App's own startup, and afterTest joins the fetch thread.
 */
package com.zenrinia.icecube;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric starts this in place of App in every test (it looks for "Test" + the application's
 * name). A process starts with AppUtils' preferences unset, but the sandbox keeps statics from test to
 * test: they are unset here before App starts, so that what App saves reaches the real preferences.
 * After each test it waits for App's advertising id thread, so that no test's thread reaches the next.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        try {
            // Must come before super.onCreate, where App saves; a reflection failure stops the
            // test instead of starting App on a swapped store.
            GameLauncher.setAppUtilsPreferences(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Nothing is needed before a test or on the test object; only the after-test join matters.
     */
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            GameLauncher.awaitIdfaFetched();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
