/*
 * Reads the cached online wallpaper config from the theme directory and turns its JSON into
 * wallpaper entries, leaving out wallpapers whose image file already exists. It also opens a read
 * stream for a wallpaper Uri, choosing content, asset, file or http access by the Uri's scheme.
 * Reading and parsing take no lock and keep no state beyond the two path strings.
 */
package com.model.s.launcher.theme.store.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Pair;

import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.util.FileUtil;
import com.model.s.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperUtil {

    public static String Path = FileUtil.THEME_FILE_PATH + "wallpaper/";
    public static String CONFIG_PATH = Path + "/wallpaper_cfg";

    /**
     * Returns "" when the file cannot be opened; lines are joined without separators, so the
     * result is only meant for JSON parsing.
     */
    public static String getOnLineWallpaperConfig() {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(CONFIG_PATH);
        } catch (Exception e) {
        }

        if (fileInputStream == null) {
            return "";
        }

        String result = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    fileInputStream, "UTF-8"));
            String s;
            StringBuffer sb = new StringBuffer();
            while ((s = bufferedReader.readLine()) != null) {
                sb.append(s);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the file stream also releases the reader built on top of it.
            IOUtil.close(fileInputStream);
        }
        return result;
    }

    /**
     * A parse error stops the loop but keeps entries already added; an empty or invalid config
     * yields an empty list.
     */
    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String configJson) {
        List<WallpaperDataBeans> mWallpaperDataBeans = new ArrayList<WallpaperDataBeans>();
        try {
            JSONObject resObj;
            resObj = new JSONObject(configJson);
            JSONArray arrayList = resObj.getJSONArray("wallpapers");
            for (int i = 0; i < arrayList.length(); i++) {
                WallpaperDataBeans dataBeans = new WallpaperDataBeans();
                JSONObject mJsonObject = arrayList.getJSONObject(i);
                dataBeans.WallpaperUri = mJsonObject.getString("wallpaper_url");
                dataBeans.WallpaperThumbUri = mJsonObject
                        .getString("wallpaper_preview_url");
                dataBeans.WallpaperName = mJsonObject.getString("wallpaper_name");
                // Preview URL ".../thumbs/sea01.jpg" gives "sea01", so the thumbnail path becomes
                // Path + "Net/sea01.png".
                int start = dataBeans.WallpaperThumbUri.lastIndexOf("/");
                int end = dataBeans.WallpaperThumbUri.lastIndexOf(".");
                String startStr = dataBeans.WallpaperThumbUri.substring(start + 1, end);
                dataBeans.WallpaperThumbPath = Path + "Net/" + startStr+".png";
                // An entry is kept only if Path + name + ".jpg" does not exist yet.
                if(!FileUtil.isExistsFile(Path+dataBeans.WallpaperName+".jpg")){
                    mWallpaperDataBeans.add(dataBeans);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mWallpaperDataBeans;
    }

    /**
     * Caller must close the stream and, for http, disconnect; any other scheme, https included,
     * returns both values null.
     */
    public static Pair<InputStream, HttpURLConnection> readWallpaper(Context context, Uri mUri) {
        if (mUri == null) {
            throw new IllegalArgumentException("Uri cannot be empty");
        }
        String scheme = mUri.getScheme();
        final int HTTP_TIMEOUT = 6000;
        InputStream inputstream = null;
        HttpURLConnection connection = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                inputstream = context.getContentResolver().openInputStream(mUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            List<String> paths = mUri.getPathSegments();
            if (paths != null && paths.size() > 1 && "android_asset".equals(paths.get(0))) {
                AssetManager am = context.getAssets();
                StringBuilder builder = new StringBuilder();
                for (int i = 1; i < paths.size(); i++) {
                    if (i > 1) {
                        builder.append("/");
                    }
                    builder.append(paths.get(i));
                }
                try {
                    inputstream = am.open(builder.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                File file = null;
                try {
                    file = new File(mUri.getPath());
                    inputstream = new FileInputStream(file);
                } catch (java.io.FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if ("http".equals(scheme)) {
            try {
                connection = (HttpURLConnection) new URL(mUri.toString()).openConnection();
                connection.setDoInput(true);
                // The 6000 ms limit applies only to setting up the connection.
                connection.setConnectTimeout(HTTP_TIMEOUT);
                connection.connect();
                inputstream = connection.getInputStream();
            } catch (Exception e) {
                // A failure after openConnection can return a non-null connection with a null
                // stream.
                e.printStackTrace();
            }
        }
        return new Pair<InputStream, HttpURLConnection>(inputstream, connection);
    }

}
