/*
 * Follows a launch step by step: the launcher waits while App.isfetchedIDFA is false, and once it
 * turns true it starts the game screen and finishes. The game screen then puts a full-width
 * RelativeLayout first in the UnityPlayer, and pausing sends one more Unity message. It does by
 * hand what GameLauncher.launch does, so it can hold the flag false.
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheGameOnceTheAdvertisingIdIsFetched() throws Exception {
        GameLauncher.awaitIdfaFetched();
        GameLauncher.usePreferencesByType();
        // Forced false only after the fetch thread has ended, so nothing sets it back during the
        // test.
        App.isfetchedIDFA = false;
        AppActivity launcher = Robolectric.buildActivity(AppActivity.class).setup().get();
        // 400 ms of looper time passes with no start, so the launcher keeps waiting rather than
        // going ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        App.isfetchedIDFA = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        UnityPlayer player = game.get().mUnityPlayer;
        assertTrue(player.getChildAt(0) instanceof RelativeLayout);
        assertEquals(player.getWidth(), player.getChildAt(0).getWidth());

        int received = GameLauncher.unityMessages().size();
        assertTrue(received > 0);
        game.pause();
        assertEquals(received + 1, GameLauncher.unityMessages().size());
    }
}
