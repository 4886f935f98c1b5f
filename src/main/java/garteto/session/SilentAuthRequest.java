/*
 * Builds a request that does not depend on the session and ignores its response, since
 * onRequestCompleted always returns false. It is sent through customerSession, while the other
 * session is kept in its own field.
 */
package garteto.session;

import garteto.http.HttpRequest;
import garteto.http.HttpResponse;

class SilentAuthRequest extends Request {

    final AppSettings session;

    SilentAuthRequest(AppSettings session, AppSettings customerSession, RequestListener callback) {
        super(customerSession, callback);
        this.session = session;
    }

    @Override
    boolean onRequestCompleted(HttpRequest request, HttpResponse response) {
        return false;
    }

    @Override
    boolean isSessionIndependent() {
        return true;
    }


}
