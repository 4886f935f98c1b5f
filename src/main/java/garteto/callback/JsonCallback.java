/*
 * Reports either a JSON result or an error together with its exception.
 */
package garteto.callback;

import org.json.JSONObject;

public interface JsonCallback {
	public void onResult(JSONObject json);
	public void onError(JSONObject json, Exception ex);
}
