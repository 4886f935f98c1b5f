// Stand-in for the old Google (AdMob) ad SDK, not the real one: no registry serves that SDK.
// A request is the list of keywords the app gives it; the stand-in AdView keeps the last one.
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	/** Why a request failed; the app only names this type, the stand-in never fails. */
	public enum ErrorCode {
	}

	private final List<String> keywords = new ArrayList<String>();

	public AdRequest() {
	}

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	/** The keywords added, in order. */
	public List<String> getKeywords() {
		return keywords;
	}
}
