/*
 * Checks two inputs that reach the game from outside. An install referrer must be saved in
 * AppUtils, sent as an analytics event and passed to the game as the newest Unity message. A
 * network broadcast must send the game one message that matches isNetworkAvailable.
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ReferrerAndNetworkTest {

    /**
     * The referrer is static, so it is reset to null after each test and later tests start with
     * none.
     */
    @After
    public void clearReferrer() {
        InstallReferrerClient.setReferrer(null);
    }

    @Test
    public void referrerIsSavedTrackedAndHandedToTheGame() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        // The referrer's query prefix and parameter names are hidden strings, so they are empty here.
        String referrer = "?=spring_sale";
        InstallReferrerClient.setReferrer(referrer);

        // init is called again after launch so it picks up the referrer set just above; idling the
        // main looper then lets posted results arrive.
        InstallReferrerManager.getInstance().init(App.instance);
        shadowOf(Looper.getMainLooper()).idle();

        // The referrer is stored whole and is read back here with a null default.
        assertEquals(referrer, AppUtils.getString(game, "", null));
        assertTrue(GameLauncher.analyticsCalls().contains("onEvent  {=spring_sale}"));
        List<String> messages = GameLauncher.unityMessages();
        assertEquals(referrer, messages.get(messages.size() - 1));
    }

    @Test
    public void networkChangesReachTheGame() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        int received = GameLauncher.unityMessages().size();
        // NetworkChangedReceiver registers a hidden action name, and NetworkUtil asks for the
        // connectivity service by a hidden name: both are empty here, so the state sent is "false".
        game.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> messages = GameLauncher.unityMessages();
        assertEquals(received + 1, messages.size());
        // Exactly one message per broadcast, whose text is the availability as "true" or "false".
        assertEquals(String.valueOf(game.icecube_isNetworkAvailable()), messages.get(received));
    }
}
