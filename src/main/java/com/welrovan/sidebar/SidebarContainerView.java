/*
 * Builds the sidebar panel by inflating a layout that holds a RecyclerView, filling a tool list
 * (five built-in entries, then up to five saved launchable apps) and handing the tool and news
 * lists to a SidebarAdapter that renders them. News is first read from the cached "News.txt"
 * through AppLauncherUtils. When that cache is empty or expired, NewsFetchTask downloads it on a
 * background thread, writes the cache, and reparses it on the UI thread. A receiver registered in
 * initView gets tool, news, wallpaper and close-system-dialog broadcasts and must be released with
 * unregisterToolsReceiver. startAnimations and stopAnimations drive the views held at fixed
 * adapter positions.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.adapter.NewsAdapter;
import com.welrovan.sidebar.adapter.SidebarAdapter;
import com.welrovan.sidebar.adapter.ToolsAdapter;
import com.welrovan.sidebar.holder.CleanupViewHolder;
import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.welrovan.theme.store.util.DisplayUtils;
import com.welrovan.sidebar.utils.IoUtils;
import com.welrovan.sidebar.utils.NewsParser;
import com.welrovan.sidebar.utils.UrlUtils;
import com.lib.http.HostSetting;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SidebarContainerView extends LinearLayout {

    public static final String TAG = "SidebarContainerView";
    ToolsAdapter toolsAdapter;
    NewsAdapter newsAdapter;
    SidebarAdapter sidebarAdapter;
    /**
     * Holds only the "load_news" flag, which initView reads.
     */
    SharedPreferences newsPrefs;
    public RecyclerView recyclerView;
    /**
     * Query parameters for the news request; only "country" is stored, and the same value filters
     * the parsed news list.
     */
    Bundle params;
    List<BubbleTextView> toolViews;
    List<TimeLabel> newsItems;
    /**
     * Decides whether initView loads news; it is read from newsPrefs, with newsLoadedDefault used
     * when the key is absent.
     */
    boolean loadNews;
    /**
     * After initView this points at either dayIcons or nightIcons, and index i pairs with
     * titleIds[i].
     */
    Drawable[] activeIcons;
    /**
     * Its first entry also sets the display size of icons built by createToolView, so it must be
     * filled before that method runs.
     */
    Drawable[] dayIcons;
    Drawable[] nightIcons;
    int[] titleIds;
    private View rootView;
    private View headerView;
    private View footerView;
    private int backgroundStyle;
    private BroadcastReceiver toolsReceiver;
    /**
     * Fallback for "load_news" when no value has been stored yet.
     */
    public static boolean newsLoadedDefault;

    /**
     * Reads slots saved_tool_0 to saved_tool_4 in order and skips missing or empty ones, so the
     * result holds at most five names in slot order; for example, filled slots 0 and 3 give two
     * entries.
     */
    public static ArrayList<String> loadSavedTools(Context context) {
        ArrayList<String> saved = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("SharedPreTools", Context
                .MODE_PRIVATE);
        for (int i = 0; i < 5; i++) {
            String pkg = prefs.getString("saved_tool_" + String.valueOf(i), null);
            if (!TextUtils.isEmpty(pkg)) {
                saved.add(pkg);
            }
        }
        return saved;
    }

    /**
     * Clears every slot whose value equals pkg, so a name stored in several slots is removed from
     * all of them; commit writes synchronously.
     */
    public static void removeSavedTool(Context context, String pkg) {
        SharedPreferences prefs = context.getSharedPreferences("SharedPreTools", Context
                .MODE_PRIVATE);
        for (int i = 0; i < 5; i++) {
            String oldName = prefs.getString("saved_tool_" + String.valueOf(i), null);
            if (TextUtils.equals(oldName, pkg)) {
                prefs.edit().remove("saved_tool_" + String.valueOf(i)).commit();
            }
        }
    }

    /**
     * Builds a tool entry for the launchable app whose label matches the given name,
     * or returns null if no such app is installed.
     */
    final BubbleTextView createToolView(Context context, String toolName) {
        final PackageManager manager = context.getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every launcher activity is listed, and the match below compares loaded labels, not
        // package names.
        final List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 1);
        BubbleTextView toolView = null;
        for (ResolveInfo resolveInfo : apps) {
            CharSequence label = resolveInfo.loadLabel(manager);
            String name = label.toString();
            // The first activity whose label equals toolName wins, because the loop breaks after
            // building its view.
            if (TextUtils.equals(toolName, name)) {
                toolView = new BubbleTextView(context, resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                toolView.setText(resolveInfo.loadLabel(manager));
                final Drawable icon = resolveInfo.loadIcon(manager);
                // The target size comes from the first built-in day icon so that added apps line
                // up with the built-in entries.
                final int width = dayIcons[0].getIntrinsicWidth();
                final int height = dayIcons[0].getIntrinsicHeight();
                final int mWidth = icon.getIntrinsicWidth();
                final int mHeight = icon.getIntrinsicHeight();
                Bitmap bitmap = null;
                // A BitmapDrawable's bitmap is reused as is. Any other drawable is drawn at its
                // intrinsic size into a new bitmap, using ARGB_8888 when it has transparency and
                // RGB_565 when it is opaque.
                if (icon instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    final int iWidth = icon.getIntrinsicWidth();
                    final int iHeight = icon.getIntrinsicHeight();
                    bitmap = Bitmap.createBitmap(iWidth, iHeight, icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    final Canvas canvas = new Canvas(bitmap);
                    icon.setBounds(0, 0, iWidth, iHeight);
                    icon.draw(canvas);
                }
                final Drawable toolIcon = new BitmapDrawable(bitmap);
                // Compound drawables draw within their bounds, so these bounds scale the app icon
                // to the built-in icon's width and height.
                toolIcon.setBounds(0, 0, width, height);
                toolView.setCompoundDrawables(null, toolIcon, null, null);
                break;
            }
        }

        // Null means no launcher label matched, and initView then drops the saved entry.
        return toolView;
    }


    public SidebarContainerView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * The night flag is committed synchronously under "sidebar_night_key", which
     * SiderBarConfigActivity.onCreate reads to pick its theme.
     */
    public SidebarContainerView(final Context context, boolean isNight) {
        super(context);
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultPreferences.edit().putBoolean("sidebar_night_key", isNight).commit();
        initView(context);
    }

    public static void openConfigScreen(final Context mContext) {
        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(mContext);
    }

    /**
     * Order matters here: the icon arrays must exist before createToolView uses dayIcons[0], and
     * sidebarAdapter must exist before loadNews updates it.
     */
    private void initView(final Context context) {
        newsItems = new ArrayList<>();
        toolViews = new ArrayList<>();
        loadNews = true;
        dayIcons = new Drawable[]{getResources().getDrawable(R.drawable.i), getResources().getDrawable(R.drawable.L),
                getResources().getDrawable(R.drawable.J), getResources().getDrawable(R.drawable.P), getResources().getDrawable(R.drawable.N)};
        nightIcons = new Drawable[]{getResources().getDrawable(R.drawable.j), getResources().getDrawable(R.drawable.M),
                getResources().getDrawable(R.drawable.K), getResources().getDrawable(R.drawable.Q), getResources().getDrawable(R.drawable.O)};
        activeIcons = new Drawable[5];
        titleIds = new int[]{R.string.V, R.string.T, R.string.S, R.string.R, R.string.U};
        LayoutInflater mInflater=LayoutInflater.from(context);
        // The layout is inflated with no parent and is not added to this LinearLayout; it becomes
        // the adapter's header at the end of this method.
        rootView = mInflater.inflate(com.welrovan.sidebar.R.layout.s,null);
        recyclerView = (RecyclerView)rootView.findViewById(com.welrovan.sidebar.R.id.aE);
        backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        // Styles 1, 3 and 4 leave the root background as inflated and hide the footer; any other
        // style shows the header on a white background. getBackgroundStyle never returns 3,
        // because it maps 3 to 1.
        if (backgroundStyle != 1 && backgroundStyle != 3 && backgroundStyle != 4) {
            headerView = rootView.findViewById(com.welrovan.sidebar.R.id.aa);
            headerView.setVisibility(View.VISIBLE);
            rootView.setBackgroundColor(Color.WHITE);
        }
        footerView = rootView.findViewById(com.welrovan.sidebar.R.id.u);
        // The footer takes the navigation bar's height so the list ends above that bar.
        if (DisplayUtils.hasNavigationBar(rootView.getContext())) {
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            layoutParams.height = DisplayUtils.getNavigationBarHeight(rootView.getContext());
            footerView.setLayoutParams(layoutParams);
        }
        if (backgroundStyle == 1 || backgroundStyle == 3 || backgroundStyle == 4) {
            footerView.setVisibility(View.GONE);
        }

        newsPrefs = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
        loadNews = newsPrefs.getBoolean("load_news", newsLoadedDefault);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_tools_view");
        filter.addAction("action_update_tools_view_eye_protection");
        filter.addAction("action_update_loading_news");
        // This action is prefixed with the package name, so only broadcasts built the same way
        // match it.
        filter.addAction(getContext().getPackageName() + "_action_wallpaper_change");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Style 4 is the only one that selects the night icon set.
        if (backgroundStyle == 4) {
            activeIcons = nightIcons;
        } else {
            activeIcons = dayIcons;
        }
        // Registered on the context passed to the constructor; that same context must later be
        // passed to unregisterToolsReceiver.
        toolsReceiver = new SidebarUpdateReceiver(this);
        context.registerReceiver(toolsReceiver, filter);
        // The built-in entries always come first in toolViews, in titleIds order, before any saved
        // apps.
        for (int i = 0; i < titleIds.length; i++) {
            BubbleTextView toolItem = new BubbleTextView(context);
            toolItem.setText(titleIds[i]);
            toolItem.setCompoundDrawables(null, activeIcons[i], null, null);
            toolItem.context = context;
            toolViews.add(toolItem);
        }
        // Saved names that no longer match an installed launcher label are erased from
        // preferences, so they are not looked up again.
        final ArrayList<String> savedTools = loadSavedTools(context);
        if (savedTools.size() > 0) {
            for (String toolName : savedTools) {
                final BubbleTextView createdView = createToolView(context, toolName);
                if (createdView != null) {
                    toolViews.add(createdView);
                } else {
                    removeSavedTool(context, toolName);
                }
            }
        }
        params = new Bundle();
        // The locale's country is lowercased, for example "US" becomes "us". An empty country
        // makes loadNews return without loading.
        String country = getResources().getConfiguration().locale.getCountry();
        params.putString("country", country.toLowerCase());
        toolsAdapter = new ToolsAdapter(context, toolViews);
        newsAdapter = new NewsAdapter(context, newsItems, params.getString("country"));
        sidebarAdapter = new SidebarAdapter(context, toolsAdapter, newsAdapter, newsItems, toolViews, params.getString("country"), loadNews);
        // This overrides the flag passed to the constructor. loadNews switches it to false once
        // parsed items have been set.
        sidebarAdapter.setLoadNews(true);
        recyclerView.setAdapter(sidebarAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        sidebarAdapter.setHeaderView(rootView);
        if (loadNews) {
            loadNews(context);
        }
    }

    /**
     * Uses the cache when it is non-empty and not expired: it parses the cache and pushes the
     * result to the adapter. Otherwise it starts NewsFetchTask, whose onPostExecute repeats the
     * same parsing. Exceptions are printed and swallowed.
     */
    final void loadNews(Context context) {
        try {
            if (params != null) {
                String country = params.getString("country");
                if (TextUtils.isEmpty(country)) {
                    return;
                }
            }
            final String newsString = AppLauncherUtils.readSearchFile("News.txt");
            if (!TextUtils.isEmpty(newsString) && !AppLauncherUtils.isNewsExpired(context)) {
                // Clearing empties the list the adapters were built with. The field is then
                // rebound to the newly parsed list, which is why it is passed to sidebarAdapter
                // explicitly.
                newsItems.clear();
                newsItems = NewsParser.parseNewsList(newsString, params.getString("country"));
                sidebarAdapter.setLoadNews(false);
                sidebarAdapter.setNewsItems(newsItems);
                sidebarAdapter.notifyDataSetChanged();
                return;
            }
            // The endpoint goes through HostSetting.resolve, and the task appends the query built
            // from params.
            new NewsFetchTask().execute(HostSetting.resolve("http://203.0.113.10:8002/news/news.php"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the inflated layout, which is the same view the adapter uses as its header.
     */
    public final View getContainerView() {
        return rootView;
    }

    /**
     * Starts the animations of the tool cards that are currently shown.
     */
    public final void startAnimations() {
        // Adapter positions 2, 3 and 4 hold the cleanup, battery and storage holders.
        // findViewHolderForAdapterPosition gives null for rows not laid out, and the instanceof
        // checks skip those.
        if (sidebarAdapter != null) {
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(2);
            if (holder instanceof CleanupViewHolder) {
                ((CleanupViewHolder) holder).getCleanupToolView().show();
            }
            final RecyclerView.ViewHolder batteryLholder = recyclerView.findViewHolderForAdapterPosition(3);
            if (batteryLholder instanceof ToolViewHolder) {
                ((ToolViewHolder) batteryLholder).getBatteryView().start();
            }
            final RecyclerView.ViewHolder storagelholder = recyclerView.findViewHolderForAdapterPosition(4);
            if (storagelholder instanceof StorageViewHolder) {
                ((StorageViewHolder) storagelholder).getStorageView().start();
            }
        }
    }

    public final void unregisterToolsReceiver(Context context) {
        if (toolsReceiver != null) {
            // Pass the same context the constructor received, since the receiver was registered on
            // that one.
            context.unregisterReceiver(toolsReceiver);
        }
    }

    /**
     * Mirrors startAnimations at the same three positions, stopping or hiding each view that is
     * currently laid out.
     */
    public final void stopAnimations() {
        if (sidebarAdapter != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(2);
            if (holder != null && holder instanceof  CleanupViewHolder) {
                ((CleanupViewHolder) holder).getCleanupToolView().hide();
            }
            holder = recyclerView.findViewHolderForAdapterPosition(3);
            if (holder != null && holder instanceof  ToolViewHolder) {
                ((ToolViewHolder) holder).getBatteryView().stop();
            }
            holder = recyclerView.findViewHolderForAdapterPosition(4);
            if (holder != null && holder instanceof StorageViewHolder) {
                ((StorageViewHolder) holder).getStorageView().stop();
            }
        }
    }

    /**
     * Downloads the news response into "News.txt" on a background thread. It returns nothing, so
     * onPostExecute judges the result only by what the file holds.
     */
    final class NewsFetchTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final String... args) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;
            InputStream is = null;

            try {
                URL url;
                try {
                    // Appends params as a query, with each value passed through UrlUtils.encodeUrl
                    // and each key added unencoded. For example, country "us" gives the base URL
                    // followed by "?country=us".
                    if(params!=null) {

                        Bundle bundle = params;
                        String str = args[0];
                        StringBuffer sb = new StringBuffer();
                        sb.append(str);
                        if (bundle != null) {
                            Iterator iterator = bundle.keySet().iterator();
                            if (iterator.hasNext()) {
                                sb.append("?");
                            }
                            while (iterator.hasNext()) {
                                str = (String) iterator.next();
                                sb.append(str);
                                sb.append("=");
                                str = bundle.getString(str);
                                if (str != null) {
                                    sb.append(UrlUtils.encodeUrl(str));
                                }
                                if (iterator.hasNext()) {
                                    sb.append("&");
                                }
                            }
                        }
                        url = new URL(sb.toString());
                    }else{
                        url = new URL(args[0]);
                    }
                } catch (Exception ignored) {
                    url = null;
                }

                conn = (HttpURLConnection)url.openConnection();
                // Connect and read timeouts are 12 and 10 seconds, and the no-cache headers ask
                // for a fresh response rather than a cached one.
                conn.setConnectTimeout(12000);
                conn.setReadTimeout(10000);
                conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
                conn.addRequestProperty("Pragma", "no-cache");
                conn.setRequestMethod("GET");
                conn.connect();
                is = conn.getInputStream();
                reader = null;
                try {
                    StringBuffer responseBuffer = new StringBuffer();
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                    // Lines are joined without separators. The file is written only when the end
                    // of the stream is reached, so a failed read leaves the earlier cache in
                    // place.
                    while(true) {
                        String line = reader.readLine();
                        if (line == null) {
                            AppLauncherUtils.writeSearchFile((new String(responseBuffer)), "News.txt");
                            break;
                        }

                        responseBuffer.append(line);
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            } finally {
                // Stream, reader and connection are released whether the download succeeded or
                // not.
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(reader);
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            final String newsString = AppLauncherUtils.readSearchFile("News.txt");
            if (!TextUtils.isEmpty(newsString)) {
                newsItems.clear();
                newsItems = NewsParser.parseNewsList(newsString, params.getString("country"));
                sidebarAdapter.setLoadNews(false);
                sidebarAdapter.setNewsItems(newsItems);
                sidebarAdapter.notifyDataSetChanged();
            }
        }
    }
}
