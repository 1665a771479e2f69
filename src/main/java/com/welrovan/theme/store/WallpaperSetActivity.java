package com.welrovan.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lib.http.HostSetting;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.theme.store.util.WallpaperUtil;
import com.welrovan.theme.R;
import com.welrovan.theme.store.util.CloseUtil;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.store.util.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Shows the picked image (the intent's data, or the online wallpaper "wallpaper_data") and, on
 * Set, crops it to the wallpaper's suggested size, sets it as the wallpaper and keeps a copy among
 * the saved wallpapers of the Mine tab.
 */
public class WallpaperSetActivity extends Activity implements View.OnClickListener {

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StoreInitializer.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set);
        WallpaperDataBeans online = (WallpaperDataBeans) getIntent().getSerializableExtra("wallpaper_data");
        if (getIntent().getData() == null && online != null) {
            // a wallpaper of the online list (the -1 screen's strip): it downloads off the main thread
            new OnlineWallpaperTask(this).execute(HostSetting.resolve(online.WallpaperUri));
            return;
        }
        show(decode(getIntent().getData()));
    }

    /** Shows the image to set, or tells that it can't be read and closes. */
    void show(Bitmap image) {
        bitmap = image;
        if (bitmap == null) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.wallpaper_set_preview)).setImageBitmap(bitmap);
        findViewById(R.id.wallpaper_set_button).setOnClickListener(this);
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            CloseUtil.closeQuietly(in);
        }
    }

    @Override
    public void onClick(View view) {
        PointF suggest = WallpaperUtils.getWallpaperSuggest(getResources(),
                (WindowManager) getSystemService(WINDOW_SERVICE));
        Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(bitmap, suggest, null);
        // home and lock screen, through the store's WallpaperSetter
        WallpaperUtils.realSetWallpaper(this, cropped, suggest, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
        WallpaperUtils.saveSuggestWallpaperDimension(this);
        Uri uri = getIntent().getData();
        // a wallpaper of the list itself is not saved again
        if (uri == null || uri.getPath() == null || !uri.getPath().startsWith(StoreInitializer.basePath)) {
            save(bitmap);
            // the MINE tab's wallpapers (MineWallpaperView) list it at once
            sendBroadcast(new Intent("action_theme_install_update").setPackage(getPackageName()));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("back_to_store", false)) {
            KKStoreTabHostActivity.startStore(this, KKStoreTabHostActivity.TAB_WALLPAPER, 0, false);
        }
        super.onBackPressed();
    }

    private void save(Bitmap image) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(StoreInitializer.wallpaperDir, System.currentTimeMillis() + ".png"));
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(out);
        }
    }

    /** Reads an online wallpaper (WallpaperUtil.readWallpaper) and hands it to the screen. */
    private static final class OnlineWallpaperTask extends AsyncTask<String, Void, Bitmap> {
        private final WallpaperSetActivity activity;

        OnlineWallpaperTask(WallpaperSetActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Pair<InputStream, HttpURLConnection> read = WallpaperUtil.readWallpaper(activity, Uri.parse(urls[0]));
            try {
                return read.first == null ? null : BitmapFactory.decodeStream(read.first);
            } finally {
                CloseUtil.closeQuietly(read.first);
                if (read.second != null) {
                    read.second.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            if (!activity.isFinishing()) {
                activity.show(image);
            }
        }
    }
}
