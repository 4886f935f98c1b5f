package garteto.session;

/**
 * Receives the outcome of a session request; called on the main thread.
 */
public interface RequestListener {

    void onRequestFinished(Request request);

    /**
     * Receives the exception that ended the request, along with the request itself.
     */
    void onRequestFailed(Request request, Exception e);

}
