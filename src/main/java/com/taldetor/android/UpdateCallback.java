package com.taldetor.android;

/**
 * Told when an update dialog ends (ok, cancel or dismiss).
 */
public interface UpdateCallback {

    /**
     * result is whatever the dialog reports; UpdateDismissCallback ignores it.
     */
    void onComplete(Object result);
}
