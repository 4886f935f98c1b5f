// Stand-in for the analytics service (Google Analytics for Android), not a copy of its SDK: no
// registry serves that SDK and the service cannot be reached here. The tracker keeps, in order,
// everything the app reports, so a run or test can read it back:
// events as "category/action/label/value", page views as "page:" + page, and install referrers
// (from AnalyticsReceiver) as "referrer:" + referrer.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {

	private static final AnalyticsTracker instance = new AnalyticsTracker();

	private final List<String> events = new ArrayList<String>();
	private String accountId;

	private AnalyticsTracker() {
	}

	public static AnalyticsTracker getInstance() {
		return instance;
	}

	/** Starts tracking for the account. */
	public synchronized void start(String accountId, Context ctx) {
		this.accountId = accountId;
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		events.add(category + "/" + action + "/" + label + "/" + value);
	}

	public synchronized void trackPageView(String page) {
		events.add("page:" + page);
	}

	synchronized void trackReferrer(String referrer) {
		events.add("referrer:" + referrer);
	}

	/** A copy of what was tracked so far, oldest first. */
	public synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	/** The account given to start, or null. */
	public synchronized String getAccountId() {
		return accountId;
	}
}
