/*
 * Sends analytics events through AnalyticsTracker, either as a bare event name or as an event
 * carrying one parameter.
 */
package com.model.s.analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * 统计发送工具类
 */
public final class StatReporter {
	public static void reportSimpleStat(Context context, String event) {
		com.analytics.tracker.AnalyticsTracker.logEvent(context, event);
	}

	public static final String[] TYPES = {"type1", "type2", "type3", "type4", "type5", "type6", "type7", "type8", "type9", "type10"};

	/**
	 * The type argument becomes the event name; for example, ("type3", "x") logs event "type3"
	 * with params {"type": "x"}.
	 */
	public static void reportTypedStat(Context context, String type, String subtype) {
		HashMap<String, String> params = new HashMap<>();
		// The parameter key is always the literal "type" and holds the subtype.
		params.put("type", subtype);
		com.analytics.tracker.AnalyticsTracker.logEventWithParams(context, type, params);
	}
}
