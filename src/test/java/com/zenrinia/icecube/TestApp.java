package com.zenrinia.icecube;

/**
 * Robolectric starts this in place of App in every test (it looks for "Test" + the application's
 * name). A process starts with AppUtils' preferences unset, but the sandbox keeps statics from test to
 * test: they are unset here before App starts, so that what App saves reaches the real preferences.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            GameLauncher.setAppUtilsPreferences(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
