package com.taldetor.android;

/**
 * Told about the choices made in the exit dialog.
 */
public interface ExitCallbacks {

    /**
     * ExitTracker reports each of these as an analytics event.
     */
    void onExitOptionSelected();

    void onExitCancel();

    void onExitQuit();
}
