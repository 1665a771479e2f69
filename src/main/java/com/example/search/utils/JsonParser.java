/*
 * Turns JSON text from the server into model objects for hot words, paged news, site shortcuts and
 * a daily sentence. Every parser catches all exceptions and returns what it built so far, so a bad
 * document yields an empty or partly filled result instead of an error. countPages returns 0 in
 * that case.
 */
package com.example.search.utils;

import com.example.search.model.HotWordInfo;
import com.example.search.model.NewsInfo;
import com.example.search.model.OneWordInfo;
import com.example.search.model.SiteInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    public static List<HotWordInfo> parseHotWords(String content) {
        List<HotWordInfo> hotWords = new ArrayList<HotWordInfo>();

        try {
            // Content that is not a JSON object throws here and yields an empty list.
            JSONObject json = new JSONObject(content);
            JSONArray array = json.getJSONArray("hotword");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                HotWordInfo info = new HotWordInfo();
                // getString throws on a missing key, so one incomplete entry ends the loop and
                // keeps only the entries before it.
                info.setTitle(obj.getString("title"));
                info.setTitleLink(obj.getString("title_link"));
                info.setNewsDate(obj.getString("news_date"));
                hotWords.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hotWords;
    }

    /**
     * Only "in", "us" and "id" are kept; any other region, such as "uk", falls back to "us". A
     * null region throws, and the callers' catch blocks absorb it.
     */
    private static String normalizeRegion(String region) {
        String[] regions = new String[]{"in", "us", "id"};
        int i = 0;
        int length = regions.length;
        while (i < length) {
            if (region.equals(regions[i])) {
                return region;
            }
            i++;
        }
        return "us";
    }

    public static List<NewsInfo> parseNews(String content, String region) {
        List<NewsInfo> news = new ArrayList<NewsInfo>();
        try {
            JSONObject json = new JSONObject(content);
            JSONArray array = json.getJSONArray(normalizeRegion(region));
            // Only the first ten entries are taken, the same as page 1 of parseNewsPage.
            for (int i = 0; i < array.length() && i < 10; i++) {
                JSONObject obj = (JSONObject) array.get(i);
                NewsInfo info = new NewsInfo();
                info.setTitle(obj.getString("title"));
                String source = obj.getString("source");
                if (source != null) {
                    info.setSource(source.toUpperCase());
                }
                info.setUrl(obj.getString("url"));
                info.setThumbImage(obj.getString("thumb_image"));
                info.setOriImage(obj.getString("ori_image"));
                info.setTime(obj.getString("time"));
                news.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return news;
    }

    public static List<NewsInfo> parseNewsPage(String content, String region, int currentPage) {
        List<NewsInfo> news = new ArrayList<NewsInfo>();

        try {
            JSONObject json = new JSONObject(content);
            JSONArray array = json.getJSONArray(normalizeRegion(region));
            // Pages are 1-based and ten entries long. Page 2 covers indices 10 to 19, and a page
            // past the end yields an empty list.
            for (int i = (currentPage - 1) * 10; i < currentPage * 10 && i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                NewsInfo info = new NewsInfo();
                info.setTitle(obj.getString("title"));
                String source = obj.getString("source");
                if (source != null) {
                    info.setSource(source.toUpperCase());
                }
                info.setUrl(obj.getString("url"));
                info.setThumbImage(obj.getString("thumb_image"));
                info.setOriImage(obj.getString("ori_image"));
                info.setTime(obj.getString("time"));
                news.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return news;
    }

    public static int countPages(String content, String region) {
        try {
            JSONObject json = new JSONObject(content);
            JSONArray array = json.getJSONArray(normalizeRegion(region));
            // Rounds up: 23 entries give 23 / 10 = 2, plus 1 for the remainder of 3, so 3 pages.
            // 20 entries give exactly 2.
            int r = array.length() / 10;
            if (array.length() % 10 > 0) {
                r++;
            }
            return r;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // do nothing
        }

        return 0;
    }

    public static List<SiteInfo> parseSites(String content) {
        // Each name is both the JSON key looked up and the SiteInfo name. A missing key throws and
        // stops the loop, keeping the sites parsed before it.
        String[] sites = new String[]{"facebook", "google", "twitter", "yeahoo", "youtube", "amazon", "booking", "cnn", "buzzfeed", "airbnb"};

        List<SiteInfo> siteInfos = new ArrayList<SiteInfo>();

        try {
            JSONObject json = new JSONObject(content);
            for (int i = 0; i < sites.length; i++) {
                String siteStr = json.getString(sites[i]);
                if (siteStr != null) {
                    SiteInfo info = new SiteInfo();
                    info.setName(sites[i]);
                    // The nested object's text is split by hand. Braces are stripped and the text
                    // is split on commas into "key":"value" pairs, and quotes are removed only to
                    // read the key.
                    String[] fields = siteStr.replace("{", "").replace("}", "").split(",");
                    for (int k = 0; k < fields.length; k++) {
                        String[] vs = fields[k].replace("\"", "").split(":");
                        if (vs[0].equals("icon")) {
                            // substring(8) drops the 8 characters of "icon": and its opening
                            // quote, and length()-1 drops the closing quote. Escaped slashes "\/"
                            // are turned back into "/".
                            info.setIconUrl(fields[k].substring(8, fields[k].length() - 1).replace("\\/", "/"));
                        } else {
                            // Any field other than icon is taken as the URL: substring(7) drops
                            // the 7 characters of "url": and its opening quote.
                            info.setUrl(fields[k].substring(7, fields[k].length() - 1).replace("\\/", "/"));
                        }
                    }
                    siteInfos.add(info);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return siteInfos;
    }

    public static OneWordInfo parseOneWord(String content) {
        OneWordInfo info = new OneWordInfo();

        try {
            JSONObject json = new JSONObject(content);
            // Fields are set in the order date, image, sentence. A missing key stops there,
            // leaving the later fields null in the returned object.
            info.setDate(json.getString("date"));
            info.setImage(json.getString("image"));
            info.setSentence(json.getString("sentence"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }
}
