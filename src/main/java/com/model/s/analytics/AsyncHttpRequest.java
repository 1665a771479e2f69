/*
 * Entry point for background network work: every method hands a Runnable to TaskExecutor's shared
 * pool, either the caller's own task or a UrlFetchTask built from the request arguments.
 */
package com.model.s.analytics;

import android.content.Context;
import android.os.Bundle;

import com.model.s.launcher.util.UrlUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 执行异步Http请求的入口类
 */
public final class AsyncHttpRequest {
	public static String TAG = "AsynHttpRequest";

	/**
	 * <p/>
	 * 发送一个Http请求
	 */
	public static void sendRequest(final int requestType, final Map<String, String> params, final Context context,
									final FetchCallback callback, final URL url,
									final boolean cacheable,
									final int retryCount,
									final boolean retryOnFail) {
		// Returns at once; the fetch, any single retry and the callback all run on pool threads.
		UrlFetchTask task = new UrlFetchTask(requestType, params, context, callback, url, cacheable, retryCount, retryOnFail);
		TaskExecutor.execute(task);
	}

	public static void sendUrlRequest(Context context, FetchCallback dataCallback, String surl, Bundle para, boolean cacheable) throws MalformedURLException {
		// The full URL is built from surl and para first, so a malformed address throws here
		// before anything is queued.
		sendRequest(2, null, context, dataCallback, UrlUtil.buildUrl(surl, para), false, 0, cacheable);
	}

	public static void execute(Runnable command) {
		TaskExecutor.execute(command);
	}
}
