package com.weather.widget;

import android.util.Xml;

import com.lib.http.HostSetting;
import com.model.s10.launcher.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;

/**
 * Reads the weather service's forecast (its RSS with the yweather elements) and builds the request
 * for a place.
 */
public final class WeatherParser {
    /** The weather service's forecast query (a setting may point it at another machine). */
    static final String SERVICE_URL = "https://query.yahooapis.com/v1/public/yql";
    private static final String YWEATHER = "http://xml.weather.yahoo.com/ns/rss/1.0";

    /** The weather now at a place, as the widgets show it. */
    public static final class WeatherInfo {
        String location;
        String temperature;
        String high;
        String low;
        String state;
        int code = -1;

        public String getLocation() {
            return location;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getState() {
            return state;
        }

        /** The icon of the conditions, or the unknown-weather icon when the code is unknown. */
        public int getIconRes() {
            int[] icons = ForecastResult.getIconResources();
            return code >= 0 && code < icons.length ? icons[code] : R.drawable.weather_unknow;
        }
    }

    /** The forecast in the service's answer; null when the answer holds none. */
    public static ForecastResult parseForecast(String xml) throws XmlPullParserException, IOException {
        if (xml == null || xml.length() == 0) {
            return null;
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        ForecastResult result = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || !YWEATHER.equals(parser.getNamespace())) {
                continue;
            }
            if (result == null) {
                result = new ForecastResult();
            }
            String name = parser.getName();
            if ("location".equals(name)) {
                result.city = parser.getAttributeValue(null, "city");
            } else if ("condition".equals(name)) {
                result.condition.value = parser.getAttributeValue(null, "text");
                result.condition.code = parser.getAttributeValue(null, "code");
                result.condition.temp = parser.getAttributeValue(null, "temp");
            } else if ("atmosphere".equals(name)) {
                result.atmosphere.value = parser.getAttributeValue(null, "humidity");
            } else if ("forecast".equals(name)) {
                ForecastResult.ForecastItem item = new ForecastResult.ForecastItem();
                item.day = parser.getAttributeValue(null, "day");
                item.date = parser.getAttributeValue(null, "date");
                item.low = parser.getAttributeValue(null, "low");
                item.high = parser.getAttributeValue(null, "high");
                item.text = parser.getAttributeValue(null, "text");
                item.code = parser.getAttributeValue(null, "code");
                result.forecasts.add(item);
            }
        }
        return result;
    }

    /** The weather now from the service's answer; null when it holds no forecast. */
    static WeatherInfo parseWeatherInfo(String xml) throws XmlPullParserException, IOException {
        ForecastResult forecast = parseForecast(xml);
        if (forecast == null) {
            return null;
        }
        WeatherInfo info = new WeatherInfo();
        info.location = forecast.city;
        info.temperature = forecast.condition.temp;
        info.state = forecast.condition.value;
        try {
            info.code = Integer.parseInt(forecast.condition.code);
        } catch (NumberFormatException e) {
            info.code = -1;
        }
        if (!forecast.forecasts.isEmpty()) {
            info.high = forecast.forecasts.get(0).high;
            info.low = forecast.forecasts.get(0).low;
        }
        return info;
    }

    /** The request for the forecast of the place the weather is shown for. */
    public static String buildRequestUrl(WeatherInfo info) {
        return buildRequestUrl(info.getLocation());
    }

    static String buildRequestUrl(String location) {
        String query = "select * from weather.forecast where woeid in (select woeid from geo.places(1) where text=\""
                + location + "\")";
        try {
            return HostSetting.resolve(SERVICE_URL + "?q=" + URLEncoder.encode(query, "UTF-8") + "&format=xml");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
