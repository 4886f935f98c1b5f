/*
 * Ties a listener to one request: success clears that request's pending auth request, while
 * failure hands the error to the pending request's own listener and then clears the pending
 * request.
 */
package garteto.session;

import com.taldetor.android.AppLog;

/**
 * Request processing callback
 *
 */
class RequestCallback implements RequestListener {

    final Request outerRequest;
    final Request ownerRequest;

    RequestCallback(Request request) {
        outerRequest = request;
        ownerRequest = request;
    }

    @Override
    public void onRequestFinished(Request request) {
        Request.setPendingAuthRequest(ownerRequest, null);
    }

    @Override
    public void onRequestFailed(Request request, Exception error) {
        try {
            AppLog.debug("RequestController", "Session authentication failed, failing _request");
            // The pending request is looked up again on each line, so it must stay set until the
            // last call; any exception, including a null lookup, is caught and only printed.
            Request.getPendingRequest(ownerRequest).setError(error);
            Request.getPendingRequest(ownerRequest).getListener().onRequestFailed(Request.getPendingRequest(ownerRequest), error);
            // Cleared only after the listener is told, so if an earlier step throws, the pending
            // request stays set.
            Request.setPendingRequest(ownerRequest, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
