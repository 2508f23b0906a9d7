/*
 * Requests info for arrays of placement ids and containers, with a QueryCallback to receive the
 * outcome.
 */
package app.query;

import android.content.Context;

public interface QueryHandler {

    void queryInfo(Context context, String[] placementIds, String[] containers, QueryCallback callback);
}
