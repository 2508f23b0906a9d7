/*
 * Checks that encryptedString fails while its class is being set up, with the key alias error as
 * the cause wrapped in ExceptionInInitializerError.
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    @Test
    public void encryptionRegistersTinkAndStopsAtTheHiddenKeyAlias() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        try {
            game.icecube_encryptedString("token", "secret", "");
            fail("the key alias is a hidden string, empty here, and no key can be made for it");
        } catch (ExceptionInInitializerError e) {
            // The failure comes from a static initializer, so the message sits on the cause, not
            // on the wrapper.
            assertEquals("keystoreAlias must not be empty", e.getCause().getMessage());
        }
    }
}
