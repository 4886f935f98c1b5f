/*
 * Does nothing with the result or error of the request sent by UpdateDialogTapListener, which it
 * keeps as parent.
 */
package garteto.common;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

class ReferrerUpdateCallback implements JsonCallback {
    
    final UpdateDialogTapListener parent;
    
    ReferrerUpdateCallback(UpdateDialogTapListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResult(JSONObject jsonObj) {
    }

    @Override
    public void onError(JSONObject jsonObj, Exception e) {
    }

}
