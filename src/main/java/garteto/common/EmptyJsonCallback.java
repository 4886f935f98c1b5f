/*
 * Callback for JSON requests that discards both the result and any error.
 */
package garteto.common;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

class EmptyJsonCallback implements JsonCallback {

    @Override
    public void onResult(JSONObject jsonObj) {
    }

    @Override
    public void onError(JSONObject jsonObj, Exception e) {
    }

}
