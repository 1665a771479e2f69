package com.weather.widget;

import android.os.AsyncTask;
import android.os.Bundle;

import com.weather.widget.util.HttpUtils;

/**
 * Fetches the weather service's answer for a request URL off the main thread and hands it, with
 * the caller's request code, to the callback (or the error, when the fetch failed).
 */
public class WeatherFetchTask extends AsyncTask<String, Void, String> {

    /** Told the outcome of the fetch on the main thread. */
    public interface WeatherFetchCallback {
        void onWeatherError(Exception error);

        void onWeatherResult(String weatherXml, int requestCode);
    }

    private WeatherFetchCallback callback;
    private int requestCode;
    private Exception error;

    public void setCallback(WeatherFetchCallback callback) {
        this.callback = callback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return HttpUtils.get(urls[0], new Bundle());
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String weatherXml) {
        if (callback == null) {
            return;
        }
        if (weatherXml == null) {
            callback.onWeatherError(error);
        } else {
            callback.onWeatherResult(weatherXml, requestCode);
        }
    }
}
