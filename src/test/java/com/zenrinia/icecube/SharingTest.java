/*
 * Checks the bridge's actions that lead out of the game: share opens a chooser and tells the game
 * "true" on the resume after it, toast shows its text, and updateApp and openApp start the store
 * or the installed app. Each test reads the intents Robolectric recorded as started rather than
 * opening other apps.
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    @Test
    public void shareStartsAChooserWithTheTextAndTheNextResumeTellsTheGame() throws Exception {
        ActivityController<UnityPlayerActivity> controller = GameLauncher.launch();
        UnityPlayerActivity game = controller.get();
        game.icecube_share("{\"title\":\"Ice Cube\",\"subtitle\":\"Beat my score!\"}");

        // The share is started for a result, so it is read from the for-result queue.
        Intent chooser = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share extra's name is hidden: the empty one here.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subtitle, not the title, is what goes out as the shared text.
        assertEquals("Beat my score!", share.getStringExtra(""));

        // Lets 3.5 s of posted work run before the pause and resume that report the share.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        controller.pause().resume();
        List<String> messages = GameLauncher.unityMessages();
        assertEquals("true", messages.get(messages.size() - 1));
    }

    @Test
    public void toastShowsItsText() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        game.icecube_toast("Saved!");
        // The toast is posted, so the looper must idle before it exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAppOpensTheStoreUnlessTheAppIsInstalled() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        game.icecube_updateApp("{\"downloadUrl\":\"com.other.game\"}");
        Intent store = shadowOf(game).getNextStartedActivity();
        // App not installed: the started intent's data begins with the downloadUrl value.
        assertEquals("com.other.game", store.getData().toString().substring(0, "com.other.game".length()));

        DeviceInfoTest.installWithLauncher(game, "com.other.game");
        game.icecube_updateApp("{\"downloadUrl\":\"com.other.game\"}");
        // App installed: its own activity is started instead of the store.
        assertEquals("com.other.game", shadowOf(game).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void openAppStartsTheLaunchIntentOfAnInstalledPackage() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        DeviceInfoTest.installWithLauncher(game, "com.other.game");
        game.icecube_openApp("com.other.game");
        Intent launch = shadowOf(game).getNextStartedActivity();
        // The class name comes from the "<package>.Main" activity that installWithLauncher
        // registers.
        assertEquals("com.other.game.Main", launch.getComponent().getClassName());
    }
}
