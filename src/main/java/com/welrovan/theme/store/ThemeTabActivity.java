/*
 * Hosts the theme store as a two-page ViewPager, with the latest themes at index 0 and the
 * category view at index 1, under a ThemeTab strip. onCreate checks storage permissions, requests
 * the theme config, measures the screen and builds both pages. It then links the strip and the
 * pager and registers a receiver for the uninstall and store actions. Page changes go through
 * setCurrentTab, which keeps the pager, the tab colors and currentTab in step and calls each
 * page's onDestroy hook. onStart calls the same hooks and refreshes both pages when needsRefresh
 * is set, and onDestroy calls their onPause hooks and unregisters the receiver.
 */
package com.welrovan.theme.store;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.DisplayUtils;
import com.midelor.util.LauncherUtils;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ImageView menuButton;
    private ThemeTab tabStrip;
    private ArrayList<View> pages = new ArrayList<>();
    /**
     * Static and only ever set to true here, so once a small screen is seen it stays true for as
     * long as the class is loaded.
     */
    public static boolean isSmallScreen;

    TabView latestView;
    TabView categoryView;
    private BroadcastReceiver receiver;
    private int currentTab;
    /**
     * When true, the next onStart refreshes both pages and then resets it.
     */
    boolean needsRefresh;

    // shows the sort options of the latest themes in a list dialog
    static void showSortDialog(ThemeTabActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.d);
        builder.setTitle(R.string.K);
        // Values 0 to 3 are passed with the labels array. ThemeLatestView.sortThemes handles 0, 1
        // and 2, and leaves the order as parsed for 3.
        int[] options = {0, 1, 2, 3};
        String[] labels = activity.getResources().getStringArray(R.array.b);
        int current = ThemeLatestView.getSortOption(activity);
        SortOptionAdapter optionAdapter = new SortOptionAdapter(activity, options, current, labels);
        ListView listView = new ListView(activity);
        listView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(optionAdapter);
        listView.setDividerHeight(0);
        AlertDialog dialog = builder.setView(listView).show();
        // The click listener is set after show, so it can be given the created dialog.
        listView.setOnItemClickListener(new SortOptionClickListener(activity, options, dialog));
    }

    /**
     * currentTab is updated before setCurrentItem, so if the pager reports the change back through
     * onPageSelected, the guard sees no change and does not recurse. The page hook below runs on
     * every call, even for the tab that is already current.
     */
    protected final void setCurrentTab(int tabId) {
        if (currentTab != tabId && viewPager != null) {
            currentTab = tabId;
            viewPager.setCurrentItem(currentTab);
            tabStrip.setActiveTab(currentTab);
        }
        // For ThemeLatestView, onDestroy builds the grid adapter on its first call and does
        // nothing afterwards.
        if (tabId == 0 && latestView != null) {
            latestView.onDestroy();
        }
        if (tabId == 1 && categoryView != null) {
            categoryView.onDestroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.L);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // on Android 6.0+ check the storage permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionReadExternalStorageState = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionWriteExternalStorageState = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both read and write storage are required; the config is requested right away only
            // when both are granted, or on versions below Android 6.0.
            if (permissionReadExternalStorageState != PackageManager.PERMISSION_GRANTED
                || permissionWriteExternalStorageState != PackageManager.PERMISSION_GRANTED) {

                // When the rationale applies to read but not to write, the activity ends with a
                // toast unless DisplayUtils.hasStorageAccess reports access. In every other case,
                // a non-cancelable dialog asks for the permissions.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!DisplayUtils.hasStorageAccess(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), R.string.q, Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    new AlertDialog.Builder(this).setMessage(R.string.J)
                            .setCancelable(false)
                            .setPositiveButton(R.string.j, new StorageRequestDialogListener(this))
                            .show();
                }

            } else {
                ThemeConfigService.requestThemeConfig(this);
            }
        } else {
            ThemeConfigService.requestThemeConfig(this);
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int pixelsPerInch = metrics.densityDpi;

        // calculating the screen size
        int width = display.getWidth();
        int height = display.getHeight();

        // Diagonal in inches from the pixel size and the dpi; for example, 1080 × 1920 at 480 dpi
        // gives about 2203 / 480 ≈ 4.59, which is not below 4.1, so isSmallScreen stays unset.
        float diagonalInches = (float)Math.sqrt(width * width + height * height) / pixelsPerInch;

        if(diagonalInches < 4.1){
               isSmallScreen = true;
        }

        Window window = getWindow();
        if(window!=null){
            window.setBackgroundDrawable(null);
        }

        String category = ThemeManager.getThemePackageName(this);
        latestView = new ThemeLatestView(this);
        latestView.onCreateContent(savedInstanceState);
        categoryView = new ThemeCategoryView(this);
        categoryView.setCategory(category);
        categoryView.onCreateContent(savedInstanceState);

        tabStrip = (ThemeTab) findViewById(R.id.x);
        viewPager = (ViewPager) findViewById(R.id.ar);
        menuButton = (ImageView) findViewById(R.id.ak);
        pages.add(latestView);
        // Tab indices match the order of pages, so tab 0 is the latest view and tab 1 is the
        // category view.
        tabStrip.addTab(0, this.getString(R.string.F), new ThemeTabFirstRippleListener(this));
        pages.add(categoryView);
        tabStrip.addTab(1, this.getString(R.string.E), new ThemeTabSecondRippleListener(this));
        currentTab = 0;
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCurrentItem(currentTab);
        tabStrip.setActiveTab(currentTab);
        // Both the activity and the strip listen: the strip moves its indicator, and the activity
        // syncs the tab state.
        viewPager.setOnPageChangeListener(this);
        // Attaching after setActiveTab turns on the indicator under tab 0.
        tabStrip.attachPager(viewPager);
        menuButton.setOnClickListener(new ThemeTabClickListener(this));
        receiver = new ThemeTabBroadcastReceiver(this);
        registerReceiver(receiver, new IntentFilter(ThemeLatestView.ACTION_UNINSTALLED_THEME));
        registerReceiver(receiver, new IntentFilter(ThemeActionConstants.action));

       MobclickThemeReceiver.sendEventWithValue(getApplicationContext(), "ThemeStore","themeStoreOnCreate");
    }

    /**
     * Calls the pages' onPause hooks, which for ThemeLatestView clear its list and release its
     * adapter, and unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (categoryView != null) {
            categoryView.onPause();
        }
        if (latestView != null) {
            latestView.onPause();
        }
        unregisterReceiver(receiver);

        LauncherUtils.release(this);
    }

    public final void onPageScrollStateChanged(int state) {

    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public final void onPageSelected(int position) {
        setCurrentTab(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onDestroy is called on both pages before refresh, so ThemeLatestView has created its
        // list and adapter before refresh reads the list size.
        if (categoryView != null) {
            categoryView.onDestroy();
        }
        if (latestView != null) {
            latestView.onDestroy();
        }
        if (needsRefresh) {
            latestView.refresh();
            categoryView.refresh();
            needsRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
