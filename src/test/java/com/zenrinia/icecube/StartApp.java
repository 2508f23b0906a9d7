/*
 * Launches the app once and prints each Unity message so a run can be watched on the console. It
 * asserts nothing, so it fails only if launch throws.
 */
package com.zenrinia.icecube;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its host here: Robolectric creates App, the launcher activity
 * opens the game screen, and what the game received is printed. Not part of the default test run:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        System.out.println("Game screen open: " + game.getClass().getName());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG)) {
            // Prints each message whole, without the cut that GameLauncher.unityMessages makes at
            // the first ": ".
            System.out.println("The game received UnitySendMessage " + item.msg);
        }
    }
}
