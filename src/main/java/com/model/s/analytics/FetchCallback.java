/*
 * Callback that UrlFetchTask calls after each fetch attempt, whether it succeeded or not.
 */
package com.model.s.analytics;

public interface FetchCallback {
	void onBack();
}
