/*
 * Turns a JSON news payload into at most ten TimeLabel items for one country. The country code is
 * first mapped onto the supported feeds, then the matching array is read from the top-level
 * object, and each entry's fields are copied into a TimeLabel.
 */
package com.welrovan.sidebar.utils;

import com.welrovan.sidebar.TimeLabel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewsParser
{
    // Falls back to "us" for countries without a news feed
    private static String normalizeCountryCode(String lc) {
        String lc2 = lc;
        final String[] array = { "in", "us", "de", "au", "gb", "it" };
        // The loop stops early on a match; reaching the last index without one switches to "us".
        // So "fr" becomes "us", while "it", the last entry, is kept.
        for (int length = array.length, n = 0; n < length && !lc2.equals(array[n]); ++n) {
            if (n == length - 1) {
                lc2 = "us";
            }
        }
        return lc2;
    }
    
    public static List<TimeLabel> parseNewsList(String string, String s) {
        Object o = new ArrayList();
        try {
            final JSONArray jsonArray = new JSONObject(string).getJSONArray(normalizeCountryCode(s));
            int i = 0;
            while (i < jsonArray.length()) {
                if (i >= 10) {
                    break;
                }
                final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                TimeLabel timeLabel = new TimeLabel();
                // Fields map as follows: title to label, source (uppercased) to summary, url to
                // value, thumb_image to format, ori_image to hint, and time to detail.
                timeLabel.setLabel(jsonObject.getString("title"));
                s = jsonObject.getString("source");
                if (s != null) {
                    timeLabel.setSummary(s.toUpperCase());
                }
                timeLabel.setValue(jsonObject.getString("url"));
                timeLabel.setFormat(jsonObject.getString("thumb_image"));
                timeLabel.setHint(jsonObject.getString("ori_image"));
                timeLabel.setDetail(jsonObject.getString("time"));
                ((List<TimeLabel>)o).add(timeLabel);
                ++i;
            }
        }
        catch (Exception e) {
            // A missing key or a wrong type ends parsing, and the items built so far are returned.
            e.printStackTrace();
        }
        return (List<TimeLabel>)o;
    }
}
