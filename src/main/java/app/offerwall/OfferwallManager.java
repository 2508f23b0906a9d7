/*
 * Holds the IronSource and Tapjoy offerwall helpers, creating each one only when its key in
 * AppConfig is non-empty. Every later method skips a provider that was not created, so an
 * unconfigured network turns calls into no-ops. initOffers is meant to run before the show
 * methods, and release currently does nothing.
 */
package app.offerwall;

import android.app.Activity;
import android.text.TextUtils;

import com.zenrinia.icecube.AppConfig;

import app.dialog.LoadingHelper;

public class OfferwallManager extends LoadingHelper {
    private TapjoyOffers tapjoyOffers;
    private IronSourceOffers ironSourceOffers;

    public OfferwallManager(Activity activity) {
        super(activity);
        // TextUtils.isEmpty treats both null and "" as missing, so either value leaves the helper
        // null.
        if (!TextUtils.isEmpty(AppConfig.ironSourceAppKey)) ironSourceOffers = new IronSourceOffers(activity);
        if (!TextUtils.isEmpty(AppConfig.tapjoySdkKey)) tapjoyOffers = new TapjoyOffers(activity);
    }

    public void initOffers() {
        if (ironSourceOffers != null) {
            ironSourceOffers.initOfferwall();
        }
        if (tapjoyOffers != null) {
            tapjoyOffers.initTapjoy();
        }
    }

    public void showIronSourceOffers() {
        if (ironSourceOffers != null) {
            ironSourceOffers.showOfferwall();
        }
    }

    public void showTapjoyOffers() {
        if (tapjoyOffers != null) {
            tapjoyOffers.showTapjoyOffer();
        }
    }

    public void release() {

    }
}
