/*
 * Test helper shared by every app test. launch waits for App's advertising-id thread, swaps
 * AppUtils' preferences for a store kept by value type, builds the launcher activity and idles the
 * main looper until the game screen is started, then builds that activity from the started intent.
 * unityMessages and analyticsCalls read Robolectric's log by tag, so tests count the entries
 * before a call and compare only what comes after.
 */
package com.zenrinia.icecube;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtils;

/**
 * Launches the app as a user does, under Robolectric, and reads what the game stand-in received.
 * <p>
 * The strings are hidden, so every preference key of AppUtils is "": a boolean, an int and a string
 * land under one key and the real preferences then throw ClassCastException at launch. AppUtils is
 * handed a store that keeps each value type apart, as the distinct keys would. The store starts with
 * what the real preferences already hold, so that what App saved before it was handed in stays readable.
 */
public final class GameLauncher {

    /**
     * Entries are keyed "Type:key", so one preference key can hold an int, a string and a boolean
     * side by side: putInt("", 3) lands under "Int:", and getInt("", 0) reads it back.
     */
    public static void usePreferencesByType() throws Exception {
        Map<String, Object> values = new HashMap<>();
        // each value under its type as the put and get calls name it (Int, String, Boolean)
        for (Map.Entry<String, ?> saved : PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll().entrySet()) {
            Object value = saved.getValue();
            // getAll gives Integer values, whose simple name is not the "Int" that putInt and
            // getInt use, so they are mapped; Boolean and String already match their put and get
            // names.
            values.put((value instanceof Integer ? "Int" : value.getClass().getSimpleName()) + ":" + saved.getKey(), value);
        }
        ClassLoader loader = SharedPreferences.class.getClassLoader();
        // Every put stores its value and returns the editor for chaining; any other editor call,
        // such as commit or apply, gets true, which a void apply ignores.
        Object editor = Proxy.newProxyInstance(loader, new Class<?>[]{SharedPreferences.Editor.class}, (proxy, method, args) -> {
            if (method.getName().startsWith("put")) {
                values.put(method.getName().substring(3) + ":" + args[0], args[1]);
                return proxy;
            }
            return true;
        });
        SharedPreferences preferences = (SharedPreferences) Proxy.newProxyInstance(loader, new Class<?>[]{SharedPreferences.class}, (proxy, method, args) -> {
            if (method.getName().equals("edit")) {
                return editor;
            }
            // Every call other than edit is read as getX(key, default): "getString" minus "get"
            // gives "String", and a missing entry returns the default.
            Object value = values.get(method.getName().substring(3) + ":" + args[0]);
            return value != null ? value : args[1];
        });
        setAppUtilsPreferences(preferences);
    }

    /** Hands AppUtils the store it reads and writes; with null it opens the real preferences again. */
    static void setAppUtilsPreferences(SharedPreferences preferences) throws ReflectiveOperationException {
        // prefs is static, so the null receiver sets it for the whole class.
        Field prefs = AppUtils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, preferences);
    }

    /** Waits until the advertising id thread that App started has ended: its fetch is all it does. */
    public static void awaitIdfaFetched() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches threads whose class is declared inside App, such as an anonymous Thread
            // subclass; join blocks until each one ends.
            if (thread.getClass().getEnclosingClass() == App.class) {
                thread.join();
            }
        }
    }

    /** Opens the launcher activity and runs the main looper until it has started the game screen. */
    public static ActivityController<UnityPlayerActivity> launch() throws Exception {
        // Order matters: the fetch thread ends first, then the preferences are swapped before the
        // launcher runs and reads them.
        awaitIdfaFetched();
        usePreferencesByType();
        ActivityController<AppActivity> launcher = Robolectric.buildActivity(AppActivity.class).setup();
        Intent next = null;
        // Up to 20 steps of 200 ms, 4 s of looper time in all, stopping as soon as the launcher
        // has started the next activity.
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(launcher.get()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
    }

    /** The messages that the Unity stand-in was sent, oldest first. */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG)) {
            // Keeps only what follows the first ": " in each entry.
            messages.add(item.msg.substring(item.msg.indexOf(": ") + 2));
        }
        return messages;
    }

    /** The calls that the analytics stand-in logged, oldest first. */
    public static List<String> analyticsCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MobclickAgent.LOG_TAG)) {
            // Analytics lines are kept whole, so tests compare the full call text.
            calls.add(item.msg);
        }
        return calls;
    }

    private GameLauncher() {
    }
}
