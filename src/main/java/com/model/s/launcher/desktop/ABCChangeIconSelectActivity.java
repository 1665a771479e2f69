/*
 * Shows the drawables of an icon theme package as a scrolling grid and returns the icon the user
 * taps. onCreate loads the theme named by the "package_name" extra through ThemeUtil and gets that
 * package's Resources. It then builds a list of drawable names: the theme's own list with header
 * entries, or else the keys of its drawable map in sorted order. IconAdapter turns that list into
 * rows of header text or up to five resource ids, and records each header's row so the RulerView
 * can jump to it. Tapping an icon sends its bitmap back to the caller as PNG bytes and closes the
 * activity.
 */
package com.model.s.launcher.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s.launcher.widget.RulerView;
import com.model.s10.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.xml.sax.SAXException;

public class ABCChangeIconSelectActivity extends Activity implements RulerView.OnRulerChangeListener {

    IconAdapter mIconAdapter;
    private final int COLUMN_NUM = 5;
    private View.OnClickListener mOnClickListener;
    private Resources mResources;

    private String mPackageName;
    ListView mListView;
    private RulerView mRulerView;

    ThemeUtil mThemeUtil;
    ArrayList<String> mIconName;
    private boolean mHasCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_selected_activity);
        setTitle(getIntent().getStringExtra("app_name"));
        mPackageName = getIntent().getStringExtra("package_name");

        mThemeUtil = new ThemeUtil(false);

        // If the theme cannot be loaded for any reason, the activity closes and returns at once,
        // so none of the setup below runs without a theme.
        try {
            mThemeUtil.setThemePackage(this, mPackageName);
        }catch (PackageManager.NameNotFoundException e){
            finish();
            return;
        }catch (IOException e){
            finish();
            return;
        }catch (SAXException e){
            finish();
            return;
        }catch (Exception e){
            finish();
            return;
        }

        if (mResources == null) {
            PackageManager pm = getPackageManager();
            // The adapter uses these Resources to turn drawable names into ids in the theme
            // package; a NameNotFoundException leaves the field null.
            try {
                mResources = pm.getResourcesForApplication(mPackageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        try {
            mIconName = mThemeUtil.getDrawableList();
            // A non-empty drawable list is used in its given order and marks the data as having
            // categories; otherwise the map keys are sorted and there are no categories.
            if (mIconName == null||mIconName.size() == 0){
                HashMap<String,String> list = mThemeUtil.getDrawableHashMap();
                mIconName = new ArrayList<String>(list.keySet());
                Collections.sort(mIconName, new Comparator(){
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        String src = (String) lhs;
                        String aim = (String) rhs;

                        // Names that share a calendar_, sunrise_ or today_ prefix are ordered by
                        // their trailing _1 to _31 number, so calendar_2 comes before calendar_10,
                        // which plain string order would reverse. The loops stop at the first i
                        // whose "_"+i ends the name. If either name has no such number, both fall
                        // through to string order.
                        boolean b = src.startsWith("calendar_") && aim.startsWith("calendar_")
                                ||src.startsWith("sunrise_") && aim.startsWith("sunrise_")
                                ||src.startsWith("today_") && aim.startsWith("today_");
                        if(b) {
                            int srcNumber = 0;
                            for (int i=1 ; i<=31 ;i ++){
                                if(src.endsWith("_"+i)){
                                    srcNumber = i;
                                    break;
                                }
                            }
                            int aimNumber = 0;
                            for (int i=1 ; i<=31 ;i ++){
                                if(aim.endsWith("_"+i)){
                                    aimNumber = i;
                                    break;
                                }
                            }

                            if(srcNumber != 0 && aimNumber != 0){
                                return srcNumber-aimNumber;
                            }
                        }

                        return src.compareTo(aim);
                    }
                });
                mHasCategory = false;
            }else {
                mHasCategory = true;
            }
        } catch (Exception e) {
        }
        mListView = (ListView) findViewById(R.id.change_icon_listview);
        mRulerView = (RulerView) findViewById(R.id.ruler_view);
        mIconAdapter = new IconAdapter(this);
        mRulerView.setOnRulerChangeListener(this);
        {
            // Ruler keys are a single letter or "#", so the joined string's length equals the
            // number of categories. With fewer than 10 categories the ruler is hidden and the
            // list's fast scroll is used instead.
            Iterator<String> iterator = mIconAdapter.mCategoryInteger.keySet().iterator();
            StringBuilder sb = new StringBuilder();
            while (iterator.hasNext()) {
                String s = iterator.next();
                sb.append(s);
            }
            String s = new String(sb);
            if (TextUtils.isEmpty(s)||s.length()<10){
                mRulerView.setVisibility(View.GONE);
                mListView.setFastScrollAlwaysVisible(true);
                mListView.setFastScrollEnabled(true);
            }else{
                // The ruler shows these letters in header order, and onRulerChange maps a chosen
                // letter back to its row.
                mRulerView.changeValue(new String(sb));
                mListView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                mRulerView.setRulerTextColor(Color.WHITE);
                mRulerView.setBackgroundColor(getResources().getColor(R.color.bubble_dark_background));
            }
        }
        mListView.setAdapter(mIconAdapter);

        // The adapter reads this field each time it binds an icon row, so the rows get this
        // listener.
        mOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                Bitmap bitmap;
                ByteArrayOutputStream baos = null;


                // The clicked view must be an ImageView holding a BitmapDrawable, or the casts
                // throw.
                bitmap = ((BitmapDrawable)((ImageView)v).getDrawable()).getBitmap();

                try{
                    baos = new ByteArrayOutputStream();
                    // The PNG bytes go back as the "package_icon" extra with RESULT_OK.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] dataBytes = baos.toByteArray();
                    Intent intent = new Intent();
                    intent.putExtra("package_icon",dataBytes);
                    ABCChangeIconSelectActivity.this.setResult(RESULT_OK, intent);

                }catch (Exception e){

                }finally {
                    try {
                        if (baos != null) baos.close();
                    }catch (Exception e){}
                    // The activity finishes even when compression fails; no result is set in that
                    // case, so the caller gets the default cancelled result.
                    ABCChangeIconSelectActivity.this.finish();
                }
            }
        };


    }
    @Override
    protected void onDestroy() {
        // The exit is reported to the tracker before the process is killed.
        AnalyticsTracker.onAppExit(getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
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

    /**
     * Header entries are marked by this two-char prefix, and their display text is the rest of the
     * name; "#" is the ruler key for headers longer than one letter.
     */
    private static final String HEADER_ICON_PREFIX = "<>";
    private static final String HAS_NO_LETTER = "#";
    public final class IconAdapter extends BaseAdapter {
        protected LayoutInflater mInflater;

        /**
         * Each row is either one header entry or up to COLUMN_NUM drawable resource ids, stored as
         * strings.
         */
        private ArrayList<ArrayList<String>> mList;

        /**
         * Maps each ruler key to the row index of its header; insertion order keeps the keys in
         * header order for the ruler string.
         */
        protected LinkedHashMap<String,Integer> mCategoryInteger = new LinkedHashMap<String, Integer>();

        private boolean isCategory(String pkg) {
            if (pkg != null) {
                return pkg.startsWith(HEADER_ICON_PREFIX);
            }
            return false;
        }


        public IconAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            setupData();
        }
        /**
         * Example: names "<>A", a1 to a7, "<>B", b1 give rows [<>A], [a1..a5], [a6,a7], [<>B],
         * [b1], with A mapped to row 0 and B to row 3.
         */
        private void setupData() {
            int size;
            if (mList == null) {
                mList = new ArrayList<ArrayList<String>>();
            } else {
                mList.clear();
            }
            ArrayList<String> children = new ArrayList<String>();

            for (int i = 0; i < mIconName.size(); i++) {
                String pkg = mIconName.get(i);
                if (isCategory(pkg)) {
                    // A partly filled icon row is closed first, so each header always starts a row
                    // of its own.
                    size = children.size();
                    if (size > 0) {
                        mList.add(new ArrayList<String>(children));
                        children.clear();
                    }
                    children.add(pkg);
                    size = pkg.length();
                    // headers longer than a single letter are grouped under "#"
                    if (size > 3)
                    {
                        // Only the first long header's row is recorded under "#"; for a one-letter
                        // header such as "<>A", the letter at index 2 becomes the key.
                        if (!mCategoryInteger.containsKey(HAS_NO_LETTER))
                            mCategoryInteger.put(HAS_NO_LETTER, mList.size());
                    }
                    else
                        mCategoryInteger.put("" + pkg.substring(2, 3), mList.size());
                    mList.add(new ArrayList<String>(children));
                    children.clear();
                } else {
                    if (children.size() >= COLUMN_NUM) continue;
                    int resId = 0;

                    if (pkg != null) {
                        // Names with no drawable in the theme package resolve to 0 and are dropped
                        // without taking a grid cell.
                        resId = mResources.getIdentifier(pkg, "drawable", mPackageName);
                    }
                    if (resId > 0) {
                        children.add(String.valueOf(resId));
                        if (children.size() == COLUMN_NUM) {
                            mList.add(new ArrayList<String>(children));
                            children.clear();
                        }
                    }
                }
            }
            // The last row may hold fewer than COLUMN_NUM icons.
            if (children.size() > 0) {
                mList.add(new ArrayList<String>(children));
                children.clear();
            }
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ArrayList<String> apps = mList.get(position);

            // Header rows reuse convertView only if it is a TextView. Icon rows inflate a new item
            // view when convertView is null or a header TextView, so the two row kinds are not
            // mixed up.
            if (apps.size() == 1 && isCategory(apps.get(0))) {
                TextView tv;
                if (convertView instanceof TextView) {
                    tv = (TextView) convertView;
                } else {
                    tv = (TextView)mInflater.inflate(R.layout.text_view_item, null);
                }
                // The "<>" prefix is stripped before the header is shown.
                tv.setText(apps.get(0).substring(2));
                return tv;
            }
            IconSingleListItemView view;
            if (convertView == null||convertView instanceof TextView) {
                view = (IconSingleListItemView)mInflater.inflate(R.layout.single_list_view_item, null);
            } else {
                view = (IconSingleListItemView)convertView;
            }
            view.bind(position, apps, mPackageName,mOnClickListener);
            return view;
        }

    }

    @Override
    public void onRulerChange(String str) {
        if (mIconAdapter == null) return;
        Integer num;
        // A letter with no recorded header is ignored; otherwise the list scrolls its header row
        // to the top with zero offset and zero duration.
        num = mIconAdapter.mCategoryInteger.get(str);
        if (num != null)
            mListView.smoothScrollToPositionFromTop(num.intValue(), 0, 0);
    }

    @Override
    public void removeRulerChange() {
    }
}
