/*
 * Declares onRefresh, the single method a refresh listener must implement.
 */
package com.taldetor.android.widget;

public interface OnRefreshListener {

	public void onRefresh();

}
