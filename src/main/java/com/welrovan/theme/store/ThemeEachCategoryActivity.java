/*
 * Shows the store themes of one category in a grid. onCreate reads the category from the launching
 * intent, fills the themes list through reloadThemes and loadThemes, and then hands that list to
 * an OnlineThemeListAdapter. loadThemes parses the stored theme config, drops themes whose folder
 * already exists under the theme directory, keeps those whose first category matches, and
 * sometimes shuffles them. refresh reruns the same load and shows a loading dialog with a timeout
 * when nothing has been loaded yet. The broadcast receiver registered in onCreate is unregistered
 * in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout headerView;
    private TextView titleView;
    private GridView gridView;

    private OnlineThemeListAdapter categoryAdapter;
    List<ThemeInfo> themes;
    /**
     * Running position counter for parsed themes. It is only ever incremented, so positions keep
     * counting up across reloads instead of restarting at zero.
     */
    private int themeIndex = 0;
    /**
     * Raw config text from the last load, or null when it could not be read; refresh uses it to
     * decide whether to show and dismiss the loading dialog.
     */
    private String configJson;
    private String category;

    private ProgressDialog loadingDialog;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StoreInitializer.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.E);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.a));
        }

        headerView = (LinearLayout) findViewById(R.id.o);
        titleView = (TextView) findViewById(R.id.ay);
        gridView = (GridView) findViewById(R.id.J);

        // The category name arrives as a serializable extra under "wallpaper_data" and serves both
        // as the title and as the filter in loadThemes.
        category = (String) getIntent().getSerializableExtra("wallpaper_data");
        titleView.setText(category);

        // Themes are loaded before the adapter is built, so the adapter starts with the filled
        // list.
        reloadThemes();

        headerView.setOnClickListener(this);
        if (categoryAdapter != null) {
            categoryAdapter.release();
        }

        categoryAdapter = new OnlineThemeListAdapter(this, themes);
        categoryAdapter.pauseLoading();
        gridView.setNumColumns(getResources().getInteger(R.integer.c));
        gridView.setAdapter(categoryAdapter);

        // One receiver instance is registered for both the uninstall action and the store action,
        // and onDestroy unregisters it once.
        receiver = new EachCategoryReceiver(this);
        registerReceiver(receiver, new IntentFilter(ThemeLatestView.ACTION_UNINSTALLED_THEME));
        registerReceiver(receiver, new IntentFilter(ThemeActionConstants.action));

        MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_click_category_para");
    }

    /**
     * Empties the list in place instead of replacing it, so the list object passed to the adapter
     * in onCreate is the one that gets refilled; the list is created only on the first call.
     */
    private void reloadThemes() {
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList<>();
        }
        loadThemes();
    }

    /**
     * configJson is reset first, so a failed read leaves it null and the list empty, which is the
     * state refresh treats as nothing loaded yet.
     */
    private void loadThemes() {
        configJson = null;
        try {
            configJson = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
        }
        if (configJson == null) {
            return;
        }
        // Themes are parsed into allThemes first and filtered afterwards. If any getJSONArray call
        // throws because a key is missing, the catch skips the filter loop, and themes stays empty
        // even for entries parsed before the bad one.
        List<ThemeInfo> allThemes = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            JSONArray jsonArray = jsonObject.getJSONArray("themes");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject themeObject = jsonArray.getJSONObject(i);
                ThemeInfo theme = new ThemeInfo();
                // When a key is missing, optString gives an empty string, optInt gives 0 and
                // optDouble gives NaN.
                theme.name = themeObject.optString("theme_name");
                theme.directory = ThemeFileUtil.themeDir;
                theme.zipSize = themeObject.optDouble("zip_size");
                theme.id = themeObject.optInt("theme_id");
                theme.likeCount = themeObject.optInt("theme_like");
                theme.previews.clear();
                String preview;

                JSONArray themePreviews = themeObject.getJSONArray("theme_preview");
                for (int previewCount = 0; previewCount < themePreviews.length(); previewCount++) {
                    preview = themePreviews.getString(previewCount);
                    preview = ThemeManager.encodeUrlParam(preview);
                    theme.previews.add(preview);
                }
                if (theme.previews != null && !theme.previews.isEmpty()) {
                    theme.previewUrl = theme.previews.get(0);
                }

                theme.categories.clear();
                JSONArray theme_category = themeObject.getJSONArray("category_name");
                for (int index = 0; index < theme_category.length(); index++) {
                    preview = theme_category.getString(index);
                    theme.categories.add(preview);
                }
                if (theme.categories != null && !theme.categories.isEmpty()) {
                    // Only the first listed category is kept, and it alone decides the match
                    // below; for example, category_name ["Cute","IOS"] matches "cute" but not
                    // "IOS".
                    theme.category = theme.categories.get(0);
                }

                theme.newHotTag = themeObject.optInt("new_hot_tag");
                theme.zipUrl = themeObject.optString("zip_url");
                theme.zipUrl = ThemeManager.encodeUrlParam(theme.zipUrl);
                theme.downloadable = true;
                theme.installed = false;
                // The prefix "com.welrovan.theme." is 19 characters long, so substring(19) gives
                // back the theme name, e.g. "Blue" gives "com.welrovan.theme.Blue" and then "Blue"
                // again.
                theme.packageName = "com.welrovan.theme." + theme.name;
                String packageName = theme.packageName.substring(19);
                File installedFolder = new File(theme.directory + packageName);
                // A theme whose folder already exists is skipped and gets no position.
                if (installedFolder.exists()) {
                    continue;
                }

                theme.position = themeIndex++;
                allThemes.add(theme);
            }

            // keep only the themes of this category
            for (ThemeInfo theme : allThemes) {
                // The requested category is trimmed and compared ignoring case, so " Cute "
                // matches "cute". A null category throws inside the try and leaves the list empty.
                if (category.trim().equalsIgnoreCase(theme.category)) {
                    themes.add(theme);
                }
            }

            // nextInt(4) returns 0 to 3, so about one load in four shows the themes in random
            // order instead of config order.
            if (new Random().nextInt(4) == 0) {
                Collections.shuffle(themes);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog appears only when none has been made yet, nothing was read and the list is empty;
     * with no network a toast appears instead. loadingDialog is never set back to null in this
     * class, so at most one dialog is created per activity.
     */
    public final void refresh() {
        if (loadingDialog == null && configJson == null && themes.size() == 0) {
            if (!ThemeManager.isNetworkAvailable(this)) {
                Toast.makeText(this,
                        "Network is not available, please check", Toast.LENGTH_SHORT)
                        .show();
            } else {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("Loading...");
                loadingDialog.show();
                // EachCategoryTimeoutRunnable gets this activity and runs after 10000 ms, that is
                // 10 seconds.
                handler.postDelayed(new EachCategoryTimeoutRunnable(this), 10000);
            }
        }
        reloadThemes();
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        // The dialog is dismissed only once the reload has actually read config text.
        if (loadingDialog != null && loadingDialog.isShowing() && configJson != null) {
            dismissLoading();
        }
    }

    Handler handler = new Handler();
    boolean loaded;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.o:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (themes != null){
            themes.clear();
        }
        if (categoryAdapter != null){
            categoryAdapter.release();
        }
        unregisterReceiver(receiver);
    }

    /**
     * Dismisses without clearing the field, so later refresh calls still see a dialog object and
     * do not create a new one.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
