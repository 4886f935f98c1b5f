/*
 * Fetches one app-market catalog by type. When the server answers 200 or 201 with an
 * "app-market-catalog" array, the array becomes the catalog field and is also stored in the shared
 * catalog map under that type. requestCatalog calls cancelPending before sendRequest.
 */
package garteto.session;

import com.taldetor.android.AppLog;

import garteto.http.HttpRequest;
import garteto.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppMarketCatalogRequest extends Request {

    private static final String TAG = AppMarketCatalogRequest.class.getSimpleName();

    public AppMarketCatalogRequest(AppSettings session, RequestListener callback) {
        super(session, callback);
    }

    /**
     * Starts as an empty array and is replaced only by a successful response, so a failed or
     * malformed answer keeps the previous catalog.
     */
    JSONArray catalog = new JSONArray();

    public void requestCatalog(String type) {
        CatalogUrlRequest urlRequest = new CatalogUrlRequest(getRequestContext(), type);
        cancelPending();
        sendRequest(urlRequest);
    }

    @Override
    boolean onRequestCompleted(HttpRequest request, HttpResponse response) {
        AppLog.debug(TAG, "onRequestCompleted() - req:", request, " res:", response);
        final AppSettings session = getSession();

        final int statusCode = response.getStatusCode();
        final JSONObject jsonObject = response.getJson();
        final JSONArray jsonArray = jsonObject.optJSONArray("app-market-catalog");

        if ((statusCode == 200 || statusCode == 201) && jsonArray != null) {
            catalog = jsonArray;
            // The cast holds because requestCatalog only ever sends a CatalogUrlRequest.
            AppSettings.getInstance().getCatalogs().put(((CatalogUrlRequest) request).getCatalogType(), jsonArray);
        }

        // Returns true on every path, including non-success statuses.
        return true;
    }

    @Override
    boolean isSessionIndependent() {
        return false;
    }

}
