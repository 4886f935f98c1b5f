/*
 * A JSON callback that ignores both outcomes. It holds the ActivityUpdateOkListener it was created
 * for in owner.
 */
package garteto.common;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

class LaunchCallback implements JsonCallback {
    
    final ActivityUpdateOkListener owner;
    
    LaunchCallback(ActivityUpdateOkListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject jsonObj) {
        // nothing happens
    }

    @Override
    public void onError(JSONObject jsonObj, Exception e) {
    }
}
