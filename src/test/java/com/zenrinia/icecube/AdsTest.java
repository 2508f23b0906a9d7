/*
 * End-to-end checks of the game's ad bridge. Each test launches the app through GameLauncher,
 * notes how many Unity messages are already logged, calls one icecube_ ad method and compares only
 * the messages logged after that count. The banner test takes the banner to be the UnityPlayer's
 * last child view.
 */
package com.zenrinia.icecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void rewardedVideoSendsShowRewardAndCloseForItsPosition() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        assertTrue(game.icecube_isPreLoadVideoAdSuccess("level_end"));
        // Counting first keeps the messages sent during launch out of the comparison.
        int received = GameLauncher.unityMessages().size();

        game.icecube_showVideoAd("level_end");

        // The three messages differ only in their hidden method names: show, reward, close.
        List<String> messages = GameLauncher.unityMessages();
        assertEquals(List.of("level_end", "level_end", "level_end"), messages.subList(received, messages.size()));
    }

    @Test
    public void interstitialCloseReachesTheGame() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        assertTrue(game.icecube_isPreLoadIntersititialAd("pause_menu"));
        int received = GameLauncher.unityMessages().size();

        game.icecube_showInterstitialAd("pause_menu");

        // An interstitial close adds exactly one message to the count taken before the call.
        assertEquals(received + 1, GameLauncher.unityMessages().size());
    }

    @Test
    public void bannerShowsAndHides() throws Exception {
        UnityPlayerActivity game = GameLauncher.launch().get();
        UnityPlayer player = game.mUnityPlayer;
        // The last child is taken as the banner; it starts GONE and toggles between VISIBLE and
        // GONE.
        View banner = player.getChildAt(player.getChildCount() - 1);
        assertEquals(View.GONE, banner.getVisibility());

        game.icecube_showBannerAdView();
        assertEquals(View.VISIBLE, banner.getVisibility());
        game.icecube_hideBannerAdView();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
