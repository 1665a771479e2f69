/*
 * Performs one GET of a prepared URL and reads the whole body as UTF-8. The attempt counts as a
 * success only when the body contains the word success. On failure with retryOnFail set, it queues
 * one more attempt with retrying turned off, so a request runs at most twice. The callback fires
 * after every attempt, whether it succeeded or not.
 */
package com.model.s.analytics;

import android.content.Context;

import com.model.s.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class UrlFetchTask implements Runnable {
	final int requestType;
	final Map<String, String> params;
	final Context context;
	final FetchCallback callback;
	final URL url;
	final boolean cacheable;
	final int retryCount;
	final boolean retryOnFail;

	public UrlFetchTask(int requestType, Map<String, String> params, Context context, FetchCallback callback, URL url, boolean cacheable, int retryCount, boolean retryOnFail) {
		this.requestType = requestType;
		this.params = params;
		this.context = context;
		this.callback = callback;
		this.url = url;
		this.cacheable = cacheable;
		this.retryCount = retryCount;
		this.retryOnFail = retryOnFail;
	}

	@Override
	public final void run() {
		String response = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		BufferedReader reader = null;
		// Any exception leaves response null, which the check below treats as a failure.
		try {
			conn = (HttpURLConnection) url.openConnection();
			// 设置10s超时
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);

			// These headers ask caches along the way not to serve a stored copy.
			conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			conn.addRequestProperty("Pragma", "no-cache");

			conn.setRequestMethod("GET");
			conn.connect();
			in = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			response = new String(sb);
		} catch (Exception e) {
			// 请求异常时按失败处理
		} finally {
			IOUtil.close(in);
			IOUtil.close(reader);
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (response != null && response.contains("success")) {
			// 请求成功
		} else {
			if (retryOnFail) {
				// Passing false stops the chain after one retry; when the first attempt fails, the
				// callback therefore runs twice in total.
				AsyncHttpRequest.sendRequest(requestType, params, context, callback, url, cacheable, retryCount, false);
			}
		}
		try {
			// Callback exceptions are swallowed so they cannot escape onto the pool thread.
			if (callback != null) {
				callback.onBack();
			}
		} catch (Exception e) {
		}
	}
}
