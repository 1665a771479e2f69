/*
 * Store tab that lists the themes whose first category is "Latest". reloadThemes clears or creates
 * latestThemes and calls loadLatestThemes. That method reads the stored theme config, skips themes
 * already installed in the theme directory and collects the matching ones. It may also open the
 * download screen for a theme named in the host activity's intent, and then orders the list by the
 * saved sort option. The grid adapter is built in onDestroy the first time it runs and torn down
 * in onPause, and ThemeTabActivity drives both calls.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.Toast;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.LoadingDialog;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.midelor.prefs.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeLatestView extends TabView {

    public static String ACTION_UNINSTALLED_THEME = "action_uninstalled_theme";
    public static String ACTION_TEST_MODE = "action_test_mode";

    /**
     * Host activity. Every constructor casts the context, so this view needs an Activity context
     * or throws ClassCastException.
     */
    Activity activity;
    List<ThemeInfo> latestThemes;
    private OnlineThemeListAdapter adapter;
    private GridView gridView;
    private ProgressDialog loadingDialog;

    /**
     * Reads the sort choice from the private "store_pref_file" preferences and defaults to 0,
     * which sortThemes treats as IOS-first ordering.
     */
    public static int getSortOption(Context context){
        return context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE)
                .getInt("theme_latest_sort", 0);
    }

    /**
     * Writes, through PrefsManager, the same file and key that getSortOption reads, and commits
     * right away.
     */
    public static void setSortOption(Context context, int option){
        PrefsManager.getInstance(context)
                .setInt("store_pref_file", "theme_latest_sort", option)
                .commitAll();
    }

    public ThemeLatestView(Context context) {
        super(context);
        activity = (Activity) context;
        inflateContent();
    }

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        inflateContent();
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        inflateContent();
    }

    private void inflateContent() {
        LayoutInflater.from(activity).inflate(R.layout.F, this,
                true);
    }

    @Override
    protected final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        gridView = (GridView) findViewById(R.id.q);
    }

    /**
     * Not assigned in this class, so it stays null and refresh's check on it holds; the decision
     * there rests on the dialog and the list.
     */
    private String configJson;
    private int themeIndex = 0;
    /**
     * True until the adapter is built in onDestroy. onPause also clears it, so the adapter is not
     * rebuilt afterwards.
     */
    private boolean adapterPending = true;

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reads into a local variable. An exception or a null result returns before the list is
     * touched, leaving it as reloadThemes left it, empty.
     */
    private void loadLatestThemes() {
        String json = null;
        try {
            json = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
        }
        if (json == null) {
            return;
        }
        // The spinner from refresh is dismissed as soon as config text is readable, before
        // parsing, so a later parse failure still closes it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            dismissLoading();
        }
        List<ThemeInfo> allThemes = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("themes");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject themeObject = jsonArray.getJSONObject(i);
                ThemeInfo theme = new ThemeInfo();
                theme.name = themeObject.optString("theme_name");
                theme.directory = ThemeFileUtil.themeDir;
                theme.id = themeObject.optInt("theme_id");
                theme.likeCount = themeObject.optInt("theme_like");
                theme.zipSize = themeObject.optDouble("zip_size");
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
                // theme.category takes only the first entry, and that entry is what the "Latest"
                // test below compares.
                JSONArray theme_category = themeObject.getJSONArray("category_name");
                for (int index = 0; index < theme_category.length(); index++) {
                    preview = theme_category.getString(index);
                    theme.categories.add(preview);
                }
                if (theme.categories != null && !theme.categories.isEmpty()) {
                    theme.category = theme.categories.get(0);
                }

                // Tags come from "tag_category" and, together with the categories, decide the IOS
                // grouping in sortThemes.
                theme.tags.clear();
                theme_category = themeObject.getJSONArray("tag_category");
                for (int index = 0; index < theme_category.length(); index++) {
                    String temp = theme_category.getString(index);
                    theme.tags.add(temp);
                }

                theme.zipUrl = themeObject.optString("zip_url");
                theme.zipUrl = ThemeManager.encodeUrlParam(theme.zipUrl);
                theme.downloadable = true;
                theme.installed = false;
                theme.packageName = "com.welrovan.theme." + theme.name;
                // The prefix "com.welrovan.theme." is 19 characters long, so substring(19) gives
                // back the bare theme name that names the install folder.
                String packageName = theme.packageName.substring(19);
                File installedFolder = new File(theme.directory + packageName);
                // Already installed themes are left out, so they can neither be listed nor opened
                // through the theme_name extra below.
                if (installedFolder.exists()) {
                    continue;
                }

                theme.position = themeIndex++;
                allThemes.add(theme);
            }

            // Filtering runs only after the whole array has been parsed. A missing array key
            // anywhere throws to the catch and leaves latestThemes empty and unsorted.
            for (ThemeInfo theme : allThemes) {
                if ("Latest".equalsIgnoreCase(theme.category)) {
                    latestThemes.add(theme);
                }
                // The theme the store was opened on (won in the lottery) opens, once, as a tap on it does.
                if (theme.name.equals(activity.getIntent().getStringExtra("theme_name"))) {
                    // The extra is removed before the screen opens, so later reloads do not open
                    // it again. The name is checked against every parsed theme, not only the
                    // Latest ones.
                    activity.getIntent().removeExtra("theme_name");
                    activity.startActivity(new Intent(activity, ThemeDownloadActivity.class).putExtra("theme_data", theme));
                }
            }
            // sortThemes also notifies the adapter when one exists.
            sortThemes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders latestThemes by the saved option. Option 0 moves IOS-tagged themes to the front and
     * sorts the rest with CountDescComparator, 1 shuffles, and 2 sorts with
     * CountDescComparatorAlt. Any other value, such as 3 from the sort dialog, keeps parse order.
     */
    private void sortThemes(){
        if (latestThemes != null && latestThemes.size()>0){
            int opt = getSortOption(activity);
            if (opt == 0) { //IOS themes first
                List<ThemeInfo> curThemes = new ArrayList<>();
                // Walking from the end lets remove run without shifting indices still to be
                // visited, but it puts the IOS themes in reverse order; for example, [A(IOS), B,
                // C(IOS)] gives curThemes [C, A], rest [B] and a final list of [C, A, B].
                for (int index = latestThemes.size() - 1; index >= 0; index--) {
                    ThemeInfo info = latestThemes.get(index);
                    if(info.tags.contains("IOS") || info.categories.contains("IOS")) {
                        curThemes.add(info);
                        latestThemes.remove(info);
                    }
                }
                Collections.sort(latestThemes, new CountDescComparator(this));
                curThemes.addAll(latestThemes);
                // The same list object is refilled instead of being replaced by curThemes, so the
                // list handed to the adapter holds the result.
                latestThemes.clear();
                latestThemes.addAll(curThemes);
            } else if(opt==1){ // random order
                Collections.shuffle(latestThemes);
            } else if(opt==2){
                Collections.sort(latestThemes, new CountDescComparatorAlt(this));
            }
        }
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * latestThemes is dereferenced here, so reloadThemes must have run at least once;
     * ThemeTabActivity.onStart calls onDestroy, which does that on its first call, before it calls
     * refresh. The spinner appears only when there is no dialog yet and the list is empty.
     */
    @Override
    public final void refresh() {
        if (loadingDialog == null && configJson == null && latestThemes.size() == 0) {
            if (!ThemeManager.isNetworkAvailable(activity)) {
                Toast.makeText(activity,
                        "Network is not available, please check", Toast.LENGTH_SHORT)
                        .show();
            } else {
                loadingDialog = new LoadingDialog(activity, R.style.b);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The back key can cancel the spinner, but a touch outside it cannot.
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // LoadTimeoutRunnable runs after 5000 ms on the handler created with this view.
                handler.postDelayed(new LoadTimeoutRunnable(this), 5000);
            }
        }
        reloadThemes();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from ThemeTabActivity.onDestroy. It empties the list, releases the adapter and stops
     * onDestroy from building a new one.
     */
    @Override
    protected final void onPause() {
        super.onPause();
        adapterPending = false;
        if (latestThemes != null) {
            latestThemes.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Despite the name, this is where the grid first gets its adapter. On the first call it
     * reloads the themes, wraps latestThemes in a new adapter with loading paused, sets the column
     * count and attaches the adapter; later calls do nothing.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (adapterPending) {
            reloadThemes();
            if (adapter != null) {
                adapter.release();
            }
            adapter = new OnlineThemeListAdapter(activity, latestThemes);
            adapter.pauseLoading();
            gridView.setNumColumns(activity.getResources().getInteger(R.integer.c));
            gridView.setAdapter(adapter);
            adapterPending = false;
        }
    }

    Handler handler = new Handler();

    /**
     * Full reload entry point, which also creates latestThemes on the first call.
     */
    public final void reloadThemes() {
        if (latestThemes != null) {
            latestThemes.clear();
        } else {
            latestThemes = new ArrayList<>();
        }
        loadLatestThemes();
    }
}
