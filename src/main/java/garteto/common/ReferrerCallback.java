/*
 * Ignores the result and any error of the request sent by UpdateDialogClickListener, which passes
 * itself in as owner.
 */
package garteto.common;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

class ReferrerCallback implements JsonCallback {

    final UpdateDialogClickListener owner;

    ReferrerCallback(UpdateDialogClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject jsonObj) {
    }

    @Override
    public void onError(JSONObject jsonObj, Exception e) {
    }

}
