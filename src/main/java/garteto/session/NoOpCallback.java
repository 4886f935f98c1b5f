/*
 * Implements RequestListener with empty handlers, so finished and failed requests are both
 * ignored; the stored session is kept but not read here.
 */
package garteto.session;

class NoOpCallback implements RequestListener {

    final AppSettings session;

    NoOpCallback(AppSettings session) {
        this.session = session;
    }

    @Override
    public void onRequestFinished(Request request) {
        // !!! DO NOTHING HERE !!!
    }

    @Override
    public void onRequestFailed(Request request, Exception e) {
        // !!! DO NOTHING HERE !!!
    }


}
