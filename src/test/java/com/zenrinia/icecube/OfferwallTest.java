/*
 * Checks that sendUID starts each offerwall SDK whose key AppConfig holds, passing it the user id,
 * and starts none when both keys are empty.
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /**
     * The keys are static fields, so they are cleared after every test to keep them from reaching
     * the next one.
     */
    @After
    public void clearKeys() {
        AppConfig.ironSourceAppKey = "";
        AppConfig.tapjoySdkKey = "";
    }

    @Test
    public void sendUidCreatesTheOfferwallsThatHaveKeys() throws Exception {
        AppConfig.ironSourceAppKey = "is-key";
        AppConfig.tapjoySdkKey = "tj-key";
        UnityPlayerActivity game = GameLauncher.launch().get();

        game.icecube_sendUID("player-7");

        // IronSource logs one init line that carries both the key and the user id.
        assertEquals(List.of("init is-key user player-7"), logs(IronSource.LOG_TAG));
        assertTrue(IronSource.isOfferwallAvailable());
        // The connect flag's name is hidden: the empty one here.
        assertEquals(List.of("connect tj-key {=player-7}"), logs(Tapjoy.LOG_TAG));
        assertTrue(Tapjoy.isConnected());
    }

    @Test
    public void withoutKeysNoOfferwallIsCreated() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        game.icecube_sendUID("player-7");
        // With an empty key, that SDK is never called, so its log stays empty.
        assertEquals(List.of(), logs(IronSource.LOG_TAG));
        assertEquals(List.of(), logs(Tapjoy.LOG_TAG));
    }
}
