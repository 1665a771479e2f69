/*
 * Builds and runs a view that shows an app pane under a tab bar. The tab bar holds search, voice,
 * sort and a drop-down menu, and the view also holds an A–Z ruler, an optional colour filter bar,
 * a search keyboard and a background view. onFinishInflate finds and wires every child and tints
 * it from the stored drawer settings. onMeasure later gives the tab bar the pane's content width
 * and runs a one-time relayout. The launcher's transition callbacks keep mInTransition and defer
 * reset() while a transition runs. setInsets places the content, nav bar and status bar
 * backgrounds, and menu picks go through onDropDownItemClick to dialogs, activities and
 * ConfigureService.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.s.analytics.StatReporter;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.allapps.AllAppsRecyclerView;
import com.model.s.launcher.allapps.search.SearchKeyboardView;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.UsageStaUtil;
import com.model.s.launcher.widget.RulerView;
import com.model.s.launcher.widget.SimpleDropDownAdapter;
import com.model.s.launcher.widget.SimpleSpinner;
import com.example.search.view.RippleView;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public class AppsCustomizeTabHost extends FrameLayout implements View.OnClickListener, Insettable, LauncherTransitionable, SimpleSpinner.OnDropDownListener {
    static int COLOR_BAR_CHOSEN;
    static int centerX;
    static int centerY;
    /**
     * True from the moment the edit-mode menu item shows the dismiss button until hideDismissView
     * slides it away again.
     */
    private boolean isShowDismissButton;
    /**
     * Looked up in onFinishInflate but not read again in this class.
     */
    FrameLayout mAnimationBuffer;
    /**
     * Background view behind the drawer. If inflation does not find it, setBackgroundAlpha and
     * updateAppsCustomizeTabHose look for it through the parent. Blur mode gives it a bitmap;
     * otherwise it gets mAppsCustomizeBgDrawable.
     */
    View mAppsCustomizeBg;
    /**
     * Created at most once by setBackgroundAlpha, but replaced on every call to
     * updateAppsCustomizeTabHose. The reveal setters only touch it once it exists.
     */
    ColorDrawable mAppsCustomizeBgDrawable;
    AppsCustomizePagedView mAppsCustomizePane;
    LinearLayout mColorBar;
    public LinearLayout mContent;
    View mDismissButtonView;
    private ImageView mEditBackIcon;
    private TextView mEditContent;
    private ImageView mGiftBox;
    private ViewGroup mGiftBoxContainer;
    /**
     * Set in onLauncherTransitionPrepare and cleared in onLauncherTransitionEnd. While it is set,
     * reset() is deferred, and touches are intercepted if the transition heads to the workspace.
     */
    private boolean mInTransition;
    protected boolean mIsEnableAZ;
    private boolean mIsHideMenu;
    SimpleSpinner mMenuButton;
    protected View mNavBar;
    /**
     * Records a reset() call made during a transition, so that the next
     * onLauncherTransitionPrepare can run the pane reset and clear this flag.
     */
    private boolean mResetAfterTransition;
    public RulerView mRulerView;
    SearchKeyboardView mSearchKBView;
    /**
     * Sort value read once at inflate time. refreshShowRulerView shows the ruler only when it is
     * 0, so a later sort change is not reflected until this field is updated.
     */
    protected int mSortStyle;
    public View mStatusBarBg;
    public ViewGroup mTabsContainer;
    private boolean mTransitioningToWorkspace;
    /**
     * Last window insets passed to setInsets. The colour bar and the N-vertical container take
     * their bottom margins from mInsets.bottom.
     */
    public final Rect mInsets = new Rect();
    private int saveTheSortState = -1;
    Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Refreshes the pane's scroll and page data and then re-applies the background. onMeasure runs
     * it once the tab bar width has been fixed.
     */
    private Runnable mRelayoutAndMakeVisible;

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    /**
     * The constructor only stores the context and builds the relayout runnable. The child views
     * are found later in onFinishInflate, so no view field is usable before inflation finishes.
     */
    public AppsCustomizeTabHost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRelayoutAndMakeVisible = new Runnable() {
            @Override
            public void run() {
                mAppsCustomizePane.updateCurrentPageScroll();
                mAppsCustomizePane.invalidatePageData(0, true);
                setContentTypeImmediate();
            }
        };
    }

    /**
     * Does nothing until both the background view and the launcher's workspace exist. It then sets
     * the background to a blurred screen bitmap built from the workspace's current page index and
     * page count.
     */
    private void getAndBlurWallpaperBackground() {
        if (mAppsCustomizeBg == null || ((Launcher) mContext).mWorkspace == null) {
            return;
        }
        Workspace workspace = ((Launcher) mContext).mWorkspace;
        mAppsCustomizeBg.setBackgroundDrawable(new BitmapDrawable(WallpaperUtils.getScreenBitmapBlur(mContext, workspace.getCurrentPage(), workspace.getChildCount())));
    }

    /**
     * Returns 50dp in pixels only when the sort value is 5 and the orientation is "N Style", and 0
     * otherwise. With sort 5 and "Horizontal", for example, the height is 0, and the search
     * keyboard inset in setInsets is then just the nav bar height.
     */
    private int getColorBarHeight() {
        return DynamicGrid.pxFromDp(SettingData.getAppsSort(getContext()) == 5 && SettingData.getDrawerOrientation(getContext()).equals("N Style") ? 50.0f : 0.0f, getContext().getResources().getDisplayMetrics());
    }

    private static void setQuickAZBar(ArrayList<SimpleDropDownAdapter.DropDownItem> menuItems) {
        // Walks the menu items from the end; no item is changed here.
        for (int size = menuItems.size() - 1; size >= 0; size--) {
            menuItems.get(size);
        }
    }

    /**
     * Null-safe wrapper, because the ruler may be missing from the layout.
     */
    private void setRulerViewVisibility(int visibility) {
        RulerView rulerView = mRulerView;
        if (rulerView != null) {
            rulerView.setVisibility(visibility);
        }
    }

    /**
     * Children of a FrameLayout are drawn in index order, so every sibling before this view sits
     * underneath it. The walk stops on reaching this view, which leaves siblings above it
     * untouched.
     */
    private void setVisibilityOfSiblingsWithLowerZOrder(int visibility) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        getContext();
        int childCount = parent.getChildCount();
        // A custom drawing order would make index order differ from the z-order, so the method
        // fails loudly instead of hiding the wrong views.
        if (isChildrenDrawingOrderEnabled()) {
            throw new RuntimeException("Failed; can't get z-order of views");
        }
        for (int index = 0; index < childCount; index++) {
            View childAt = parent.getChildAt(index);
            if (childAt == this) {
                return;
            }
            // Leaves alone any sibling that is already GONE (8), the drawer background and the app
            // library layout, so those keep their own visibility.
            if (!(childAt.getVisibility() == 8 || childAt == mAppsCustomizeBg || (childAt instanceof OSAppLibraryLayout))) {
                childAt.setVisibility(visibility);
            }
        }
    }

    @Override
    public int getDescendantFocusability() {
        if (getVisibility() != 0) {
            // FOCUS_BLOCK_DESCENDANTS while hidden
            return 393216;
        }
        return super.getDescendantFocusability();
    }

    /**
     * Returns the gift box container, or null when the layout has none.
     */
    public final View getGiftBoxView() {
        ViewGroup viewGroup = mGiftBoxContainer;
        if (viewGroup != null) {
            return viewGroup;
        }
        return null;
    }

    public final boolean getIsHideMenu() {
        return mIsHideMenu;
    }

    public final SearchKeyboardView getSearchKBView() {
        return mSearchKBView;
    }

    /**
     * Undoes what menu item 307 does: the dismiss button fades out and becomes GONE, and the tab
     * bar fades back in. Then the pane leaves edit mode, and if it still reports edit mode,
     * appsModeChange toggles it back.
     */
    public final void hideDismissView() {
        int pxFromDp = Utilities.pxFromDp(18.0f, mContext.getResources().getDisplayMetrics());
        // Below API 16 the views switch at once, because the withLayer and withEndAction animation
        // calls need API 16.
        if (Build.VERSION.SDK_INT < 16) {
            mTabsContainer.setAlpha(1.0f);
            mTabsContainer.setVisibility(View.VISIBLE);
            mDismissButtonView.setVisibility(View.INVISIBLE);
        } else {
            // The dismiss button is set to GONE only in the end action, so it stays drawn while it
            // fades over 175 ms.
            mDismissButtonView.animate().alpha(0.0f).translationX(0.0f).setDuration(175).withLayer().withEndAction(new Runnable() {
                public final void run() {
                    mDismissButtonView.setVisibility(View.GONE);
                }
            });
            mTabsContainer.setVisibility(View.VISIBLE);
            // The tab bar starts 18dp to the left and slides back to 0 while fading in over 100
            // ms, mirroring the exit in item 307.
            mTabsContainer.setTranslationX((float) (-pxFromDp));
            mTabsContainer.animate().alpha(1.0f).translationX(0.0f).setDuration(100).withLayer();
        }
        ((Launcher) mContext).mAppsCustomizeContent.exitEditModeAnimation();
        isShowDismissButton = false;
        // appsModeChange appears to toggle the mode, so it is called only while the pane is still
        // flagged as editing, to avoid flipping it back on.
        if (((Launcher) mContext).mAppsCustomizeContent.mIsEditMode) {
            ((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
        }
    }

    final boolean isTransitioning() {
        return mInTransition;
    }

    /**
     * Only the dismiss button is registered with this listener. Clicks on any other view are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == mDismissButtonView) {
            hideDismissView();
        }
    }

    /**
     * Dispatches a drop-down pick by its id. The ids are 300 (market), 302 (new folder), 303
     * (hidden apps), 304 (drawer settings), 305 (orientation dialog), 306 (colour style dialog),
     * 307 (edit mode) and 308 (sort dialog). Any other id returns without doing anything. Most
     * branches then report a stat, and a failed report is swallowed.
     */
    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem dropDownItem) {
        int itemId = dropDownItem.id;
        if (itemId != 300) {
            if (itemId != 302) {
                if (itemId != 303) {
                    if (itemId != 304) {
                        if (itemId == 305) {
                            // Builds a list dialog from the orientation arrays, preselected with
                            // the stored orientation. The stored value changes only inside the
                            // listener, after the user picks.
                            IconListPreference orientationPreference = new IconListPreference(getContext());
                            orientationPreference.setEntryValues(R.array.pref_drawer_slide_orientation_values);
                            orientationPreference.setEntries(R.array.pref_drawer_slide_orientation_entries);
                            orientationPreference.setDialogTitle(R.string.pref_drawer_slide_orientation_title);
                            orientationPreference.setKey("pref_drawer_slide_orientation");
                            orientationPreference.setValue(SettingData.getDrawerOrientation(getContext()));
                            orientationPreference.showDialogSortAndStyle();
                            orientationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                                    // Saves the new orientation and starts ConfigureService with
                                    // isInit 3.
                                    SettingData.setDrawerOrientation(mContext, (String) newValue);
                                    Intent intent = new Intent(mContext, ConfigureService.class);
                                    intent.putExtra("isInit", 3);
                                    mContext.startService(intent);
                                    return true;
                                }
                            });
                            // The stat report is the last step. Its exceptions are swallowed, so a
                            // failed report never affects the dialog.
                            try {
                                StatReporter.reportTypedStat(mContext, "DrawerMenu", "sort");
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        } else if (itemId == 306) {
                            // Colour style dialog. Its listener either stores the new style or
                            // shows a premium prompt, then re-applies the background and starts
                            // ConfigureService.
                            IconListPreference colorStylePreference = new IconListPreference(mContext);
                            colorStylePreference.setKey("pref_drawer_bg_color_style");
                            // Captured before the dialog opens, so the listener can tell whether
                            // the drawer is leaving blur mode.
                            final String drawerBgColorStyle = SettingData.getDrawerBgColorStyle(mContext);
                            colorStylePreference.setValue(drawerBgColorStyle);
                            colorStylePreference.setEntryValues(R.array.drawer_bg_color_style_values);
                            colorStylePreference.setEntries(R.array.drawer_bg_color_style_entries);
                            colorStylePreference.setDialogTitle(R.string.pref_drawer_color_title);
                            colorStylePreference.showDialogSortAndStyle();
                            colorStylePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                                    // Non-prime users keep the style from before and get the
                                    // premium dialog for "Blur wallpaper", whatever the storage
                                    // permission. Any other choice is stored first; the captured
                                    // drawerBgColorStyle is the value from before the dialog
                                    // opened. Blur is applied only when the stored style is
                                    // "Blur wallpaper" and storage permission was not refused.
                                    if (TextUtils.equals("Blur wallpaper", (String) newValue) && !AppUtil.isPrimeUser(mContext)) {
                                        AppUtil.showPremiumDialog((Activity) mContext, "DrawerBg_Blur");
                                        return true;
                                    }
                                    SettingData.setDrawerBgColorStyle(mContext, (String) newValue);
                                    if (TextUtils.equals("Blur wallpaper", PreferenceManager.getDefaultSharedPreferences(mContext).getString("pref_drawer_bg_color_style", "Light")) && !StorageMgr.isExternalStoragePermissionRefused(mContext)) {
                                        if (!AppUtil.isPrimeUser(mContext)) {
                                            setBackgroundAlpha();
                                            AppUtil.showPremiumDialog((Activity) mContext, "DrawerBg_Blur");
                                            return true;
                                        }
                                        getAndBlurWallpaperBackground();
                                    } else if (!TextUtils.equals("Blur wallpaper", drawerBgColorStyle)) {
                                        setBackgroundAlpha();
                                    } else {
                                        // Leaving blur mode clears the cached blur bitmap before
                                        // the stored style's drawer color is set as a plain color.
                                        Utilities.blurStaticBackground = null;
                                        setBackgroundColor(SettingData.getDrawerBgColor(mContext));
                                    }
                                    // The same Intent is started twice. putExtra replaces the
                                    // isInit value, so the service first gets 1 and then 3.
                                    Intent intent = new Intent(mContext, ConfigureService.class);
                                    intent.putExtra("isInit", 1);
                                    mContext.startService(intent);
                                    intent.putExtra("isInit", 3);
                                    mContext.startService(intent);
                                    ((Launcher) mContext).getDragLayer().reAddTopView();
                                    return true;
                                }
                            });
                            return;
                        } else if (itemId == 307) {
                            // Entering edit mode stores sort value 6 before any view changes.
                            // hideDismissView does not restore the earlier sort.
                            SettingData.setAppsSort(mContext, 6);
                            int pxFromDp = Utilities.pxFromDp(18.0f, mContext.getResources().getDisplayMetrics());
                            // The back arrow and label use the grey assets on the "Light" style
                            // and the light assets on any other style, so they stay readable on
                            // the background.
                            if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
                                mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_gray_color));
                                if (Build.VERSION.SDK_INT < 16) {
                                    mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                                } else {
                                    mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                                }
                            } else {
                                mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_light_color));
                                if (Build.VERSION.SDK_INT < 16) {
                                    mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                                } else {
                                    mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                                }
                            }
                            // Mirror of hideDismissView: the tab bar fades out and slides 18dp
                            // left, then becomes GONE, while the dismiss button fades in from 18dp
                            // to the right over 175 ms.
                            if (Build.VERSION.SDK_INT < 16) {
                                mTabsContainer.setVisibility(View.INVISIBLE);
                                mDismissButtonView.setAlpha(1.0f);
                                mDismissButtonView.setVisibility(View.VISIBLE);
                            } else {
                                mTabsContainer.animate().alpha(0.0f).translationX((float) (-pxFromDp)).setDuration(100).withLayer().withEndAction(new Runnable() {
                                    public final void run() {
                                        mTabsContainer.setVisibility(View.GONE);
                                    }
                                });
                                mDismissButtonView.setVisibility(View.VISIBLE);
                                mDismissButtonView.setAlpha(0.0f);
                                mDismissButtonView.setTranslationX((float) pxFromDp);
                                mDismissButtonView.animate().alpha(1.0f).translationX(0.0f).setDuration(175).withLayer();
                            }
                            ((Launcher) mContext).mAppsCustomizeContent.enterEditModeAnimation();
                            // The flag is set before appsModeChange, so it already reads true
                            // while the pane switches into edit mode.
                            isShowDismissButton = true;
                            ((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
                            return;
                        } else if (itemId == 308) {
                            // Sort dialog, keyed "pref_apps_sort_new_second" with a default of
                            // "0". setEntryPrimes receives the prime-marker array so the dialog
                            // can flag entries.
                            IconListPreference sortPreference = new IconListPreference(getContext());
                            sortPreference.setEntryValues(R.array.pref_apps_sort_new_values);
                            sortPreference.setEntries(R.array.pref_apps_sort_new_entries);
                            sortPreference.setDialogTitle(R.string.menu_apps_sort);
                            sortPreference.setKey("pref_apps_sort_new_second");
                            sortPreference.setValue(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_apps_sort_new_second", "0"));
                            sortPreference.setEntryPrimes(mContent.getResources().getTextArray(R.array.pref_apps_sort_new_primes));
                            sortPreference.showDialogSortAndStyle();
                            sortPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                                    // The sort is stored (and the colour bar set) by the closure's listener.
                                    new AppsSortPreferenceListener(new AppsCustomizeTabHostSortRippleListener(AppsCustomizeTabHost.this)).onPreferenceChange(preference, newValue);
                                    // After the sort listener runs, the widget cache is cleared
                                    // (when the app state exists), the drawer is marked open and
                                    // ConfigureService is started with isInit 3.
                                    LauncherAppState instance = LauncherAppState.getInstance();
                                    if (instance != null) {
                                        instance.getWidgetCache().clear();
                                    }
                                    SettingData.setIsDrawerOpen(mContext, true);
                                    Intent intent = new Intent(mContext, ConfigureService.class);
                                    intent.putExtra("isInit", 3);
                                    mContext.startService(intent);
                                    return true;
                                }
                            });
                            return;
                        } else {
                            // Ids 300 to 304 are handled in the branches below; any other id ends
                            // up here and does nothing.
                            return;
                        }
                    } else {
                        // Id 304 opens the drawer settings screen, then falls through to the stat
                        // report that follows.
                        ABCDrawerPrefActivity.startSettingDrawer(mContext);
                    }
                    try {
                        StatReporter.reportTypedStat(mContext, "DrawerMenu", "kkSetting");
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    // When hidden-app locking is on and an unlock pattern is stored, the unlock
                    // screen opens first with request code 1101. Otherwise the hidden-apps screen
                    // opens directly.
                    Context context = mContext;
                    if (SettingData.getCommonLockHiddenApp(context) && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(context))) {
                        UnlockPatternActivity.startUnlockActivity(context, 1101, null, null);
                    } else {
                        startHideAppsShowActivity();
                    }
                    try {
                        StatReporter.reportTypedStat(mContext, "DrawerMenu", "hideApp");
                    } catch (Exception e) {
                    }
                    // Whichever screen opens, an open search keyboard that holds no text is
                    // collapsed.
                    tryRemoveSearchKBView();
                    return;
                }
            } else {
                Context context = mContext;
                // The folder flow runs only when the context is the Launcher and showPrimeOrRate
                // returns false. In list orientation a toast is shown instead of the app picker,
                // which opens with request code 34 and an empty preselection.
                if ((context instanceof Launcher) && !PrimeRateManager.showPrimeOrRate((Activity) context)) {
                    if (TextUtils.equals(SettingData.getDrawerOrientation(mContext), mContext.getResources().getString(R.string.pref_drawer_orientation_list))) {
                        Toast.makeText(mContext, R.string.tip_drawer_list_newfolder_tips, Toast.LENGTH_SHORT).show();
                    } else {
                        LauncherSetting.GAOnPrimeFeatureEnable("AppsCustomizeTabHost", "Add Folder", mContext);
                        ABCChoseAppsActivity.startActivityForComponentNameResult((Launcher) mContext, new ArrayList<ComponentName>(), mContext.getString(R.string.select_drawer_folder_apps_title), 34);
                    }
                }
                try {
                    StatReporter.reportTypedStat(mContext, "DrawerMenu", "newFolder");
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        } else {
            // Starts the default market app. If none can handle the intent, the exception is
            // swallowed and only the stat is reported.
            Intent marketIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_MARKET");
            try {
                mContext.startActivity(marketIntent);
            } catch (Exception e) {
            }
            try {
                StatReporter.reportTypedStat(mContext, "DrawerMenu", "market");
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Inflates the tab bar content into tabs_container, choosing the layout by the launcher model.
     * It then tints the controls, builds the menu, sets up the colour filter bar and wires the
     * pane, ruler, gift box and search keyboard. Throws Resources.NotFoundException if the pane is
     * missing, so the layout must contain it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        LayoutInflater.from(mContext).inflate(TextUtils.equals(SettingData.getLauncherModel(mContext), "launcher_model_s10") ? R.layout.allapps_tab_container_s : R.layout.allapps_tab_container, this.mTabsContainer, true);
        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        // The search container is optional. When it is absent, no tint or gesture listener is
        // applied to the search controls.
        RippleView searchContainer = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_search_container);
        if (searchContainer != null) {
            searchContainer.setOnRippleCompleteListener(new AppsCustomizeTabHostSearchRippleListener(this));
            // There are three tint schemes. Night mode uses the dark drawer colour, any style
            // other than "Light" uses the dark menu colour, and "Light" uses the theme primary
            // colour. In the non-"Light" scheme only the search button and texts are tinted, not
            // the search icon, menu or mic.
            if (Launcher.DRAWER_NIGHT_MODE) {
                SettingData.getNightModeEnable(getContext());
                ImageView searchButton = (ImageView) searchContainer.findViewById(R.id.search_button_apps_custom);
                if (searchButton != null) {
                    searchButton.setColorFilter(getResources().getColor(R.color.color_dark_drawer), PorterDuff.Mode.MULTIPLY);
                }
                TextView searchText = (TextView) searchContainer.findViewById(R.id.Search_app_web);
                if (searchText != null) {
                    searchText.setTextColor(getResources().getColor(R.color.color_dark_drawer));
                }
                EditText searchInput = (EditText) searchContainer.findViewById(R.id.search_keyboard_input);
                if (searchInput != null) {
                    searchInput.setTextColor(getResources().getColor(R.color.color_dark_drawer));
                }
                ImageView searchIcon = (ImageView) searchContainer.findViewById(R.id.drawer_iv_search);
                SimpleSpinner menuSpinner = (SimpleSpinner) tabsContainer.findViewById(R.id.menu_button);
                ImageView micIcon = (ImageView) tabsContainer.findViewById(R.id.drawer_iv_mic);
                // The search icon, menu and mic are tinted only when all four views were found, so
                // a partial layout is left untinted.
                if (!(searchText == null || menuSpinner == null || searchIcon == null || micIcon == null)) {
                    searchIcon.setColorFilter(getResources().getColor(R.color.color_dark_drawer), PorterDuff.Mode.MULTIPLY);
                    menuSpinner.setColorFilter(getResources().getColor(R.color.color_dark_drawer), PorterDuff.Mode.MULTIPLY);
                    micIcon.setColorFilter(getResources().getColor(R.color.color_dark_drawer), PorterDuff.Mode.MULTIPLY);
                }
            } else if (!TextUtils.equals("Light", SettingData.getDrawerBgColorStyle(mContext))) {
                ImageView searchButton = (ImageView) searchContainer.findViewById(R.id.search_button_apps_custom);
                if (searchButton != null) {
                    searchButton.setColorFilter(getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
                }
                TextView searchText = (TextView) searchContainer.findViewById(R.id.Search_app_web);
                if (searchText != null) {
                    searchText.setTextColor(getResources().getColor(R.color.drawer_menu_color_dark));
                }
                EditText searchInput = (EditText) searchContainer.findViewById(R.id.search_keyboard_input);
                if (searchInput != null) {
                    searchInput.setTextColor(getResources().getColor(R.color.drawer_menu_color_dark));
                }
            } else {
                // A primary colour of -1 is treated as unset and replaced by the icon primary
                // colour. The same fallback is used for the menu and sort buttons below.
                int colorPrimary = ThemeUtil.getColorPrimary(mContext);
                if (colorPrimary == -1) {
                    colorPrimary = ThemeUtil.getIconColorPrimary(mContext);
                }
                ImageView searchButton = (ImageView) searchContainer.findViewById(R.id.search_button_apps_custom);
                if (searchButton != null) {
                    searchButton.setColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
                }
                TextView searchText = (TextView) searchContainer.findViewById(R.id.Search_app_web);
                if (searchText != null) {
                    searchText.setTextColor(colorPrimary);
                }
                EditText searchInput = (EditText) searchContainer.findViewById(R.id.search_keyboard_input);
                if (searchInput != null) {
                    searchInput.setTextColor(colorPrimary);
                }
                ImageView searchIcon = (ImageView) searchContainer.findViewById(R.id.drawer_iv_search);
                SimpleSpinner menuSpinner = (SimpleSpinner) tabsContainer.findViewById(R.id.menu_button);
                ImageView micIcon = (ImageView) tabsContainer.findViewById(R.id.drawer_iv_mic);
                if (!(searchText == null || menuSpinner == null || searchIcon == null || micIcon == null)) {
                    searchIcon.setColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
                    menuSpinner.setColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
                    micIcon.setColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
                }
            }
            // onDown invalidates the pane's data and returns true, so the gesture detector goes on
            // to deliver onSingleTapUp.
            searchContainer.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public final boolean onDown(MotionEvent motionEvent) {
                    mAppsCustomizePane.invalidateOnDataChange();
                    return true;
                }

                @Override
                public final boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Below API 12, or when the input method is split, search runs through the
                    // launcher's full search UI. In landscape it also auto-hides the status bar
                    // and, for a split input method, goes full screen. Otherwise the in-drawer
                    // keyboard opens, with the background made transparent and the pane set to
                    // GONE.
                    if (Build.VERSION.SDK_INT < 12 || IMESplitUtil.isIMESplit(mContext)) {
                        if (!(!Utilities.IS_LANDCAPE || getContext() == null || getContext().getResources() == null)) {
                            StatusBarUtil.setStatusBarAutoHide((Activity) getContext(), 0);
                        }
                        if (Utilities.IS_LANDCAPE && IMESplitUtil.isIMESplit(mContext)) {
                            Utilities.setFullScreen(true, (Activity) mContext);
                        }
                        ((Launcher) mContext).initiateSearch(true, false);
                        try {
                            StatReporter.reportTypedStat(mContext, "SearchBar", "Input");
                        } catch (Exception e) {
                        }
                    } else {
                        View view = mAppsCustomizeBg;
                        if (view != null) {
                            view.setAlpha(0.0f);
                        }
                        mAppsCustomizePane.setVisibility(View.GONE);
                        mSearchKBView.enterSearch(1);
                    }
                    return true;
                }
            });
        }
        // Read before the tab bar is shown. showTabBar keeps the bar GONE while this flag is set.
        mIsHideMenu = SettingData.getIsDrawerHideMenu(getContext());
        Resources resources = getResources();
        SimpleSpinner menuSpinner = (SimpleSpinner) findViewById(R.id.menu_button);
        // Menu order as shown: hide apps, sort, orientation, edit, new folder (left out on the
        // iOS-style launcher), colour and settings. The ids here are the ones onDropDownItemClick
        // handles.
        ArrayList<SimpleDropDownAdapter.DropDownItem> menuItems = new ArrayList<>();
        menuItems.add(new SimpleDropDownAdapter.DropDownItem(303, resources.getString(R.string.menu_hide_app), R.drawable.menu_hide_app));
        menuItems.add(new SimpleDropDownAdapter.DropDownItem(308, resources.getString(R.string.menu_apps_sort), R.drawable.menu_apps_sort_style));
        menuItems.add(new SimpleDropDownAdapter.DropDownItem(305, resources.getString(R.string.pref_drawer_slide_orientation_title), R.drawable.menu_apps_orientation));
        menuItems.add(new SimpleDropDownAdapter.DropDownItem(307, resources.getString(R.string.apps_menu_edit), R.drawable.menu_draweredit));
        if (!Utilities.IS_IOS_LAUNCHER) {
            menuItems.add(new SimpleDropDownAdapter.DropDownItem(302, resources.getString(R.string.menu_create_folder), R.drawable.menu_create_folder));
        }
        menuItems.add(new SimpleDropDownAdapter.DropDownItem(306, resources.getString(R.string.menu_drawer_color), R.drawable.menu_drawer_color));
        menuItems.add(new SimpleDropDownAdapter.DropDownItem(304, resources.getString(R.string.menu_drawersetting), R.drawable.menu_drawersetting));
        // The items are handed to checkItems before the adapter is built, so any filtering the
        // spinner does is applied first.
        menuSpinner.checkItems(menuItems);
        menuSpinner.setSpinnerAdapter(new SimpleDropDownAdapter(mContext, menuItems));
        menuSpinner.setOnDropDownListener(this);
        setQuickAZBar(menuItems);
        mMenuButton = menuSpinner;
        ((RippleView) mMenuButton.getParent()).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            public final void onComplete() {
                toggleMenu();
            }
        });
        // Same three-scheme choice as the search bar, applied here to the menu spinner.
        int menuColor;
        if (Launcher.DRAWER_NIGHT_MODE) {
            menuColor = getResources().getColor(R.color.color_dark_drawer);
        } else if (TextUtils.equals("Light", SettingData.getDrawerBgColorStyle(getContext()))) {
            menuColor = ThemeUtil.getColorPrimary(mContext);
            if (menuColor == -1) {
                menuColor = ThemeUtil.getIconColorPrimary(mContext);
            }
        } else {
            menuColor = getResources().getColor(R.color.drawer_menu_color_dark);
        }
        menuSpinner.setColorFilter(menuColor, PorterDuff.Mode.MULTIPLY);
        // Every inflation resets the stored colour filter choice to 0, which matches the "all"
        // button.
        SettingData.setColorChosen(getContext(), 0);
        RadioGroup colorSortBar = (RadioGroup) findViewById(R.id.color_sort_bar);
        final RadioButton allButton = (RadioButton) findViewById(R.id.color_all);
        final RadioButton redButton = (RadioButton) findViewById(R.id.color_red);
        final RadioButton yellowButton = (RadioButton) findViewById(R.id.color_yellow);
        final RadioButton greenButton = (RadioButton) findViewById(R.id.color_green);
        final RadioButton blueButton = (RadioButton) findViewById(R.id.color_blue);
        final RadioButton purpleButton = (RadioButton) findViewById(R.id.color_purple);
        final RadioButton blackButton = (RadioButton) findViewById(R.id.color_black);
        // Each button gets its own copy of color_guide_bg, tinted with SRC_ATOP, so the colour
        // filter on one copy does not change the others.
        Drawable redDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
        redDrawable.setColorFilter(-65536, PorterDuff.Mode.SRC_ATOP);
        redButton.setButtonDrawable(redDrawable);
        Drawable yellowDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
        yellowDrawable.setColorFilter(-256, PorterDuff.Mode.SRC_ATOP);
        yellowButton.setButtonDrawable(yellowDrawable);
        Drawable greenDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
        greenDrawable.setColorFilter(-16711936, PorterDuff.Mode.SRC_ATOP);
        greenButton.setButtonDrawable(greenDrawable);
        Drawable blueDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
        blueDrawable.setColorFilter(-16776961, PorterDuff.Mode.SRC_ATOP);
        blueButton.setButtonDrawable(blueDrawable);
        Drawable purpleDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
        purpleDrawable.setColorFilter(Color.parseColor("#800080"), PorterDuff.Mode.SRC_ATOP);
        purpleButton.setButtonDrawable(purpleDrawable);
        Drawable blackDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
        blackDrawable.setColorFilter(Color.parseColor("#9D9D9D"), PorterDuff.Mode.SRC_ATOP);
        blackButton.setButtonDrawable(blackDrawable);
        // Maps each radio button to a stored colour index: all 0, red 1, yellow 2, green 3, blue
        // 4, purple 5 and black 6. It then jumps to page 0 and, when page 0 is an
        // AppsCustomizeCellLayout with an adapter, notifies that adapter so the filter shows.
        colorSortBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.color_all:
                        allButton.setChecked(true);
                        SettingData.setColorChosen(AppsCustomizeTabHost.this.mContext, 0);
                        break;
                    case R.id.color_black:
                        blackButton.setChecked(true);
                        SettingData.setColorChosen(AppsCustomizeTabHost.this.mContext, 6);
                        break;
                    case R.id.color_blue:
                        blueButton.setChecked(true);
                        SettingData.setColorChosen(AppsCustomizeTabHost.this.mContext, 4);
                        break;
                    case R.id.color_green:
                        greenButton.setChecked(true);
                        SettingData.setColorChosen(AppsCustomizeTabHost.this.mContext, 3);
                        break;
                    case R.id.color_purple:
                        purpleButton.setChecked(true);
                        SettingData.setColorChosen(AppsCustomizeTabHost.this.mContext, 5);
                        break;
                    case R.id.color_red:
                        redButton.setChecked(true);
                        SettingData.setColorChosen(AppsCustomizeTabHost.this.mContext, 1);
                        break;
                    case R.id.color_yellow:
                        yellowButton.setChecked(true);
                        SettingData.setColorChosen(AppsCustomizeTabHost.this.mContext, 2);
                        break;
                }
                if (AppsCustomizeTabHost.this.mContent != null) {
                    mAppsCustomizePane.setCurrentPage(0);
                }
                if (mAppsCustomizePane.getPageAt(0) != null && (mAppsCustomizePane.getPageAt(0) instanceof AppsCustomizeCellLayout) && mAppsCustomizePane.getAdapterForPage((AppsCustomizeCellLayout) mAppsCustomizePane.getPageAt(0)) != null) {
                    Log.v("AppPetalBar", "notifyDataSetChanged");
                    mAppsCustomizePane.getAdapterForPage((AppsCustomizeCellLayout) mAppsCustomizePane.getPageAt(0)).notifyDataSetChanged();
                    mAppsCustomizePane.getAdapterForPage((AppsCustomizeCellLayout) mAppsCustomizePane.getPageAt(0)).notifyDataSetInvalidated();
                }
            }
        });
        // The colour bar's bottom margin takes whatever mInsets holds at this point. setInsets
        // sets it again for N-vertical pages.
        mColorBar = (LinearLayout) findViewById(R.id.color_sort_guide);
        getColorBarHeight();
        ((FrameLayout.LayoutParams) mColorBar.getLayoutParams()).setMargins(0, 0, 0, mInsets.bottom);
        // The colour bar shows only when the sort value is 5, the orientation is "N Style" and the
        // model string differs from the plugin id. In every other case it is GONE.
        if (SettingData.getAppsSort(getContext()) == 5 && !SettingData.getLauncherModel(getContext()).equals("com.model.s10.launcher.s10.plugin") && "N Style".equals(SettingData.getDrawerOrientation(mContext))) {
            mColorBar.setVisibility(View.VISIBLE);
        } else {
            mColorBar.setVisibility(View.GONE);
        }
        // The sort button is wired only for launcher models other than the S10 model string. Its
        // tint follows the same three schemes as the menu.
        if (!SettingData.getLauncherModel(getContext()).equals("launcher_model_s10")) {
            ImageView sortButton = (ImageView) findViewById(R.id.sort_button);
            if (sortButton != null) {
                ((RippleView) sortButton.getParent()).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    public final void onComplete() {
                        int clothStyle;
                        // A UI effect style of 0 gives cloth style 1, and any other value gives 2.
                        // The folder cloth view needs an Activity, so any other context gets a
                        // toast.
                        if (SettingData.getPrefEffectUIStyle(mContext) != 0) {
                            clothStyle = 2;
                        } else {
                            clothStyle = 1;
                        }
                        Context context = mContext;
                        if (context instanceof Activity) {
                            new FamilyFolderCloth((Activity) context, clothStyle, SettingData.getIconsStyle(mContext));
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.menu_folder_cloth_tip), Toast.LENGTH_SHORT).show();
                        }
                        try {
                            StatReporter.reportTypedStat(mContext, "SearchBar", "Menu");
                        } catch (Exception e) {
                        }
                    }
                });
                int sortColor;
                if (Launcher.DRAWER_NIGHT_MODE) {
                    sortColor = getResources().getColor(R.color.color_dark_drawer);
                } else if (TextUtils.equals("Light", SettingData.getDrawerBgColorStyle(getContext()))) {
                    sortColor = ThemeUtil.getColorPrimary(mContext);
                    if (sortColor == -1) {
                        sortColor = ThemeUtil.getIconColorPrimary(mContext);
                    }
                } else {
                    sortColor = getResources().getColor(R.color.drawer_menu_color_dark);
                }
                sortButton.setColorFilter(sortColor, PorterDuff.Mode.MULTIPLY);
            }
        }
        // The voice container is always made visible. Only at API 11 and below is a missing voice
        // activity caught; on newer APIs that exception propagates.
        RippleView voiceContainer = (RippleView) ((ViewGroup) findViewById(R.id.tabs_container)).findViewById(R.id.apps_drawer_voice_container);
        if (voiceContainer != null) {
            voiceContainer.setVisibility(View.VISIBLE);
            voiceContainer.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                public final void onComplete() {
                    if (Build.VERSION.SDK_INT <= 11) {
                        try {
                            ((Launcher) mContext).startVoiceSearchActivity();
                        } catch (ActivityNotFoundException e) {
                        }
                    } else {
                        ((Launcher) mContext).startVoiceSearchActivity();
                    }
                    try {
                        StatReporter.reportTypedStat(mContext, "SearchBar", "Voice");
                    } catch (Exception e) {
                    }
                }
            });
        }
        // The dismiss button sends its clicks to onClick, which calls hideDismissView.
        mDismissButtonView = findViewById(R.id.dismiss_edit_button);
        mDismissButtonView.setOnClickListener(this);
        mEditBackIcon = (ImageView) findViewById(R.id.edit_back_icon);
        mEditContent = (TextView) findViewById(R.id.edit_content);
        mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mAnimationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
        mContent = (LinearLayout) findViewById(R.id.apps_customize_content);
        // Everything below needs the pane. The ruler is given the pane as its change listener, so
        // moving the ruler drives the pane.
        if (mAppsCustomizePane != null) {
            if (mAppsCustomizeBg == null) {
                mAppsCustomizeBg = findViewById(R.id.apps_customize_bg);
            }
            setBackgroundAlpha();
            mRulerView = (RulerView) findViewById(R.id.ruler_view);
            mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());
            mRulerView.setOnRulerChangeListener(mAppsCustomizePane);
            // Padding and margins depend on circle mode and on whether a nav bar is present; see
            // setRulerViewLayout.
            setRulerViewLayout();
            mStatusBarBg = findViewById(R.id.status_bar_bg);
            mSortStyle = SettingData.getAppsSort(getContext());
            mGiftBoxContainer = (ViewGroup) findViewById(R.id.gift_box_container);
            ViewGroup giftBoxContainer = mGiftBoxContainer;
            if (giftBoxContainer != null) {
                // Pins the gift box to the top (gravity 48), at the tab bar height and with
                // wrap-content width (-2), offset by the gift box margins.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) giftBoxContainer.getLayoutParams();
                layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.apps_customize_tab_bar_height);
                layoutParams.width = -2;
                layoutParams.leftMargin = mContent.getResources().getDimensionPixelOffset(R.dimen.gift_box_left_margin);
                layoutParams.gravity = 48;
                layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.gift_box_top_margin);
                mGiftBoxContainer.setLayoutParams(layoutParams);
                mGiftBox = (ImageView) mGiftBoxContainer.findViewById(R.id.iv_gift_box);
                mGiftBox.setOnClickListener(new AppsCustomizeTabHostGiftBoxClickListener(this));
            }
            // init gives the search keyboard the pane it searches.
            mSearchKBView = (SearchKeyboardView) findViewById(R.id.drawer_search_keyboard);
            mSearchKBView.init(mAppsCustomizePane);
            return;
        }
        throw new Resources.NotFoundException();
    }

    /**
     * Swallows the whole gesture while the iOS-style long press is active, or while the drawer is
     * transitioning to the workspace, so children get no touches then.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (PagedViewWithDraggableItems.isLongClickIOS) {
            return true;
        }
        if (mInTransition && mTransitioningToWorkspace) {
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Ends a transition. The hardware layer set at the start is dropped (layer type 0), and when
     * the drawer has finished opening, the sibling views underneath are hidden and a drawer
     * screenshot check runs. Closing removes the creative search instead.
     */
    @Override
    public final void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
        mAppsCustomizePane.onLauncherTransitionEnd(launcher, animated, toWorkspace);
        mInTransition = false;
        if (animated) {
            setLayerType(0, null);
            if (Utilities.IS_CREATIVE_LAUNCHER && mSearchKBView != null) {
                mSearchKBView.setLayerType(0, null);
            }
        }
        if (!toWorkspace) {
            mAppsCustomizePane.showAllAppsCling();
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
            // Visibility 4 is INVISIBLE: the views stay laid out but are not drawn while the
            // drawer covers them.
            setVisibilityOfSiblingsWithLowerZOrder(4);
            try {
                UsageStaUtil.checkDrawerScreenShot(mContext, launcher.getDragLayer());
                return;
            } catch (Exception e) {
                return;
            }
        } else {
            if (Utilities.IS_CREATIVE_LAUNCHER && mSearchKBView != null) {
                mSearchKBView.removeSearch();
            }
            PrimeRateManager.isPrimeBlocked((Activity) mContext);
        }
    }

    /**
     * Runs before the transition's animation. It records the direction so that the touch handlers
     * know to let go of a closing drawer, and it shows or hides the siblings and the nav bar.
     */
    @Override
    public final void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        mAppsCustomizePane.onLauncherTransitionPrepare(launcher, animated, toWorkspace);
        mInTransition = true;
        mTransitioningToWorkspace = toWorkspace;
        // When closing, the siblings underneath are made VISIBLE (0) again, and unless pull-up
        // mode is on, the nav bar background is hidden.
        if (toWorkspace) {
            setVisibilityOfSiblingsWithLowerZOrder(0);
            if (!(mNavBar == null || Launcher.ALL_APPS_PULL_UP)) {
                mNavBar.setVisibility(View.INVISIBLE);
            }
        } else {
            mContent.setVisibility(View.VISIBLE);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);
            // When opening, the nav bar background shows if the pane scrolls vertically or pull-up
            // mode is on.
            if (!(mNavBar == null || (!mAppsCustomizePane.mIsScrollVertical && !Launcher.ALL_APPS_PULL_UP))) {
                mNavBar.setVisibility(0);
            }
            if (Utilities.IS_CREATIVE_LAUNCHER && mSearchKBView != null) {
                mSearchKBView.enterSearch(1);
            }
        }
        // Runs the reset() that was deferred during the previous transition, now that the pane is
        // being prepared anyway.
        if (mResetAfterTransition) {
            mAppsCustomizePane.reset();
            mResetAfterTransition = false;
        }
    }

    /**
     * For animated transitions on a hardware-accelerated view, a hardware layer (type 2) is set
     * up, except in pull-up mode. buildLayer failures are ignored. Opening the drawer as a
     * non-prime user also shows the premium dialog.
     */
    @Override
    public final void onLauncherTransitionStart(Launcher launcher, boolean animated, boolean toWorkspace) {
        if (animated && isHardwareAccelerated()) {
            if (!Launcher.ALL_APPS_PULL_UP) {
                setLayerType(2, null);
            }
            try {
                buildLayer();
            } catch (Exception e) {
            }
            if (Utilities.IS_CREATIVE_LAUNCHER && mSearchKBView != null) {
                mSearchKBView.setLayerType(2, null);
            }
        }
        launcher.dismissWorkspaceCling(null);
        if (!AppUtil.isPrimeUser(launcher) && !toWorkspace) {
            AppUtil.showPremiumDialog(launcher, "chaye_4");
        }
    }

    /**
     * Intentionally empty; progress updates need no work here.
     */
    @Override
    public final void onLauncherTransitionStep(float progress) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read before measuring: a width of 0 or less means the tab bar has not yet been sized to
        // the pane.
        boolean needsRelayout = mTabsContainer.getLayoutParams().width <= 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The pane's right margin is set to 50 px to leave room for the ruler. This happens when
        // the quick A–Z bar is on with horizontal orientation and sort 0, or on the iOS-style
        // launcher with sort 0.
        if ((SettingData.getDrawerEnableQuickAZBar(getContext()) && SettingData.getDrawerOrientation(getContext()).equals("Horizontal") && SettingData.getAppsSort(getContext()) == 0) || (Utilities.IS_IOS_LAUNCHER && SettingData.getAppsSort(getContext()) == 0)) {
            ((FrameLayout.LayoutParams) mAppsCustomizePane.getLayoutParams()).rightMargin = 50;
        }
        if (needsRelayout) {
            // The runnable runs only once the pane reports a positive content width, and the tab
            // bar then takes that width, so it runs once; the view is measured again either way.
            if (mAppsCustomizePane.getPageContentWidth() > 0) {
                mTabsContainer.getLayoutParams().width = mAppsCustomizePane.getPageContentWidth();
                mRelayoutAndMakeVisible.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Consumes touches above the pane's bottom edge so they do not reach views underneath, but
     * lets them through while the drawer closes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (mInTransition && mTransitioningToWorkspace) {
            return super.onTouchEvent(motionEvent);
        }
        if (motionEvent.getY() < ((float) mAppsCustomizePane.getBottom())) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Closes the menu drop-down whenever this view stops being VISIBLE, so the list is not left
     * open over other screens.
     */
    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        if (visibility != 0) {
            SimpleSpinner simpleSpinner = mMenuButton;
            if (simpleSpinner != null) {
                simpleSpinner.closeDropDownList();
            }
        }
        super.onVisibilityChanged(view, visibility);
    }

    /**
     * Runs only while this view is VISIBLE (0). The content stays INVISIBLE while the hidden-apps
     * screen is showing, and the current page's associated pages are loaded, first with the extra
     * flag and then without.
     */
    public final void onWindowVisible() {
        if (getVisibility() == 0) {
            setContentVisibility(HideAppsShowActivity.isHideAppsShow ? 4 : 0);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
        }
    }

    /**
     * The ruler shows only when the sort value is 0, the A–Z bar is enabled and either the pane is
     * null or it has finished binding. For example, with sort 0, A–Z on and binding finished it is
     * VISIBLE; with sort 5 it is GONE (8).
     */
    final void refreshShowRulerView() {
        boolean showRuler = mSortStyle == 0 && mIsEnableAZ && (mAppsCustomizePane == null || mAppsCustomizePane.finishAllAppsBind);
        if (mAppsCustomizePane == null || mRulerView == null) {
            mRulerView.setAlpha(1.0f);
        } else if (TextUtils.equals(SettingData.getDrawerOrientation(mContext), mContext.getResources().getString(R.string.pref_drawer_orientation_n_style))) {
            mRulerView.setFocusable(true);
            mRulerView.setEnabled(true);
            if (!Utilities.IS_IOS_LAUNCHER) {
                mRulerView.setAlpha(0.0f);
            }
        } else {
            mRulerView.setFocusable(true);
            mRulerView.setEnabled(true);
            mRulerView.setAlpha(1.0f);
        }
        if (showRuler) {
            setRulerViewVisibility(0);
        } else {
            setRulerViewVisibility(8);
        }
    }

    /**
     * A reset during a transition is deferred to the next prepare callback, so the pane is not
     * reset while it is animating.
     */
    public final void reset() {
        if (mInTransition) {
            mResetAfterTransition = true;
        } else {
            mAppsCustomizePane.reset();
        }
    }

    /**
     * Applies the stored drawer background once the background view is known. The blur path does
     * not create mAppsCustomizeBgDrawable, so later calls redo the blur; the colour path creates
     * the drawable once and then skips.
     */
    final void setBackgroundAlpha() {
        if (mAppsCustomizeBg == null && getParent() != null) {
            mAppsCustomizeBg = ((ViewGroup) getParent()).findViewById(R.id.apps_customize_bg);
        }
        if (mAppsCustomizeBg != null && mAppsCustomizeBgDrawable == null) {
            if (TextUtils.equals("Blur wallpaper", SettingData.getDrawerBgColorStyle(mContext))) {
                getAndBlurWallpaperBackground();
                mAppsCustomizePane.setPageBackgroundsVisible(false);
                return;
            }
            int drawerBgColor = SettingData.getDrawerBgColor(mContext);
            mAppsCustomizeBgDrawable = new ColorDrawable(drawerBgColor);
            mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);
            // In circle mode the tab bar's GradientDrawable takes the same colour, and the
            // background drawable starts at alpha 0 so that the reveal animation can bring it in.
            if (Launcher.isCircle && mTabsContainer != null && !TextUtils.equals("com.welrovan.gsl", "com.model.s10.launcher")) {
                ((GradientDrawable) mTabsContainer.getBackground()).setColor(drawerBgColor);
            }
            if (Launcher.isCircle) {
                mAppsCustomizeBgDrawable.setAlpha(0);
            }
        }
    }

    /**
     * Called by mRelayoutAndMakeVisible after the first real measure, to re-apply the background.
     */
    final void setContentTypeImmediate() {
        setBackgroundAlpha();
    }

    /**
     * Null-safe, because content may not be inflated yet.
     */
    public final void setContentVisibility(int visibility) {
        LinearLayout linearLayout = mContent;
        if (linearLayout != null) {
            linearLayout.setVisibility(visibility);
        }
    }

    /**
     * Each content margin equals the matching inset, except that the top becomes 0 when the
     * desktop hides the notification bar below API 28. The background shares the content's params
     * in circle mode without blur, and otherwise takes only the side insets.
     */
    @Override
    public final void setInsets(Rect rect) {
        FrameLayout.LayoutParams bgParams;
        mInsets.set(rect);
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        contentParams.topMargin = rect.top;
        contentParams.bottomMargin = rect.bottom;
        contentParams.leftMargin = rect.left;
        contentParams.rightMargin = rect.right;
        if (SettingData.getDesktopHideNotificationBar(getContext()) && Build.VERSION.SDK_INT < 28) {
            contentParams.topMargin = 0;
        }
        mContent.setLayoutParams(contentParams);
        if (mAppsCustomizeBg != null) {
            if (!Launcher.isCircle || SettingData.getDrawerBgColorStyle(mContext).equals("Blur wallpaper")) {
                bgParams = (FrameLayout.LayoutParams) mAppsCustomizeBg.getLayoutParams();
                bgParams.topMargin = 0;
                bgParams.bottomMargin = 0;
                bgParams.leftMargin = rect.left;
                bgParams.rightMargin = rect.right;
            } else {
                bgParams = contentParams;
            }
            mAppsCustomizeBg.setLayoutParams(bgParams);
        }
        // The nav and status bar backgrounds are sized only when there is no hardware menu key,
        // the brand differs from the one excluded here and the layout has no vertical bar.
        boolean hasPermanentMenuKey = ViewConfiguration.get(mContext.getApplicationContext()).hasPermanentMenuKey();
        String brand = Build.BRAND;
        mNavBar = findViewById(R.id.nav_bar_bg);
        LauncherAppState instance = LauncherAppState.getInstance();
        boolean isVerticalBarLayout = instance != null ? instance.getDynamicGrid().getDeviceProfile().isVerticalBarLayout() : false;
        if (!hasPermanentMenuKey && !"Meizu".equals(brand) && !isVerticalBarLayout) {
            if (SettingData.getIsVerticalOrientation(mContext)) {
                FrameLayout.LayoutParams verticalContentParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
                // In vertical orientation the bottom inset is taken back off. With rect.bottom =
                // 126, for example, the margin set above becomes 126 - 126 = 0.
                verticalContentParams.bottomMargin -= rect.bottom;
                mContent.setLayoutParams(verticalContentParams);
            }
            View navBar = mNavBar;
            if (navBar != null) {
                FrameLayout.LayoutParams navBarParams = (FrameLayout.LayoutParams) navBar.getLayoutParams();
                navBarParams.height = rect.bottom;
                mNavBar.setLayoutParams(navBarParams);
                mNavBar.setVisibility(View.VISIBLE);
            }
            View statusBarBg = mStatusBarBg;
            if (statusBarBg != null) {
                FrameLayout.LayoutParams statusBarParams = (FrameLayout.LayoutParams) statusBarBg.getLayoutParams();
                statusBarParams.height = rect.top;
                mStatusBarBg.setLayoutParams(statusBarParams);
            }
        }
        // The search keyboard's inset is the nav bar height plus the colour bar height. For
        // example, 126 px plus a 100 px colour bar gives 226; if the nav bar was never sized, its
        // layout height is used as it stands.
        View navBar = mNavBar;
        if (!(navBar == null || mSearchKBView == null)) {
            FrameLayout.LayoutParams navBarParams = (FrameLayout.LayoutParams) navBar.getLayoutParams();
            int colorBarHeight = getColorBarHeight();
            SearchKeyboardView searchKeyboardView = mSearchKBView;
            searchKeyboardView.setInsert(navBarParams.height + colorBarHeight);
        }
        // Only an N-vertical current page needs these adjustments; any other vertical page returns
        // at this point.
        if (mAppsCustomizePane.mIsScrollVertical) {
            AppsCustomizePagedView pane = mAppsCustomizePane;
            AppsCustomizeCellLayout page = (AppsCustomizeCellLayout) pane.getPageAt(pane.getCurrentPage());
            boolean isNVertical = page instanceof AppsCustomizeCellLayoutNVertical;
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            int colorBarHeight = getColorBarHeight();
            FrameLayout.LayoutParams colorBarParams = (FrameLayout.LayoutParams) mColorBar.getLayoutParams();
            if (!isNVertical) {
                return;
            }
            if (page instanceof AppsCustomizeCellLayoutNVertical) {
                AppsCustomizeCellLayoutNVertical nVerticalPage = (AppsCustomizeCellLayoutNVertical) page;
                FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) nVerticalPage.getAppsCustomizeVerticalContainer().getLayoutParams();
                colorBarParams.setMargins(0, 0, 0, mInsets.bottom);
                if (isNVertical) {
                    int pxFromDp = DynamicGrid.pxFromDp(6.0f, displayMetrics);
                    // With sort 5 the container gets 6dp side margins and a bottom margin of the
                    // bottom inset plus the colour bar height. Other sorts use padding instead,
                    // and the scroll bar padding is set to the same bottom value.
                    if (SettingData.getAppsSort(getContext()) == 5) {
                        containerParams.setMargins(pxFromDp, 0, pxFromDp, mInsets.bottom + colorBarHeight);
                    } else {
                        nVerticalPage.getAppsCustomizeVerticalContainer().setPadding(pxFromDp, 0, pxFromDp, mInsets.bottom + colorBarHeight);
                        nVerticalPage.getAppsCustomizeVerticalContainer().ScrollBarPadding = mInsets.bottom + colorBarHeight;
                    }
                }
            }
        }
    }

    /**
     * Used by the reveal animation. It is a no-op until the background view exists.
     */
    public final void setRevealBgAlpha(float alpha) {
        if (mAppsCustomizeBg != null) {
            mAppsCustomizeBg.setAlpha(alpha);
        }
    }

    /**
     * Only acts once a colour drawable exists. A fully transparent background is made opaque
     * first, and the colour is set only when it differs, which avoids a needless redraw.
     */
    public final void setRevealDrawableColor(int color) {
        if (mAppsCustomizeBgDrawable != null) {
            if (mAppsCustomizeBg != null && mAppsCustomizeBg.getAlpha() == 0.0f) {
                mAppsCustomizeBg.setAlpha(1.0f);
            }
            if (mAppsCustomizeBgDrawable.getColor() != color) {
                mAppsCustomizeBgDrawable.setColor(color);
            }
        }
    }

    public final void setRevealViewLayerType(int layerType) {
        View view = mAppsCustomizeBg;
        if (view != null) {
            view.setLayerType(layerType, null);
        }
    }

    /**
     * Circle mode pads the ruler's top by the nav bar height and adds margins above the page
     * indicator. Otherwise the top padding is 7dp plus 30 px, the bottom padding is 6dp plus the
     * nav bar height (0 without a nav bar), and all margins are cleared.
     */
    final void setRulerViewLayout() {
        if (mRulerView != null) {
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int navBarHeight = Utilities.hasNavBar(resources) ? Utilities.getNavBarHeight(resources) : 0;
            if (Launcher.isCircle) {
                mRulerView.setPadding(0, Utilities.getNavBarHeight(getResources()), DynamicGrid.pxFromDp(5.0f, displayMetrics), navBarHeight);
                ((ViewGroup.MarginLayoutParams) mRulerView.getLayoutParams()).setMargins(0, DynamicGrid.pxFromDp(6.0f, displayMetrics), DynamicGrid.pxFromDp(7.0f, displayMetrics), resources.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset) + DynamicGrid.pxFromDp(5.0f, displayMetrics));
                return;
            }
            mRulerView.setPadding(0, DynamicGrid.pxFromDp(7.0f, displayMetrics) + 30, DynamicGrid.pxFromDp(5.0f, displayMetrics), DynamicGrid.pxFromDp(6.0f, displayMetrics) + navBarHeight);
            ((ViewGroup.MarginLayoutParams) mRulerView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Only passes the value on to the FrameLayout.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public final void setmIsHideMenu(boolean isHideMenu) {
        mIsHideMenu = isHideMenu;
    }

    /**
     * Decides whether a touch should move the enclosing container rather than the list. Outside
     * the applications content type this is false, as it is in overview mode while the drawer is
     * hidden. A touch on the ruler gives false and one on the tab bar gives true; otherwise the
     * page type decides.
     */
    public final boolean shouldContainerScroll(MotionEvent motionEvent) {
        if (mAppsCustomizePane.getContentType() != AppsCustomizePagedView.ContentType.Applications) {
            return false;
        }
        if (!((Launcher) mContext).isAllAppsVisible() && ((Launcher) mContext).mWorkspace.isInOverviewMode()) {
            return false;
        }
        // The touch is mapped from this view's coordinates into the current page, or into the pane
        // if there is no page, for the scroll bar hit test below.
        int[] coords = new int[2];
        coords[0] = (int) motionEvent.getX();
        coords[1] = (int) motionEvent.getY();
        View pageAt = mAppsCustomizePane.getPageAt(mAppsCustomizePane.getCurrentPage());
        if (pageAt == null) {
            pageAt = mAppsCustomizePane;
        }
        Utilities.mapCoordInSelfToDescendent(pageAt, this, coords);
        boolean isEventOverView = ((Launcher) mContext).getDragLayer().isEventOverView(pageAt, motionEvent);
        if (mRulerView != null && ((Launcher) mContext).getDragLayer().isEventOverView(mRulerView, motionEvent)) {
            return false;
        }
        if (mTabsContainer != null && ((Launcher) mContext).getDragLayer().isEventOverView(mTabsContainer, motionEvent)) {
            return true;
        }
        // Grid, category and list pages allow the container to move only when their list cannot
        // scroll up any further. When the list view is missing, the answer is whether the touch is
        // over the page.
        if (pageAt instanceof AppsCustomizeCellLayoutVertical) {
            GridView appsCustomizeVerticalContainer = ((AppsCustomizeCellLayoutVertical) pageAt).getAppsCustomizeVerticalContainer();
            if (appsCustomizeVerticalContainer == null) {
                return isEventOverView;
            }
            return !appsCustomizeVerticalContainer.canScrollVertically(-1);
        } else if (pageAt instanceof AppsCustomizeCellLayoutNVertical) {
            AllAppsRecyclerView recyclerView = ((AppsCustomizeCellLayoutNVertical) pageAt).getAppsCustomizeVerticalContainer();
            if (recyclerView == null) {
                return isEventOverView;
            }
            BaseRecyclerViewFastScrollBar scrollBar = recyclerView.getmScrollbar();
            if (scrollBar == null) {
                return isEventOverView;
            }
            // For an N-vertical page, a touch near the fast-scroll bar gives false. Otherwise the
            // answer is true when the thumb offset y is 0 or less, or when the list cannot scroll
            // up. For example, an offset of 40 on a list that can still scroll up gives false.
            return !scrollBar.isNearPoint(coords[0], coords[1])
                    && (scrollBar.mThumbOffset.y <= 0 || !recyclerView.canScrollVertically(-1));
        } else if (pageAt instanceof AppsCustomizeCellLayoutVerticalCategory) {
            AbsListView categoryListView = ((AppsCustomizeCellLayoutVerticalCategory) pageAt).getCategoryListView();
            if (categoryListView == null) {
                return isEventOverView;
            }
            return !categoryListView.canScrollVertically(-1);
        } else if (!(pageAt instanceof AppsCustomizeCellLayoutList)) {
            return isEventOverView;
        } else {
            ListView appsListView = ((AppsCustomizeCellLayoutList) pageAt).getAppsListView();
            if (appsListView == null) {
                return isEventOverView;
            }
            return !appsListView.canScrollVertically(-1);
        }
    }

    /**
     * The tab bar stays GONE until the pane has finished binding all apps, and for as long as the
     * menu is hidden.
     */
    public final void showTabBar() {
        this.mTabsContainer.setVisibility((!mAppsCustomizePane.finishAllAppsBind || mIsHideMenu) ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the content (INVISIBLE) before opening the hidden-apps screen with request code 1001.
     * onWindowVisible keeps it hidden while that screen is flagged as showing.
     */
    public final void startHideAppsShowActivity() {
        setContentVisibility(4);
        HideAppsShowActivity.startActivity((Launcher) mContext, 1001);
    }

    /**
     * The stat is reported only when the drop-down is about to open, not when it closes.
     */
    public final void toggleMenu() {
        if (mMenuButton != null) {
            if (!mMenuButton.isShowing()) {
                StatReporter.reportTypedStat(getContext(), "Drawer", "ClickMenuToOpenDrawerMenu");
            }
            mMenuButton.toggleDropDownList(mMenuButton);
        }
    }

    /**
     * Collapses the search keyboard only when it is not GONE and no text has been typed. The quick
     * keyboard is hidden, mDown2 is shown and the keyboard background becomes fully transparent.
     */
    public final void tryRemoveSearchKBView() {
        if (mSearchKBView != null && mSearchKBView.getVisibility() != 8 && !mSearchKBView.isInputText()) {
            mSearchKBView.mQuickKeyboard.setVisibility(8);
            mSearchKBView.mDown2.setVisibility(0);
            mSearchKBView.mSearchKeyboard.setBackgroundColor(0);
        }
    }

    /**
     * Re-applies the theme after a settings change. On the "Light" style the search button, text
     * and menu take the primary colour, without the -1 fallback used at inflate time. Unlike
     * setBackgroundAlpha, it always rebuilds the colour drawable.
     */
    final void updateAppsCustomizeTabHose() {
        SimpleSpinner simpleSpinner = (SimpleSpinner) findViewById(R.id.menu_button);
        RippleView rippleView = (RippleView) ((ViewGroup) findViewById(R.id.tabs_container)).findViewById(R.id.apps_drawer_search_container);
        ImageView imageView = (ImageView) rippleView.findViewById(R.id.search_button_apps_custom);
        if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
            if (imageView != null) {
                imageView.setColorFilter(ThemeUtil.getColorPrimary(mContext), PorterDuff.Mode.MULTIPLY);
            }
            TextView textView = (TextView) rippleView.findViewById(R.id.Search_app_web);
            if (textView != null) {
                textView.setTextColor(ThemeUtil.getColorPrimary(mContext));
            }
            if (simpleSpinner != null) {
                simpleSpinner.setColorFilter(ThemeUtil.getColorPrimary(mContext), PorterDuff.Mode.MULTIPLY);
            }
        }
        if (mAppsCustomizeBg == null && getParent() != null) {
            mAppsCustomizeBg = ((ViewGroup) getParent()).findViewById(R.id.apps_customize_bg);
        }
        // Without a background view nothing is re-applied. In blur mode the page backgrounds are
        // hidden and no colour drawable is made.
        if (mAppsCustomizeBg != null) {
            if (TextUtils.equals("Blur wallpaper", SettingData.getDrawerBgColorStyle(mContext))) {
                getAndBlurWallpaperBackground();
                mAppsCustomizePane.setPageBackgroundsVisible(false);
                return;
            }
            int drawerBgColor = SettingData.getDrawerBgColor(mContext);
            mAppsCustomizeBgDrawable = new ColorDrawable(drawerBgColor);
            mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);
            if (Launcher.isCircle && mTabsContainer != null) {
                ((GradientDrawable) mTabsContainer.getBackground()).setColor(drawerBgColor);
            }
            if (Launcher.isCircle) {
                mAppsCustomizeBgDrawable.setAlpha(0);
            }
        }
    }
}
