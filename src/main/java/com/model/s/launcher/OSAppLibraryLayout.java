/*
 * Builds the launcher's app-library panel: a search bar, a create-folder button and a two-column
 * grid of folders. initUI assembles the folder list and hands it to a fresh adapter. The list is a
 * suggestions folder of up to eight shortcuts, then a newly-installed folder when it has entries,
 * then the non-empty library folders sorted by name. initUI runs from the constructor, from
 * refresh and on each broadcast with the package's ".refresh_library" action, and that receiver
 * stays registered only while the view is attached. Touch handling intercepts a downward drag
 * while the grid is at its top and passes events to a fling detector that can open search.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.example.search.model.SearchAppInfo;
import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.gesture.FlingGesture;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements FlingListener so the FlingGesture it owns can report flings back through OnFling.
 */
public final class OSAppLibraryLayout extends FrameLayout implements FlingGesture.FlingListener {

    private ArrayList<SearchAppInfo> allApps;

    private ArrayList<String> folderPkgs1;

    private ArrayList<String> folderPkgs2;

    private LayoutInflater mInflater;

    private FlingGesture mFlingGesture;
    private float mLastMotionX;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionY;
    /**
     * Scaled paging touch slop in pixels; a downward drag must exceed it before this view
     * intercepts.
     */
    private int mTouchSlop;
    View libraryLayout;
    RecyclerView recyclerView;
    Launcher mLauncher;
    View createFolder;
    BroadcastReceiver receiver;
    /**
     * Keeps register and unregister paired, so detach never unregisters a receiver that is not
     * registered and attach never registers it twice.
     */
    private boolean receiverRegistered = false;
    OSAppLibraryFolderListAdapter adapter;
    View searchBar;
    TextView searchBarSummary;
    /**
     * Suggestion shortcuts, rebuilt from scratch on each initUI; every add checks the size, so the
     * list never grows past eight.
     */
    ArrayList<ShortcutInfo> infos = new ArrayList<>();
    /**
     * Both folder objects are reused across refreshes; their contents are cleared before
     * refilling, and both get id -111.
     */
    FolderInfo suggestFolderInfo = new FolderInfo();
    FolderInfo newInstallFolderInfo = new FolderInfo();
    boolean isDark = false;

    public OSAppLibraryLayout(Launcher launcher) {
        super(launcher);
        this.allApps = new ArrayList<>();
        this.folderPkgs1 = new ArrayList<>();
        this.folderPkgs2 = new ArrayList<>();
        this.mLauncher = launcher;
        this.mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(launcher));
        this.isDark = SettingData.getNightModeEnable(this.mLauncher);
        this.mInflater = (LayoutInflater) launcher.getSystemService("layout_inflater");
        this.mInflater.inflate(R.layout.layout_os_app_library, this);
        this.libraryLayout = findViewById(R.id.library_layout);
        // The empty listener makes the layout clickable, so taps on its bare area are consumed
        // here instead of reaching views behind it.
        this.libraryLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.app_library_recyclerview);
        // Two columns; the item decoration below relies on this when it takes position % 2 as the
        // column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(launcher, 2));
        this.createFolder = findViewById(R.id.app_library_create_folder);
        this.createFolder.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                // Opens the app picker with nothing preselected; 72 is passed through as the
                // request code.
                ABCChoseAppsActivity.startActivityForComponentNameResult(mLauncher, new ArrayList<ComponentName>(),
                        mLauncher.getString(R.string.select_drawer_folder_apps_title),
                        72);
            }
        });
        this.searchBar = findViewById(R.id.app_library_search);
        this.searchBar.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                // Recent apps are handed to the search page before it opens; OnFling repeats the
                // same two calls.
                mLauncher.setRecentAppsToSearchPage();
                SearchActivity.launch(mLauncher, false, false);
            }
        });
        this.searchBarSummary = (TextView) findViewById(R.id.app_library_search_summary);
        // Dark mode uses the dark search background with opaque black (0xFF000000) text; light
        // mode keeps the default background and uses white (-1).
        if (this.isDark) {
            this.searchBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_library_search_bg_dark));
            this.searchBarSummary.setTextColor(-16777216);
        } else {
            this.searchBarSummary.setTextColor(-1);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.search_logo_small);
        if (this.isDark) {
            // SRC_IN replaces every opaque pixel of the logo with the single colour, so the icon
            // matches the summary text.
            drawable.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
        } else {
            drawable.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        }
        this.searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                int i = childAdapterPosition % 2;
                // The gutter is 7.8% of the grid width, shared between columns. For a 1000px grid
                // the gutter is 78: column 0 gets left 0 and right 39, and column 1 gets left 39
                // and right 0, so the outer edges stay flush.
                int measuredWidth = (int) (OSAppLibraryLayout.this.recyclerView.getMeasuredWidth() * 0.078F);
                rect.left = (i * measuredWidth) / 2;
                rect.right = measuredWidth - (((i + 1) * measuredWidth) / 2);
                // The top offset is the gutter minus 20dp. With a 78px gutter and 60px for 20dp,
                // each item is pushed down 18px.
                int pxFromDp = Utilities.pxFromDp( 20.0f, OSAppLibraryLayout.this.getResources().getDisplayMetrics());
                if (pxFromDp > 0) {
                    rect.top = measuredWidth - pxFromDp;
                }
            }
        });
        this.mFlingGesture = new FlingGesture();
        this.mFlingGesture.setListener(this);
        // Must run after the RecyclerView and its layout manager are set up, because initUI
        // installs the adapter.
        initUI();
        this.receiver = new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                // Only the package-scoped refresh action rebuilds the grid; any other intent is
                // ignored.
                if (TextUtils.equals(intent.getAction(), getContext().getPackageName() + ".refresh_library")) {
                    initUI();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getContext().getPackageName() + ".refresh_library");
        // The receiver is registered from here until the view is detached, and again on each
        // attach.
        getContext().registerReceiver(this.receiver, intentFilter);
        this.receiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach, since onDetachedFromWindow unregisters the receiver.
        if (!this.receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getContext().getPackageName() + ".refresh_library");
            getContext().registerReceiver(this.receiver, intentFilter);
            this.receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.receiverRegistered) {
            getContext().unregisterReceiver(this.receiver);
            this.receiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Resolves a common-app intent to a launcher activity for the current user and appends it to
     * the suggestions. It does nothing on a null intent, on an activity that cannot be resolved,
     * on a hidden package, or once eight suggestions exist.
     */
    private void addCommonSuggest(IconCache iconCache, Intent intent) {
        if (intent != null) {
            LauncherActivityInfoCompat resolveActivity = LauncherAppsCompat.getInstance(getContext()).resolveActivity(intent, UserHandleCompat.myUserHandle());
            if (resolveActivity != null && resolveActivity.getComponentName() != null) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                // The caller's intent is changed in place to carry the resolved component.
                intent.setComponent(resolveActivity.getComponentName());
                shortcutInfo.intent = intent;
                // Packages in the hidden-apps setting are never suggested.
                if (intent.getComponent() == null || !SettingData.getHideAppsPkg(getContext()).contains(intent.getComponent().getPackageName())) {
                    iconCache.getTitleAndIcon(shortcutInfo, resolveActivity.getComponentName(), resolveActivity, UserHandleCompat.myUserHandle(), false);
                    if (this.infos.size() < 8) {
                        this.infos.add(shortcutInfo);
                    }
                }
            }
        }
    }

    /**
     * Refills the newly-installed folder with up to eight app-library shortcuts installed after a
     * cut-off time, skipping any package found in the recents list.
     */
    private void initNewInstallFolder() {
        FolderInfo folderInfo = this.newInstallFolderInfo;
        folderInfo.contents.clear();
        folderInfo.title = getResources().getString(R.string.library_new_install_folder);
        folderInfo.id = -111;
        ArrayList<String> recentsFavoriteList = (ArrayList<String>) DrawerSortByFavoriteManager.getInstance(this.mLauncher).getRecentsFavoriteList(-1);
        // Recent entries are joined with ';' into one string, and exclusion below is a substring
        // test against it.
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < recentsFavoriteList.size(); i2++) {
            sb.append(recentsFavoriteList.get(i2));
            sb.append(";");
        }
        // If the package lookup fails, the install time stays 0, so the cut-off becomes 0 and
        // every shortcut with a positive install time qualifies.
        long firstInstallTime = 0;
        try {
            firstInstallTime = this.mLauncher.getPackageManager().getPackageInfo(this.mLauncher.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception unused) {
        }
        // Apps installed after this time count as newly installed
        long min = Math.min(firstInstallTime, System.currentTimeMillis() - 21600000);
        String sb2 = new StringBuilder(sb).toString();
        ArrayList<ShortcutInfo> appLibraryShortcuts = LauncherModel.getAppLibraryShortcuts(this.mLauncher);
        // Stops at the end of the shortcuts or once the folder holds eight.
        for (int i3 = 0; i3 < appLibraryShortcuts.size() && this.newInstallFolderInfo.contents.size() < 8; i3++) {
            ShortcutInfo shortcutInfo = appLibraryShortcuts.get(i3);
            if (!sb2.contains(shortcutInfo.intent.getComponent().getPackageName()) && shortcutInfo.firstInstallTime > min) {
                this.newInstallFolderInfo.add(shortcutInfo);
            }
        }
    }

    @Override
    public final void OnFling(int i2) {
        // Only code 4 from FlingGesture opens search, as a tap on the search bar does; other codes
        // are ignored.
        if (i2 == 4) {
            this.mLauncher.setRecentAppsToSearchPage();
            SearchActivity.launch(this.mLauncher, false, false);
        }
    }

    /**
     * Rebuilds every folder and replaces the adapter. Recent apps fill the suggestions first, then
     * fixed fallbacks fill any space left, so the suggestions folder always has at least one
     * entry.
     */
    public final void initUI() {
        this.infos.clear();
        List recentsFavoriteList = DrawerSortByFavoriteManager.getInstance(getContext()).getRecentsFavoriteList(8);
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        this.suggestFolderInfo.title = getResources().getString(R.string.library_suggest_folder);
        this.suggestFolderInfo.id = -111;
        if (recentsFavoriteList.size() > 0) {
            LauncherAppsCompat instance = LauncherAppsCompat.getInstance(getContext());
            ArrayList<ShortcutInfo> appLibraryShortcuts = LauncherModel.getAppLibraryShortcuts(this.mLauncher);
            for (int i2 = 0; i2 < recentsFavoriteList.size(); i2++) {
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                // Entries that don't parse as a flattened ComponentName are skipped.
                ComponentName unflattenFromString = ComponentName.unflattenFromString((String) recentsFavoriteList.get(i2));
                if (unflattenFromString != null) {
                    ShortcutInfo shortcutInfo = new ShortcutInfo();
                    intent.setComponent(unflattenFromString);
                    iconCache.getTitleAndIcon(shortcutInfo, unflattenFromString, instance.resolveActivity(intent, UserHandleCompat.myUserHandle()), UserHandleCompat.myUserHandle(), false);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, set after the icon lookup has already
                    // used the intent.
                    intent.setFlags(268435456);
                    shortcutInfo.intent = intent;
                    if (this.infos.size() < 8) {
                        Iterator it = appLibraryShortcuts.iterator();
                        while (it.hasNext()) {
                            // A recent entry is kept only if its package has an app-library
                            // shortcut. It is added only once.
                            if (((ShortcutInfo) it.next()).intent.getComponent().getPackageName().equals(shortcutInfo.intent.getComponent().getPackageName())) {
                                this.infos.add(shortcutInfo);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The fallbacks are tried in a fixed order: settings, theme, gallery, calendar, camera,
        // email, music, then store. With five recents, settings, theme and gallery bring the list
        // to eight, and the later ones are dropped.
        if (this.infos.size() < 8) {
            ShortcutInfo settingInfo = new ShortcutInfo();
            settingInfo.title = getContext().getResources().getString(R.string.launcher_setting);
            settingInfo.intent = AppUtil.getIntent("com.model.s10.launcher", "launcher_setting");
            settingInfo.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.ios_theme_launcher_setting), getContext()));
            if (this.infos.size() < 8) {
                this.infos.add(settingInfo);
            }
            ShortcutInfo themeInfo = new ShortcutInfo();
            themeInfo.title = getContext().getResources().getString(R.string.theme);
            themeInfo.intent = AppUtil.getIntent("com.model.s10.launcher", "theme");
            themeInfo.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.ios_theme_themes), getContext()));
            if (this.infos.size() < 8) {
                this.infos.add(themeInfo);
            }
            PackageManager packageManager = getContext().getPackageManager();
            Intent galleryIntent = AppUtil.getGalleryIntent(packageManager);
            if (galleryIntent != null) {
                addCommonSuggest(iconCache, galleryIntent);
            }
            Intent calenderIntent = AppUtil.getCalenderIntent(packageManager);
            if (calenderIntent != null) {
                addCommonSuggest(iconCache, calenderIntent);
            }
            Intent cameraIntent = AppUtil.getCameraIntent(packageManager);
            if (cameraIntent != null) {
                addCommonSuggest(iconCache, cameraIntent);
            }
            Intent emailIntent = AppUtil.getEmailIntent(packageManager);
            if (emailIntent != null) {
                addCommonSuggest(iconCache, emailIntent);
            }
            // Music and store intents skip the null test here because addCommonSuggest itself
            // ignores a null intent.
            Intent musicIntent = AppUtil.getMusicIntent();
            addCommonSuggest(iconCache, musicIntent);
            Intent gpIntent = AppUtil.getGPIntent();
            addCommonSuggest(iconCache, gpIntent);
        }
        initNewInstallFolder();
        ArrayList arrayList2 = new ArrayList();
        // Iterating a shallow clone keeps this loop clear of structural changes to the shared
        // static map; the FolderInfo objects themselves are still shared.
        HashMap hashMap = (HashMap) LauncherModel.sAppLibraryFolders.clone();
        for (FolderInfo folderInfo : (Collection<FolderInfo>) hashMap.values()) {
            if (folderInfo.contents.size() > 0) {
                arrayList2.add(folderInfo);
            }
        }
        // Only the library folders are sorted. The inserts at index 0 then give the final order:
        // suggestions, new installs when non-empty, then sorted folders.
        Collections.sort(arrayList2, LauncherModel.getAppNameComparator());
        if (this.newInstallFolderInfo.contents.size() != 0) {
            arrayList2.add(0, this.newInstallFolderInfo);
        }
        this.suggestFolderInfo.contents.clear();
        for (int i3 = 0; i3 < this.infos.size(); i3++) {
            this.suggestFolderInfo.add(this.infos.get(i3));
        }
        arrayList2.add(0, this.suggestFolderInfo);
        // A new adapter is built on every call rather than updating the old one.
        this.adapter = new OSAppLibraryFolderListAdapter(arrayList2);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Starts from the FrameLayout result and may switch it on for a downward drag.
        boolean intercept = super.onInterceptTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {
            // ACTION_DOWN records the start point and falls into the ACTION_MOVE check, where the
            // distance is zero, so a press alone never intercepts.
            case 0:
                this.mInitialMotionX = motionEvent.getX();
                this.mInitialMotionY = motionEvent.getY();
                this.mLastMotionY = motionEvent.getY();
                // falls through to the drag check
            case 2:
                // The distance uses the previous event's Y, because the last position updates
                // after the test. Starting at Y 100 with slop 24, a previous move at 130 gives -30
                // and intercepts.
                float deltaY = this.mInitialMotionY - this.mLastMotionY;
                if (Math.abs(deltaY) > ((float) this.mTouchSlop) && deltaY < 0.0f) {
                    intercept = true;
                }
                this.mLastMotionX = motionEvent.getX();
                this.mLastMotionY = motionEvent.getY();
                break;
            default:
                this.mLastMotionX = motionEvent.getX();
                this.mLastMotionY = motionEvent.getY();
                break;
        }
        // While the grid can still scroll up, the gesture is always left to the RecyclerView, so a
        // pull-down is taken only at the top of the list.
        return this.recyclerView.canScrollVertically(-1) ? false : intercept;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event goes to the fling detector, and returning true keeps the rest of the gesture
        // here.
        super.onTouchEvent(motionEvent);
        this.mFlingGesture.ForwardTouchEvent(motionEvent);
        return true;
    }

    /**
     * Public entry that reruns the full rebuild, as the refresh broadcast does.
     */
    public final void refresh() {
        initUI();
    }
}
