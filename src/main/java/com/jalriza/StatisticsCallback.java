/*
 * Response handler for statistics requests that ignores the server's reply.
 */
package com.jalriza;

import com.lib.http.ResultCallback;

final class StatisticsCallback implements ResultCallback {

    @Override
    public final void onResult(String result) {
    }

}
