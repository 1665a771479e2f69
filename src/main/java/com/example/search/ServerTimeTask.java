/*
 * Fetches a server timestamp on a background thread, formats it as "yyyy-MM-dd HH:mm:ss" in the
 * device's default time zone and stores the text in formattedTime. When done it sends an empty
 * message to the given handler, which can then read getFormattedTime().
 */
package com.example.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.lib.http.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class ServerTimeTask extends AsyncTask {
    private static String serverTimeUrl = "http://203.0.113.10/api/get_server_timestamp.php";
    private String formattedTime;
    String dateFormat = "yyyy-MM-dd HH:mm:ss";
    private Handler handler;

    public ServerTimeTask(Handler handler) {
        this.handler = handler;
    }

    private String fetchServerTime(String url) {
        try {
            String response = HttpClient.get(url, new Bundle());
            JSONObject jsonResponse = new JSONObject(response);
            long serverTime = jsonResponse.getLong("server_date");
            // The server timestamp is shifted back by seven hours before formatting
            formattedTime = new SimpleDateFormat(dateFormat).format(new Date(serverTime-7*60*60*1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the field is left unchanged, so the previous result, or null before any
        // success, is returned.
        return formattedTime;
    }

    /** Gets the formatted time. @return the formatted time */
    public final String getFormattedTime() {
        return formattedTime;
    }

    @Override protected final Object doInBackground(Object[] objects) {
        return fetchServerTime(serverTimeUrl);
    }

    @Override protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        // Only the message code is sent, not the result string; receivers read the time through
        // getFormattedTime().
        handler.sendEmptyMessage(0xA9);
        super.onPostExecute(resultStr);
    }
}
