/*
 * Checks that the bridge's analytics calls reach the analytics log: plain events, events with one
 * parameter, valued events, the launch timing sent by hideSplashPage, and error reports. Each call
 * shows up as one log line under MobclickAgent's tag, so tests compare strings such as "onEvent
 * level_end 3".
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsReachTheAnalytics() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        // Lines logged during launch are skipped by index, so only these three calls are compared.
        int logged = GameLauncher.analyticsCalls().size();
        game.icecube_onEvent("level_start");
        game.icecube_onEventParam("level_end", "3");
        game.icecube_onEventValue("level_time", 42);

        List<String> calls = GameLauncher.analyticsCalls();
        // A valued event logs null between its name and its value, here 42.
        assertEquals(List.of("onEvent level_start", "onEvent level_end 3", "onEventValue level_time null 42"),
                calls.subList(logged, calls.size()));
    }

    @Test
    public void hideSplashPageReportsTheLaunchTimeAndRemovesTheSplash() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        View splash = game.mUnityPlayer.getChildAt(0);
        Thread.sleep(5);

        game.icecube_hideSplashPage();
        // Runs 600 ms of main-looper time, so posted steps, including any delayed up to 600 ms,
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The launch timing event's name is hidden: the empty one here.
        List<String> calls = GameLauncher.analyticsCalls();
        String timing = calls.get(calls.size() - 1);
        assertTrue(timing, timing.startsWith("onEventValue  null "));
        // The number after the prefix is the launch time that was reported; it must be above zero.
        assertTrue(Integer.parseInt(timing.substring("onEventValue  null ".length())) > 0);
        assertNull(splash.getParent());
    }

    @Test
    public void reportErrorReportsAMessageOnce() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        game.icecube_reportError("NullReferenceException in Shop");
        game.icecube_reportError("NullReferenceException in Shop");
        game.icecube_reportError("IndexOutOfRange in Level");

        List<String> reports = GameLauncher.analyticsCalls().stream().filter(call -> call.startsWith("reportError")).toList();
        // A repeated message is reported once, while a different one still goes through, in call
        // order.
        assertEquals(List.of("reportError NullReferenceException in Shop", "reportError IndexOutOfRange in Level"), reports);
    }
}
