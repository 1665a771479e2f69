package com.welrovan.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.theme.R;
import com.welrovan.theme.store.util.CloseUtil;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.store.util.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the picked image (the intent's data) and, on Set, crops it to the wallpaper's suggested
 * size, sets it as the wallpaper and keeps a copy among the saved wallpapers of the Mine tab.
 */
public class WallpaperSetActivity extends Activity implements View.OnClickListener {

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StoreInitializer.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set);
        bitmap = decode(getIntent().getData());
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
        if (uri.getPath() == null || !uri.getPath().startsWith(StoreInitializer.basePath)) {
            save(bitmap);
        }
        setResult(RESULT_OK);
        finish();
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
}
