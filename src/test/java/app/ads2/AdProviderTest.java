/*
 * Robolectric tests for BaseAdProvider's showAd routing and for DeferredRunner's nesting counter.
 * Provider is a subclass whose loading does nothing, so showAd runs without any loading, and its
 * error handler collects reported errors in a list. The first test fills adsByPlacement directly
 * with a lambda AdInstance that records the looper and the activity it was shown on.
 */
package app.ads2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class AdProviderTest {

    /**
     * Loading methods are empty, so only what BaseAdProvider itself does is exercised.
     */
    static class Provider extends BaseAdProvider {
        Provider(ErrorHandler<AdError> errorHandler) {
            super(errorHandler);
        }

        @Override
        public void loadAd(Context context, AdRequest adRequest, AdListener2 listener) {
        }

        @Override
        public void loadRewardedAd(Context context, AdRequest adRequest, RewardedAdListener listener) {
        }
    }

    @Test
    public void showAdHandsAnUnknownPlacementToTheErrorHandlerAndShowsAKnownOneOnTheMainThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdError> errors = new ArrayList<>();
        Provider provider = new Provider(errors::add);

        // No entry for this placement: the handler gets one NO_AD_ERROR whose first argument is
        // the placement id.
        provider.showAd(activity, "interstitial", "unknown_placement");
        assertEquals(1, errors.size());
        assertEquals(AdErrorCode.NO_AD_ERROR, errors.get(0).getCode());
        assertEquals("unknown_placement", errors.get(0).getArgs()[0]);

        Looper[] shownOn = new Looper[1];
        Activity[] shownIn = new Activity[1];
        provider.adsByPlacement.put("home", shownActivity -> {
            shownOn[0] = Looper.myLooper();
            shownIn[0] = shownActivity;
        });
        provider.showAd(activity, "interstitial", "home");
        // The test expects the show to be posted to the main looper, so nothing has run until the
        // looper is idled.
        assertNull(shownIn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), shownOn[0]);
        assertSame(activity, shownIn[0]);
        // A known placement adds no error to the one already counted.
        assertEquals(1, errors.size());
    }

    /**
     * Scheduled work runs only when every enter has its exit: depth 2 to 1 keeps it waiting, 1 to
     * 0 runs it once, and a later enter and exit pair does not run it again.
     */
    @Test
    public void deferredRunnerRunsOnlyOnceNoEnterIsOpen() {
        DeferredRunner runner = new DeferredRunner();
        AtomicInteger runs = new AtomicInteger();
        runner.enter();
        runner.enter();
        runner.schedule(runs::incrementAndGet);
        runner.exit();
        assertEquals(0, runs.get());
        runner.exit();
        assertEquals(1, runs.get());
        runner.enter();
        runner.exit();
        assertEquals(1, runs.get());
    }
}
