/*
 * Shows a screen where the user picks an ordered list of apps: a drag-sortable selected list and
 * an alphabetical unselected list built from the launcher model's apps, minus hotseat shortcuts.
 * Both adapters call back into addInfos and removeInfos to move an app between the lists, and
 * these keep the component-name list select in step with selectedInfos. Loading polls once a
 * second until the model reports all apps loaded. It then fills both lists, builds the section map
 * for the side ruler and swaps the progress bar for the content. Done returns select as the
 * RESULT_OK extra "selected_apps".
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.analytics.AsyncHttpRequest;
import com.model.s.launcher.util.AlphabeticIndexCompat;
import com.model.s.launcher.widget.RulerView;
import com.model.s10.launcher.R;
import com.yanzhenjie.recyclerview.swipe.c.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class IOSSelectUsedAppsActivity extends Activity implements MostUsedListAdapter.updataControls, MostUsedMoreListAdapter.updataControls, RulerView.OnRulerChangeListener {
    TextView selectAppsNumber;
    Button selectDone;
    Button selectCancel;
    View selectGap;
    TextView selectAppsNumberEnd;
    /**
     * Component names of the chosen apps in on-screen order; this list is what Done returns. It
     * starts as a copy of LauncherProvider.mCommonFavorite and is replaced on the background
     * thread when that copy is empty.
     */
    ArrayList<ComponentName> select;
    ScrollView mMainGroup;
    RecyclerView unselectedRecyclerView;
    MostUsedMoreListAdapter unselectedAdapter;
    RulerView mRulerView;
    /**
     * Maps each section name from mIndexer to the first index in unselectedInfos whose title falls
     * in it. Rebuilt in checkAllAppsLoad and read by onRulerChange.
     */
    HashMap<String, Integer> mSectionMap = new HashMap<>();
    private Toolbar toolbar;
    SwipeMenuRecyclerViewMostUsed selectedRecyclerView;
    MostUsedListAdapter selectedAdapter;
    ArrayList<AppInfo> selectedInfos = new ArrayList<>();
    ArrayList<AppInfo> unselectedInfos;
    ArrayList<AppInfo> allApps = new ArrayList<>();
    /**
     * These limits are static, so the OS14 values written in onCreate stay in force for later
     * instances in the same process.
     */
    public static int mMaxSelected = 35;
    public static int mMinSelected = 19;
    String selectTips;
    boolean isDark;
    boolean fromTidy = false;
    AlphabeticIndexCompat mIndexer;

    View mMainHeader;
    ProgressBar mProgressBar;
    /**
     * Left empty so the back key does not close the screen; leaving goes through Done, or through
     * Cancel when opened from tidy.
     */
    @Override
    public void onBackPressed() {

    }

    static final String TAG = IOSSelectUsedAppsActivity.class.getSimpleName();
    @Override
    public void removeInfos(AppInfo appinfo) {
        // remove returns true only if the component was in select, so removing an app that is not
        // selected changes nothing.
        boolean remove = select.remove(appinfo.componentName);
        if (remove) {
            int i = selectedInfos.indexOf(appinfo);
            unselectedInfos.add(appinfo);
            selectedInfos.remove(appinfo);
            selectTips = getResources().getString(R.string.guide_select_most_used_apps_select);
            selectAppsNumber.setText(String.format(selectTips, selectedInfos.size()));
            // The counter turns red below mMinSelected and blue at or above it; for example, with
            // a minimum of 19, 18 selected shows red and 19 shows blue.
            if (selectedInfos.size() < mMinSelected) {
                selectAppsNumber.setTextColor(0xffff0000);
            } else {
                selectAppsNumber.setTextColor(0xff42a5f5);
            }
            // The returned app was appended at the end, so the list is re-sorted by name and fully
            // refreshed because positions may shift.
            Collections.sort(unselectedInfos, LauncherModel.getAppNameComparator());
            selectedAdapter.notifyDataSetChanged();
            unselectedAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Reserves room under every item except the last for the divider drawable, so no line follows
     * the final row.
     */
    public final class MyItemDecoration extends DividerItemDecoration {
        private final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private Drawable mDivider;

        private int mOrientation;

        /**
         * Starts with the theme's listDivider; the activity replaces it through setDrawable right
         * after construction.
         */
        public MyItemDecoration(Context context) {
            super(context, DividerItemDecoration.VERTICAL);
            TypedArray ta = context.obtainStyledAttributes(ATTRS);
            mDivider = ta.getDrawable(0);
            if (mDivider == null) {
                String tag = TAG;
            }
            ta.recycle();
            mOrientation = 1;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Without a divider no item gets any offset.
            if (mDivider == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            if (mOrientation == 1) {
                int size = state.getItemCount();
                // Example: with 5 items, positions 0 to 3 get a bottom inset equal to the
                // divider's intrinsic height and position 4 gets none.
                if (parent.getChildAdapterPosition(view) < size - 1) {
                    outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
                } else{
                    outRect.set(0, 0, 0, 0);
                }

            } else {
                int size = state.getItemCount();
                if (parent.getChildAdapterPosition(view) < size - 1) {
                    outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }

        @Override
        public void setDrawable(Drawable drawable) {
            super.setDrawable(drawable);
            mDivider = drawable;
        }

    }
    /**
     * Drag-to-reorder handler for the selected list: it swaps the two entries in selectedInfos and
     * then rebuilds select from it. This keeps the returned order matching what is on screen;
     * returning true accepts the move.
     */
    private c_2 onItemMoveListener = new c_2() {
        @Override
        public boolean onItemMove(int oldPosition, int newPosition) {
            Collections.swap(selectedInfos, oldPosition, newPosition);
            selectedAdapter.notifyItemMoved(oldPosition, newPosition);
            select.clear();
            for (AppInfo info : selectedInfos) {
                select.add(info.componentName);
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // "isDark" picks the night theme and dark colours; "extra_from_tidy" shows Cancel and
        // skips saving the OS14 removal list.
        isDark = intent.getBooleanExtra("isDark", false);
        fromTidy = intent.getBooleanExtra("extra_from_tidy", false);

        // The theme and the no-title feature must be set before setContentView, or the inflated
        // layout would not use them.
        setTheme(isDark ? R.style.controlCenterSettingThemeNight :  R.style.controlCenterSettingTheme);
        // Hide the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring needs API 21 or later; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(isDark ? Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));
        }
        setContentView(R.layout.activity_ios_select_used_apps);


        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(isDark ? Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));

        selectAppsNumber =  findViewById(R.id.select_apps_number);
        selectAppsNumberEnd = findViewById(R.id.select_apps_number_end);
        selectDone = findViewById(R.id.select_used_done);
        selectCancel = findViewById(R.id.select_used_cancel);
        selectGap = findViewById(R.id.select_used_gap);
        // The OS14 variant lowers the limits to 11 and 27 and updates the "/27" label to match.
        if (Utilities.IS_OS14_LAUNCHER) {
            mMinSelected = 11;
            mMaxSelected = 27;
            selectAppsNumberEnd.setText("/27");
        }
        selectDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allApps.size() != 0) {
                    // Done is allowed when the device has fewer apps than the minimum, or when
                    // enough are selected. Example with minimum 19: 10 apps in total passes with
                    // any count, while 40 apps with 18 selected shows the toast and returns.
                    if (allApps.size() < mMinSelected || selectedInfos.size() >= mMinSelected) {

                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.guide_select_more, mMinSelected),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }


                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.guide_select_more, mMinSelected),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selected_apps", select);
                setResult(Activity.RESULT_OK, intent);
                // When not opened from tidy on OS14, every unselected app's
                // componentName.toShortString() is joined with a trailing ';' and saved through
                // SettingData.
                if (!fromTidy && Utilities.IS_OS14_LAUNCHER) {
                    StringBuffer sb = new StringBuffer();
                    for (AppInfo appInfo : unselectedInfos) {
                        sb.append(appInfo.componentName.toShortString()).append(";");
                    }
                    String str = sb.toString();
                    SettingData.setOS14RemoveAppsComponentName(getApplicationContext(), str);
                }
                finish();
                
            }
        });
        // Cancel and its gap are shown only when launched from tidy; it returns RESULT_CANCELED
        // with no data.
        if (fromTidy) {
            selectCancel.setVisibility(View.VISIBLE);
            selectGap.setVisibility(View.VISIBLE);
            selectCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
        }
        mProgressBar = (ProgressBar)findViewById(R.id.progress);
        mMainGroup = (ScrollView) findViewById(R.id.main_ground);
        mMainHeader = findViewById(R.id.main_header);
        // The progress bar stays up and the content stays hidden until checkAllAppsLoad has filled
        // the lists.
        mProgressBar.setVisibility(View.VISIBLE);
        mMainGroup.setVisibility(View.GONE);
        mRulerView = (RulerView)findViewById(R.id.select_ruler_view);
        mRulerView.setRulerTextColor( Color.BLACK);
        mRulerView.setOnRulerChangeListener(this);
        select = new ArrayList<>(LauncherProvider.mCommonFavorite);
        mIndexer = new AlphabeticIndexCompat(getApplicationContext());

        selectedRecyclerView = (SwipeMenuRecyclerViewMostUsed) findViewById(R.id.selected_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        selectedRecyclerView.setLayoutManager(linearLayoutManager);
        selectedRecyclerView.setHasFixedSize(true);
        selectedRecyclerView.setNestedScrollingEnabled(false);
        selectedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        MyItemDecoration itemDecoration = new MyItemDecoration(getApplicationContext());
        itemDecoration.setDrawable(getResources().getDrawable(
                isDark ? R.drawable.select_used_apps_divider_dark: R.drawable.select_used_apps_divider));
        selectedRecyclerView.addItemDecoration(itemDecoration);
        selectedRecyclerView.setLongPressDragEnabled(true);
        selectedRecyclerView.setOnItemMoveListener(onItemMoveListener);
        unselectedRecyclerView = (RecyclerView) findViewById(R.id.unselected_recyclerview);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        unselectedRecyclerView.setLayoutManager(linearLayoutManager1);
        unselectedRecyclerView.setHasFixedSize(true);
        unselectedRecyclerView.setNestedScrollingEnabled(false);
        unselectedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        MyItemDecoration itemDecoration1 = new MyItemDecoration(getApplicationContext());
        itemDecoration1.setDrawable(getResources().getDrawable(
                isDark ? R.drawable.select_used_apps_divider_dark: R.drawable.select_used_apps_divider));
        unselectedRecyclerView.addItemDecoration(itemDecoration1);
        // With no saved favourites, the work runs off the main thread. It makes sure the dynamic
        // grid exists, calls getCommonComponentName, re-copies mCommonFavorite into select, and
        // then returns to the UI thread, because checkAllAppsLoad touches views.
        if (select.size() == 0) {
            AsyncHttpRequest.execute(new Runnable() {
                @Override
                public void run() {
                    LauncherAppState instance = LauncherAppState.getInstance();
                    if (instance == null) {
                        return;
                    }
                    // The grid is initialised here with a 1x1 window size, 1000x1000 cell
                    // dimensions, the real display size and the display metrics.
                    if (instance.getDynamicGrid() == null) {
                        Point windowSize=new Point() ;
                        Point targetCellDimensions=new Point() ;
                        String tag = TAG;
                        windowSize.x = 1 ;
                        windowSize.y = 1 ;
                        targetCellDimensions.x = 1000;
                        targetCellDimensions.y = 1000;
                        Point realSize = new Point();
                        Display defaultDisplay = getWindowManager().getDefaultDisplay();
                        try {
                            // Falls back to getSize if getRealSize throws an Error.
                            defaultDisplay.getRealSize(realSize);
                        } catch (Error e) {
                            defaultDisplay.getSize(realSize);
                        }
                        DisplayMetrics metrics = new DisplayMetrics();
                        defaultDisplay.getMetrics(metrics);
                        instance.initDynamicGrid(IOSSelectUsedAppsActivity.this, false, Math.min(windowSize.x, windowSize.y),
                                Math.min(targetCellDimensions.x, targetCellDimensions.y), realSize.x, realSize.y, metrics.widthPixels, metrics.heightPixels);

                    }
                    LauncherAppState.getLauncherProvider()
                            .getCommonComponentName(instance.getIconCache());
                    select = new ArrayList<>(LauncherProvider.mCommonFavorite);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkAllAppsLoad();
                        }
                    });
                }
            });
        } else {
            checkAllAppsLoad();
        }

    }

    /**
     * Polls every 1000 ms through mMainGroup.postDelayed and reposts itself until
     * model.isAllAppsLoaded() is true, so even an already-loaded model is first checked after one
     * second.
     */
    final void checkAllAppsLoad() {
        final LauncherModel model = LauncherAppState.getInstance().getModel();
        Runnable checkAllAppsLoaded = new Runnable() {
            @Override
            public void run() {
                if (model.isAllAppsLoaded()) {
                    allApps = new ArrayList<AppInfo>(model.mBgAllAppsList.data);
                    // Skip apps that are already in the hotseat
                    for (int i = 0; i < LauncherModel.sBgWorkspaceItems.size(); i++) {
                        ItemInfo info = LauncherModel.sBgWorkspaceItems.get(i);
                        if (info instanceof ShortcutInfo) {
                            final Intent intent = info.getIntent();
                            if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                                    && intent != null && intent.getComponent() != null) {
                                ComponentName from = intent.getComponent();
                                select.remove(from);
                                for (int j = allApps.size() - 1; j >= 0; j--) {
                                    AppInfo appInfo = allApps.get(j);
                                    if (from.equals(appInfo.componentName)) {
                                        allApps.remove(appInfo);
                                        break;
                                    }
                                }
                            }

                        }
                    }
                    Collections.sort(allApps, LauncherModel.getAppNameComparator());

                    // selectedInfos follows the order of select. A component name with no matching
                    // loaded app adds nothing here.
                    selectedInfos.clear();
                    for (ComponentName componentName : select) {
                        for (AppInfo appInfo : allApps) {
                            if (componentName.equals(appInfo.componentName)) {
                                selectedInfos.add(appInfo);
                                break;
                            }
                        }
                    }
                    selectedAdapter = new MostUsedListAdapter(selectedInfos, isDark);
                    selectedAdapter.mCallback = IOSSelectUsedAppsActivity.this;
                    selectedRecyclerView.setAdapter(selectedAdapter);

                    selectTips = getResources().getString(R.string.guide_select_most_used_apps_select);
                    selectAppsNumber.setText(String.format(selectTips, selectedInfos.size()));
                    if (selectedInfos.size() < mMinSelected) {
                        selectAppsNumber.setTextColor(0xffff0000);
                    } else {
                        selectAppsNumber.setTextColor(0xff42a5f5);
                    }
                    unselectedInfos = new ArrayList<>(allApps);
                    // removeAll relies on AppInfo equality, leaving every loaded app that is not
                    // selected.
                    unselectedInfos.removeAll(selectedInfos);
                    Collections.sort(unselectedInfos, LauncherModel.getAppNameComparator());

                    unselectedAdapter = new MostUsedMoreListAdapter(unselectedInfos, selectedInfos, isDark);
                    unselectedAdapter.mCallback = IOSSelectUsedAppsActivity.this;
                    unselectedRecyclerView.setAdapter(unselectedAdapter);
                    // Section name -> first position in the list, for the ruler
                    mSectionMap.clear();
                    // Example: if the sorted titles fall into sections A, A, B, the map becomes
                    // A→0 and B→2, and the ruler gets "+AB". The leading "+" stands for the top of
                    // the screen.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < unselectedInfos.size(); i++) {
                        String s = mIndexer.computeSectionName(unselectedInfos.get(i).title);
                        if (!mSectionMap.containsKey(s)) {
                            mSectionMap.put(s, i);
                            sb.append(s);
                        }
                    }
                    mRulerView.changeValue("+"+ sb.toString());
                    mRulerView.setVisibility(View.VISIBLE);
                    // Delayed by one second so the children are measured. The offset is 29dp plus
                    // the heights of every child of the scroll content except the last, which is
                    // the base that ruler jumps add item offsets to.
                    mMainGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollOffset = Utilities.pxFromDp(29, getResources().getDisplayMetrics());
                            ViewGroup viewGroup = (ViewGroup) mMainGroup.getChildAt(0);
                            for (int i = 0; i < viewGroup.getChildCount() - 1; i++) {
                                View view = viewGroup.getChildAt(i);
                                scrollOffset += view.getMeasuredHeight();
                            }
                        }
                    }, 1000);
                    mProgressBar.setVisibility(View.GONE);
                    mMainGroup.setVisibility(View.VISIBLE);
                    mMainHeader.setVisibility(View.VISIBLE);
                } else {
                    // Not loaded yet, so the check is tried again after another second.
                    mMainGroup.postDelayed(this, 1000);
                }
            }
        };
        mMainGroup.postDelayed(checkAllAppsLoaded, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //设定的偏移量
    int scrollOffset = 0;

    /**
     * Appends the tapped app to the end of the selected list. It removes just that row from the
     * unselected list when its index is known, and refreshes the whole list otherwise.
     */
    @Override
    public void addInfos(AppInfo appinfo) {
        //点击加操作
        select.add(appinfo.componentName);
        int indexOf = unselectedInfos.indexOf(appinfo);
        unselectedInfos.remove(appinfo);
        selectedInfos.add(appinfo);

        selectedAdapter.notifyDataSetChanged();
        if(indexOf >= 0) {
            unselectedAdapter.notifyItemRemoved(indexOf);
        }else {
            unselectedAdapter.notifyDataSetChanged();
        }
        selectTips = getResources().getString(R.string.guide_select_most_used_apps_select);
        selectAppsNumber.setText(String.format(selectTips, selectedInfos.size()));
        if (selectedInfos.size() < mMinSelected) {
            selectAppsNumber.setTextColor(0xffff0000);
        } else {
            selectAppsNumber.setTextColor(0xff42a5f5);
        }
    }

    /**
     * Reports the pause to AnalyticsTracker; it is paired with the call in onResume.
     */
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

    /**
     * Opens the screen in tidy mode with request code 20206, so the caller receives the result in
     * onActivityResult with that code.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, IOSSelectUsedAppsActivity.class);
        intent.putExtra("extra_from_tidy", true);
        activity.startActivityForResult(intent, 20206);
    }

    /**
     * Jumps the outer ScrollView to the first unselected app of the touched section. The offset is
     * scrollOffset + 51dp × index. Example at density 2: index 3 and scrollOffset 800 give 800 +
     * 102 × 3 = 1106 px.
     */
    @Override
    public void onRulerChange(String s) {
        if (unselectedRecyclerView != null && mSectionMap != null) {
            Integer integer = mSectionMap.get(s);
            if (integer != null && integer >= 0) {
                View itemView = unselectedRecyclerView.getChildAt(0);
                int measuredHeight = itemView.getMeasuredHeight();
                //根据偏移量
                int itemHeight = Utilities.pxFromDp(51, getResources().getDisplayMetrics());
                int currOffset = scrollOffset + itemHeight * integer.intValue();
                mMainGroup.scrollTo(0, currOffset);
            } else {
                // "+" is not in the map and scrolls back to the top; any other unknown section is
                // ignored.
                if (TextUtils.equals("+", s)) {
                    mMainGroup.scrollTo(0, 0);

                }
            }
        }
    }

    /**
     * Nothing happens when the ruler is released, so the scroll stays where the last change put
     * it.
     */
    @Override
    public void removeRulerChange() {

    }
}
