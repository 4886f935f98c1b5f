/*
 * Lets background icon loaders hand an update task to the UI thread.
 */
package com.taldetor.android.activity;

public interface UiRunner {
	void post(IconUpdateTask task);
}
