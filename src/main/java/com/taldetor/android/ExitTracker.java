/*
 * SinContext holds one of these as its exit callbacks; each choice becomes an "exit" event through
 * trackEvent, with value 1, and its action and label both name the choice.
 */
package com.taldetor.android;

/**
 * Reports each exit dialog choice as an analytics event.
 */
class ExitTracker implements ExitCallbacks {

    @Override
    public void onExitOptionSelected() {
        SinContext.trackEvent("exit", "exit_option", "exit_option");
    }

    @Override
    public void onExitCancel() {
        SinContext.trackEvent("exit", "exit_cancel", "exit_cancel");
    }

    @Override
    public void onExitQuit() {
        SinContext.trackEvent("exit", "exit_quit", "exit_quit");
    }
}
