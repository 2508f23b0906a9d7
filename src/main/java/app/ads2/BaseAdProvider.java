/*
 * Shared base for ad providers: queryInfo delegates to a QueryHandler, and showAd looks up an
 * AdInstance by placement id, records it as currentAd and shows it on the main thread. Subclasses
 * fill adsByPlacement and must assign queryHandler before queryInfo is called, since this class
 * never sets it.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import app.ads.AdInstance;
import app.query.QueryCallback;
import app.query.QueryHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAdProvider implements AdProvider {

    protected QueryHandler queryHandler;

    protected ErrorHandler errorHandler;
    
    /**
     * Keyed by placement id; a concurrent map lets lookups and writes come from different threads.
     */
    protected Map<String, AdInstance> adsByPlacement = new ConcurrentHashMap<>();

    protected AdInstance currentAd;

    public BaseAdProvider(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void queryInfo(Context context, final String[] placementIds, String[] placementContainer, QueryCallback callback) {
        queryHandler.queryInfo(context, placementIds, placementContainer, callback);
    }

    @Override
    public void showAd(final Activity activity, String adType, String placementId) {
        // Retrieve ad associated with this placementId
        final AdInstance adInstance = adsByPlacement.get(placementId);
        // An unknown placement is reported through the error handler as a no-ad error, and nothing
        // is posted to the UI thread.
        if (adInstance == null) {
            errorHandler.handleError(AdError.noAdError(placementId, adType, "Could not find ad for placement '" + placementId + "'."));
            return;
        }
        // currentAd is set on the calling thread before the show is posted, so it already names
        // this ad while the show is pending.
        currentAd = adInstance;
        // Showing touches the Activity's views, so it is posted to the main looper.
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.show(activity);
            }
        });
    }
}
