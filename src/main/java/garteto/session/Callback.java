/*
 * Declares a single no-argument completion hook.
 */
package garteto.session;

public interface Callback {

    void onComplete();

}
