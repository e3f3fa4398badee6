/*
 * Feeds a cage's resource-list response into CageResourceLoader.loadCageResources and passes the
 * outcome to the wrapped ReportCallback. That callback gets onResult with null when every download
 * returned, or onError with the exception.
 */
package garteto.loader;

import com.socialin.android.Logger;

import garteto.config.Cage;
import garteto.report.ReportCallback;
import garteto.report.ReportCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class CageLoadCallback extends ReportCallbackAdapter {

    private final Cage cage;
    private final StatusListener listener;
    private final ReportCallback callback;

    CageLoadCallback(Cage cage, StatusListener listener, ReportCallback callback) {
        this.cage = cage;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onResult(JSONObject result) {
        Logger.log("loadCageResourcesAsync new thread2");
        try {
            CageResourceLoader.loadCageResources(result, cage, listener);
            callback.onResult(null);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure the raw response text goes along with the exception; it is null
            // when no result arrived.
            callback.onError(result != null ? result.toString() : null, e);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, e);
        }
    }
}
