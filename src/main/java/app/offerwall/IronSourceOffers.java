/*
 * Drives the IronSource offerwall for one activity. initOfferwall tags the session with App.UID,
 * initializes the offerwall unit and registers a listener that clears the LoadingHelper indicator
 * when the wall opens, fails to show or closes. showOfferwall raises that indicator only when a
 * wall is available, so each indicator it shows is cleared by one of those callbacks.
 */
package app.offerwall;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.zenrinia.icecube.App;
import com.zenrinia.icecube.AppConfig;

import app.dialog.LoadingHelper;

import static app.util.StringDecoder.decode;

public class IronSourceOffers extends LoadingHelper {

    public IronSourceOffers(Activity activity) {
        super(activity);
    }

    public void initOfferwall() {
        Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, "") + App.UID);
        // The user id is set before IronSource.init, so the SDK has it during initialization.
        IronSource.setUserId(App.UID);
        IronSource.init(activity, AppConfig.ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                // The credit callback does no crediting here and returns false.
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError error) {

            }

            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
                Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, "") + isAvailable);
            }

            @Override
            public void onOfferwallOpened() {
                hideLoading();
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError error) {
                Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, "") + error.getErrorMessage());
                hideLoading();
            }

            @Override
            public void onOfferwallClosed() {
                hideLoading();
            }
        });
    }

    public void showOfferwall() {
        if (IronSource.isOfferwallAvailable()) {
            // When no wall is available, no indicator is shown and nothing is requested.
            showLoading();
            IronSource.showOfferwall();
        }
    }
}
