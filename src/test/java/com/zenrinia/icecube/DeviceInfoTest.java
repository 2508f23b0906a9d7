/*
 * Checks the bridge's device and app queries. Version, name and advertising id must match the
 * manifest and Google Play services, the ids must be valid JSON, installed checks use the package
 * manager, and PackageChecker follows the recorded installer. installWithLauncher makes a package
 * visible the way a launcher sees it, and SharingTest reuses it.
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import security.PackageChecker;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * Registers an activity named packageName + ".Main" with a MAIN and LAUNCHER filter, so
     * lookups for installed and launchable packages find it.
     */
    static void installWithLauncher(UnityPlayerActivity game, String packageName) {
        ShadowPackageManager packages = shadowOf(game.getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void bridgeAnswersFromTheManifestAndThePackageManager() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        assertEquals(1, game.icecube_ver_code());
        assertEquals("1.0", game.icecube_ver());
        assertEquals("Ice Cube", game.icecube_getAppName());
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(game).getId(), game.icecube_idfa());
        // Only parses the result: a JSONException fails the test, and the content is not checked.
        new JSONObject(game.icecube_ids());

        installWithLauncher(game, "com.other.game");
        assertTrue(game.icecube_checkAppInstalled("com.other.game"));
        // A package that was never registered must read as not installed.
        assertFalse(game.icecube_checkAppInstalled("com.unknown.game"));
    }

    @Test
    public void packageCheckerSeesTheInstallingStore() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        // Robolectric records no installer by default, so check stays false until one is set.
        assertFalse(PackageChecker.check(game));
        game.getPackageManager().setInstallerPackageName(game.getPackageName(), "com.android.vending");
        assertTrue(PackageChecker.check(game));
    }
}
