/*
 * Loads the app-market category list. requestAppMarket sends the GET described by
 * AppMarketUrlRequest after cancelPending, and onRequestCompleted turns an "app_market" array from
 * a 200 or 201 response into an AppCategoryList set on the session.
 */
package garteto.session;

import com.taldetor.android.AppLog;

import garteto.http.HttpRequest;
import garteto.http.HttpResponse;
import garteto.model.AppCategoryList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppMarketRequest extends Request {

    private static final String TAG = AppMarketRequest.class.getSimpleName();

    public AppMarketRequest(AppSettings session, RequestListener callback) {
        super(session, callback);
    }

    public void requestAppMarket() {
        AppMarketUrlRequest urlRequest = new AppMarketUrlRequest(getRequestContext());
        cancelPending();
        sendRequest(urlRequest);
    }

    @Override
    boolean onRequestCompleted(HttpRequest request, HttpResponse response) throws JSONException {
        AppLog.debug(TAG, "onRequestCompleted() - req:", request, " res:", response);
        final AppSettings session = getSession();

        final int statusCode = response.getStatusCode();
        final JSONObject jsonObject = response.getJson();
        // optJSONArray yields null when the key is missing or is not an array, and the check below
        // treats that as no data.
        final JSONArray jsonArray = jsonObject.optJSONArray("app_market");

        if ((statusCode == 200 || statusCode == 201) && jsonArray != null) {
            // A JSONException from building the list is declared by this method rather than
            // caught.
            session.setAppCategories(new AppCategoryList(jsonArray));
        }

        return true;
    }

    @Override
    boolean isSessionIndependent() {
        return false;
    }

}
