/*
 * Runnable that performs one GET through HttpClient and passes the result to an optional callback:
 * the body on success, or null when the request failed with an IOException.
 */
package com.lib.http;

import android.os.Bundle;

import java.io.IOException;

final class HttpFetchTask implements Runnable {

    private String url;
    private Bundle params;
    private ResultCallback callback;

    public HttpFetchTask(String url, Bundle extras, ResultCallback callback) {
        this.url = url;
        this.params = extras;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Stays null if the request throws, so callbacks must accept null.
        String result = null;
        try {
            result = HttpClient.get(this.url, this.params);
        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuilder msg = new StringBuilder();
        msg.append("get ");
        msg.append(this.params.toString()).append(' ');
        msg.append(result);

        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
