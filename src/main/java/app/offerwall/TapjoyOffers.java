/*
 * Connects to Tapjoy and shows one offer placement. initTapjoy passes App.UID in the connect flags
 * and only logs the connect result. showTapjoyOffer does anything only when Tapjoy reports a
 * connection: it raises the LoadingHelper indicator, requests the placement's content, hides the
 * indicator on success or failure, and shows the content on success. The remaining placement
 * callbacks only log.
 */
package app.offerwall;

import android.app.Activity;
import android.util.Log;

import com.zenrinia.icecube.App;
import com.zenrinia.icecube.AppConfig;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import app.dialog.LoadingHelper;

import static app.util.StringDecoder.decode;

public class TapjoyOffers extends LoadingHelper {

    public TapjoyOffers(Activity activity) {
        super(activity);
    }

    public void initTapjoy() {
        try {
            Hashtable<String, Object> connectFlags = new Hashtable<>();
            // The connect flags hold a single entry that maps a decoded key to the user id.
            connectFlags.put(decode(new byte[]{}, ""), App.UID);
            Tapjoy.connect(activity, AppConfig.tapjoySdkKey,
                    connectFlags, new TJConnectListener() {
                        @Override
                        public void onConnectSuccess() {
                            Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                        }

                        @Override
                        public void onConnectFailure() {
                            Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                        }
                    });
        } catch (Exception e) {
            // Any exception from building the flags or connecting is printed and swallowed, so the
            // app keeps running without Tapjoy.
            e.printStackTrace();
        }
    }

    public void showTapjoyOffer() {
        Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, "") + Tapjoy.isConnected());
        Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, "") + Tapjoy.isConnected());
        // When Tapjoy is not connected, no indicator is shown and no request is made.
        if (Tapjoy.isConnected()) {
            showLoading();
            // The placement is named by a decoded string. requestContent, chained on the returned
            // placement, starts the request, and its outcome arrives on this listener.
            Tapjoy.getPlacement(decode(new byte[]{}, ""), new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    // The indicator is hidden before showContent, so it is gone when the offer
                    // appears.
                    hideLoading();
                    placement.showContent();
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, "") + error.message);
                    // On failure the indicator is hidden and nothing is shown.
                    hideLoading();
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                    Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                }

                @Override
                public void onContentShow(TJPlacement placement) {
                    Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, "") + placement.getName());
                }

                @Override
                public void onContentDismiss(TJPlacement placement) {
                    Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                    Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                    Log.d(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                }

                @Override
                public void onClick(TJPlacement placement) {

                }
            }).requestContent();
        }
    }

}
