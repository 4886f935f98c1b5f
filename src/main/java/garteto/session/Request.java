package garteto.session;

import android.os.Handler;
import android.os.Looper;

import garteto.http.HttpRequest;
import garteto.http.HttpResponse;

/**
 * Base of the session service requests. sendRequest runs an HttpRequest on its own thread, hands
 * the answer to onRequestCompleted and tells the listener on the main thread: onRequestFinished
 * when onRequestCompleted returns true, onRequestFailed when sending or onRequestCompleted throws.
 * A request that needs the session waits until the session is authenticated and then runs; when
 * the authentication fails, it fails with it.
 */
public abstract class Request {

    /**
     * Turns on the state checks of the authentication callbacks.
     */
    boolean debug = false;

    private final AppSettings session;
    private final RequestListener listener;
    private HttpRequest httpRequest;
    /**
     * The last failure. It is cleared by each sendRequest and set before the listener hears of the
     * failure.
     */
    private Exception error;

    /**
     * This request while it waits for the session, else null.
     */
    private Request pendingRequest;

    /**
     * The authentication this request started for itself and waits for, else null.
     */
    private volatile SessionAuthRequest pendingAuthRequest;

    /**
     * Counts the sends; the answer to a send that is no longer the last one is dropped.
     */
    private int sendCount;
    /**
     * Volatile, so isBusy on other threads sees the worker's updates.
     */
    private volatile boolean busy;

    Request(AppSettings session, RequestListener listener) {
        this.session = session;
        this.listener = listener;
    }

    /**
     * Takes the answer; true tells the listener that the request finished, false tells it
     * nothing. A thrown exception fails the request.
     */
    abstract boolean onRequestCompleted(HttpRequest request, HttpResponse response) throws Exception;

    /**
     * True when the request may run before the session is authenticated.
     */
    abstract boolean isSessionIndependent();

    AppSettings getSession() {
        return session;
    }

    RequestListener getListener() {
        return listener;
    }

    RequestContext getRequestContext() {
        return new RequestContext(session.getProperties().getProperty("session_url"));
    }

    void setError(Exception error) {
        this.error = error;
    }

    /**
     * True while an answer to the last send is awaited.
     */
    boolean isBusy() {
        return busy;
    }

    /**
     * True while the authentication this request started for itself is running.
     */
    boolean isAuthenticating() {
        final SessionAuthRequest authRequest = pendingAuthRequest;
        return authRequest != null && authRequest.isBusy();
    }

    /**
     * Drops what this request has under way: the answer to an earlier send is ignored and a wait
     * for the session ends, without telling the listener.
     */
    void cancelPending() {
        boolean waiting;
        synchronized (this) {
            // Any answer in flight now carries an older number and is dropped.
            sendCount++;
            busy = false;
            waiting = pendingRequest != null;
            pendingRequest = null;
        }
        if (waiting) {
            // Called after the request lock is released, so this lock is never held while the
            // settings lock is taken.
            session.removeWaitingRequest(this);
        }
    }

    /**
     * Sends at once when the request does not need the session, is the authentication itself, or
     * the session is authenticated; otherwise the request waits for the session, and after a
     * failed authentication it authenticates the session again for itself.
     */
    void sendRequest(HttpRequest request) {
        synchronized (this) {
            httpRequest = request;
            error = null;
        }
        // The authentication must not queue behind the session it is establishing.
        if (isSessionIndependent() || this instanceof SessionAuthRequest) {
            execute();
            return;
        }
        synchronized (this) {
            // Marked before queuing, so a resume that comes right after addWaitingRequest already
            // finds the mark.
            pendingRequest = this;
        }
        final SessionState state = session.addWaitingRequest(this);
        // Nothing was queued, so the mark is cleared here and the request is sent.
        if (state == SessionState.AUTHENTICATED) {
            synchronized (this) {
                pendingRequest = null;
            }
            execute();
            return;
        }
        // Only FAILED starts a new authentication. In other states the request stays queued until
        // the session state resumes or fails it.
        if (state == SessionState.FAILED) {
            final SessionAuthRequest authRequest = new SessionAuthRequest(session, new RequestCallback(this));
            // Linked before starting, so failWaitingRequests skips this request while its own
            // authentication is busy.
            setPendingAuthRequest(this, authRequest);
            authRequest.startAuthentication();
        }
    }

    /**
     * Sends the request the session was awaited for; nothing when it no longer waits.
     */
    void resume() {
        synchronized (this) {
            // A null mark means the request was already cancelled, resumed or failed. This keeps
            // it from running twice.
            if (pendingRequest == null) {
                return;
            }
            pendingRequest = null;
        }
        execute();
    }

    /**
     * Fails a request that waits for the session; nothing when it no longer waits.
     */
    void failWaiting(Exception e) {
        synchronized (this) {
            if (pendingRequest == null) {
                return;
            }
            pendingRequest = null;
        }
        fail(e);
    }

    private void execute() {
        final HttpRequest request;
        final int send;
        synchronized (this) {
            request = httpRequest;
            // Each send gets its own number, and only the answer to the last one is handled.
            send = ++sendCount;
            busy = true;
        }
        new Thread() {
            @Override
            public void run() {
                Exception failure = null;
                boolean finished = false;
                try {
                    final HttpResponse response = request.execute();
                    // Checked before onRequestCompleted, so a stale answer changes no state.
                    if (!isLastSend(send)) {
                        return;
                    }
                    finished = onRequestCompleted(request, response);
                } catch (Exception e) {
                    failure = e;
                }
                // An authentication that could not be sent fails the session like a refused one;
                // this happens while it still counts as running, so the requests that wait on it
                // fail through its listener.
                if (failure != null && Request.this instanceof SessionAuthRequest && isLastSend(send)
                        && session.getSessionState() == SessionState.AUTHENTICATING) {
                    session.setSessionState(SessionState.FAILED);
                }
                // Rechecked under the lock. A cancel or a new send during onRequestCompleted drops
                // this outcome and leaves busy to the newer send.
                synchronized (Request.this) {
                    if (send != sendCount) {
                        return;
                    }
                    busy = false;
                }
                // When onRequestCompleted returns false the listener hears nothing, though busy is
                // already cleared.
                if (failure != null) {
                    fail(failure);
                } else if (finished) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestFinished(Request.this);
                        }
                    });
                }
            }
        }.start();
    }

    private synchronized boolean isLastSend(int send) {
        return send == sendCount;
    }

    private void fail(final Exception e) {
        setError(e);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFailed(Request.this, e);
            }
        });
    }

    private static void post(Runnable runnable) {
        // Listeners always run on the main thread, whichever thread finished the request.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The request that waits on the request's authentication (the request itself while it
     * waits), else null.
     */
    static Request getPendingRequest(Request request) {
        return request.pendingRequest;
    }

    /**
     * Links the request to the authentication it waits for. Unlinked, a request that still waits
     * follows the session's outcome: it runs when the session is authenticated already and fails
     * when the authentication failed already.
     */
    static void setPendingAuthRequest(Request request, SessionAuthRequest authRequest) {
        request.pendingAuthRequest = authRequest;
        if (authRequest == null) {
            // Unlinking checks the queue again, so a request that missed the session's outcome
            // while it was linked runs or fails now.
            request.session.checkWaitingRequest(request);
        }
    }

    /**
     * Sets the request that waits on the request's authentication; null ends the wait of a
     * request whose failure has been reported.
     */
    static void setPendingRequest(Request request, Request pendingRequest) {
        synchronized (request) {
            request.pendingRequest = pendingRequest;
        }
        if (pendingRequest == null) {
            // Cleared together with the mark, so the request no longer counts as authenticating
            // for itself.
            request.pendingAuthRequest = null;
            request.session.removeWaitingRequest(request);
        }
    }

    /**
     * Ends the request's authentication run after a failed step: its answer is no longer
     * awaited, the link is set, and the requests that waited on it fail with the session.
     */
    static void resetAuthentication(Request request, SessionAuthRequest authRequest) {
        // Cancelled first, so a late answer from the failed step is ignored.
        request.cancelPending();
        request.pendingAuthRequest = authRequest;
        // Fails the waiting requests only when the session state is FAILED; otherwise this returns
        // at once.
        request.session.failWaitingRequests();
    }

}
