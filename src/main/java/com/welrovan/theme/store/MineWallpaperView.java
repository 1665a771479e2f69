/*
 * Shows the user's saved wallpaper files in a grid whose first tile is an "add" tile, and gathers
 * installed launcher theme packages whose wallpapers it can copy into a cache folder.
 * onCreateContent registers a receiver for the theme install/update action, starts a
 * ReloadRunnable thread, loads the saved paths and attaches WallpaperAdapter and the click
 * listeners to the grid. pickWallpaperImages opens the system image picker, and onActivityResult
 * passes the chosen image on to WallpaperSetActivity. The static helpers take the view as an
 * argument and work on its themes list and receiver field; loadInstalledThemes must run before
 * cacheThemeWallpapers, because themes starts null. onPause unregisters the receiver once and
 * clears the field.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ScreenConfig;
import com.welrovan.theme.store.util.CloseUtil;
import com.welrovan.theme.store.util.StoreInitializer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineWallpaperView extends TabView {
  private GridView gridView;
  WallpaperAdapter adapter;
  List<String> wallpaperPaths;
  ArrayList<WallpaperInfo> wallpapers;
  private ColorDrawable placeholderColor;
  List<ThemeInfo> themes;
  Activity activity;
  BroadcastReceiver installReceiver = new WallpaperChangeReceiver(this);
  private AdapterView.OnItemClickListener clickListener = new MineWallpaperItemClickListener(this);
  private AdapterView.OnItemLongClickListener longClickListener= new MineWallpaperItemLongClickListener(this);

  final class WallpaperAdapter extends BaseAdapter {

    /**
     * These fields are set when the adapter is built. Width is (screenWidth - 6) / columns, so a
     * 1080 px screen with 3 columns gives 358, and height equals width, which makes the tiles
     * square.
     */
    int columnCount = getContext().getResources().getInteger(R.integer.wallpaper_grid_columns);
    int itemWidth = (ScreenConfig.screenWidth - 6) / columnCount;
    int itemHeight = (int) (1.0F * this.itemWidth);

    private WallpaperAdapter() {}

    // Position 0 is the "add" tile; every other position shows a saved wallpaper.
    private boolean bindThumbnail(View parent, int position) {
      // Position 0 returns false so the add layout is left as it is. Any other position maps to
      // path index position - 1, so position 3 shows wallpaperPaths.get(2).
      if(position == 0){
        return false;
      } else {
        ImageView wallView = (ImageView) parent.findViewById(R.id.wallpaper_thumbnail);
        // A recycled add tile has no thumbnail view. Returning false here makes getView inflate a
        // wallpaper layout instead.
        if (wallView == null) {
          return false;
        }
        // Picasso decodes the file at tile size, crops it to the centre and shows the grey
        // placeholder until the image is loaded.
        Picasso.with(activity).load(Uri.fromFile(new File(wallpaperPaths.get(position - 1)))).resize(itemWidth, itemHeight).centerCrop().placeholder(placeholderColor).into(wallView);
        String filePath = wallpaperPaths.get(position - 1);
        // The tag is the file name without ".png", so "/a/blue.png" becomes "blue".
        parent.setTag(new File(filePath).getName().replace(".png", ""));
        return true;
      }
    }

    /**
     * The extra slot is the add tile, so an empty path list still shows one tile.
     */
    public final int getCount() {
      return wallpaperPaths.size() + 1;
    }

    public final Object getItem(int position) {
      return position;
    }

    public final long getItemId(int position) {
      return position;
    }

    /**
     * A recycled view is reused only when its root id matches the layout this position needs,
     * because the add tile and the wallpaper tiles use different layouts. Each new inflation gets
     * its height set to itemHeight.
     */
    public final View getView(int position, View parent, ViewGroup viewgroup) {
      if (parent == null) {
        if(position == 0){
          parent = LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_add_item, viewgroup, false);
          parent.getLayoutParams().height = this.itemHeight;
        } else {
          parent = LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_item, viewgroup, false);
          parent.getLayoutParams().height = this.itemHeight;
        }
      } else {
        if(position == 0){
          int id = parent.getId();
          if(id != R.id.mine_wallpaper_add){
            parent = LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_add_item, viewgroup, false);
            parent.getLayoutParams().height = this.itemHeight;
          }
        } else {
          int id = parent.getId();
          if(id != R.id.mine_wallpaper_item){
            parent = LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_item, viewgroup, false);
            parent.getLayoutParams().height = this.itemHeight;
          }
        }
      }
      // This is a fallback for a wallpaper position whose view could not be bound: it inflates a
      // fresh wallpaper layout and binds it again.
      if(!bindThumbnail(parent, position)){
        if(position != 0){
          parent = LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_item, viewgroup, false);
          parent.getLayoutParams().height = this.itemHeight;
          bindThumbnail(parent, position);
        }
      }
      return parent;
    }
  }

  public final class WallpaperInfo {
    public String path;
    public String style;
  }

  /**
   * Each constructor casts the context to Activity, so a context that is not an Activity throws
   * ClassCastException. The layout is inflated at once so that findViewById in onCreateContent can
   * find the grid.
   */
  public MineWallpaperView(Context context){
    super(context);
    this.activity = (Activity)context;
    inflateLayout();
  }

  public MineWallpaperView(Context context, AttributeSet attrs){
    super(context, attrs);
    this.activity = (Activity)context;
    inflateLayout();
  }

  public MineWallpaperView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    this.activity = (Activity)context;
    inflateLayout();
  }

  /**
   * Wraps each path in a WallpaperInfo with style "normal", keeping the input order.
   */
  private ArrayList<WallpaperInfo> buildWallpaperList(List<String> wallpaperPaths){
    ArrayList<WallpaperInfo> wallpaperList = new ArrayList<>();
    for (String filePath : wallpaperPaths) {
      WallpaperInfo wallpaper = new WallpaperInfo();
      wallpaper.path = filePath;
      File file = new File(filePath);
      String fileName = file.getName().replace(".png", "");
      wallpaper.style = "normal";
      wallpaperList.add(wallpaper);
    }
    return wallpaperList;
  }

  // Adds each resolved theme package that is not listed yet.
  final void scanThemePackages(PackageManager pm, List<ResolveInfo> resolveInfos) {
    for (int i = 0; i < resolveInfos.size(); i++) {
      ResolveInfo resolveInfo = resolveInfos.get(i);
      List<ThemeInfo> list = this.themes;
      String string = resolveInfo.activityInfo.packageName;
      boolean flag = false;
      Iterator<ThemeInfo> it = list.iterator();
      while (it.hasNext()) {
        if (TextUtils.equals(it.next().packageName, string)) {
          flag = true;
          break;
        }
      }
      if (!flag) {
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.name = resolveInfo.activityInfo.loadLabel(pm).toString();
        themeInfo.packageName = resolveInfo.activityInfo.packageName;
        themeInfo.wallpaperPath = StoreInitializer.basePath + "Cache/" + themeInfo.name + ".jpg";
        this.themes.add(themeInfo);
      }
    }
  }

  // Copies the wallpaper drawable named by the theme's "theme_wallpaper" string into the cache file.
  private boolean saveWallpaperToCache(ThemeInfo themeInfo) {
    boolean bool = true;
    InputStream in = null;
    FileOutputStream fileOutputStream = null;
    BufferedOutputStream bufferedOutputStream = null;
    try {
      Context ctx =  activity.createPackageContext(themeInfo.packageName, 2);
      Resources resources = ctx.getResources();
      int identify = resources.getIdentifier("theme_wallpaper", "string", themeInfo.packageName);
      if (identify <= 0) {
        bool = false;
      } else {
        // getIdentifier returns 0 when there is no match, and that case is reported as false
        // without creating a cache file.
        int index = resources.getIdentifier(resources.getString(identify), "drawable", themeInfo.packageName);
        if (index <= 0) {
          bool = false;
        } else {
          in = resources.openRawResource(index);
          fileOutputStream = new FileOutputStream(new File(themeInfo.wallpaperPath));
          bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
          // Copies one byte at a time. The second loop stops when read() returns -1 at end of
          // stream.
          while (in.available() >= 1024) {
            bufferedOutputStream.write(in.read());
          }
          while (true) {
            int read;
            if ((read = in.read()) == -1){
              break;
            }
            bufferedOutputStream.write(read);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      bool =  false;
    } finally {
      // Runs on success and on failure, so streams opened before an exception are still closed.
      CloseUtil.closeQuietly(in);
      CloseUtil.closeQuietly(bufferedOutputStream);
      CloseUtil.closeQuietly(fileOutputStream);
    }
    return bool;
  }

  private void inflateLayout() {
    LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_view, this, true);
  }

  /**
   * Clearing the field makes onPause skip the unregister. This method always returns null.
   */
  static BroadcastReceiver releaseInstallReceiver(MineWallpaperView view) {
    view.installReceiver = null;
    return null;
  }

  static void loadInstalledThemes(MineWallpaperView view) {
    // The existing list is reused and cleared, so running this again replaces the earlier results
    // instead of adding to them.
    List<ThemeInfo> themes = view.themes;
    if (themes != null) {
      themes.clear();
    } else {
      view.themes = new ArrayList<>();
    }
    try {
      PackageManager pm = view.activity.getPackageManager();
      // The query order sets the order of the list and decides which query's label a duplicate
      // package keeps.
      view.scanThemePackages(pm, pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
      view.scanThemePackages(pm, pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
      view.scanThemePackages(pm, pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
      Intent intent = new Intent("android.intent.action.MAIN");
      intent.addCategory("com.fede.launcher.THEME_ICONPACK");
      view.scanThemePackages(pm, pm.queryIntentActivities(intent, 0));
      Intent intent2 = new Intent("android.intent.action.MAIN");
      intent2.addCategory("com.anddoes.launcher.THEME");
      view.scanThemePackages(pm, pm.queryIntentActivities(intent2, 0));
    } catch (Exception | OutOfMemoryError e) {
      // A failed query keeps the themes found so far.
    }
  }

  /**
   * The return value of each copy is ignored, so a theme that fails does not stop the others from
   * being copied.
   */
  static void cacheThemeWallpapers(MineWallpaperView view) {
    for (ThemeInfo themeInfo : view.themes) {
      view.saveWallpaperToCache(themeInfo);
    }
  }

  static void pickWallpaperImages(MineWallpaperView view) {
    Intent intent;
    // From API 19 on, OPEN_DOCUMENT with the openable category is used, except on one device
    // brand, which falls back to GET_CONTENT like older releases. Request code 1 is the one
    // onActivityResult checks.
    if (Build.VERSION.SDK_INT >= 19 && !TextUtils.equals("Xiaomi", Build.BRAND)) {
      intent = new Intent("android.intent.action.OPEN_DOCUMENT");
      intent.addCategory("android.intent.category.OPENABLE");
    } else {
      intent = new Intent("android.intent.action.GET_CONTENT");
    }
    intent.setType("image/*");
    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
    view.activity.startActivityForResult(intent, 1);
  }

  @Override
  public final void onActivityResult(int cancel, int result, Intent data) {
    // The request code must be 1 and the result must be -1 (RESULT_OK). A single pick arrives in
    // getData and a multiple pick arrives in ClipData. Either is passed on with the same request
    // code. When data is null the method returns without calling super.
    if (cancel == 1 && result == -1) {
      if (data == null) {
        return;
      } else {
        if (data.getData() != null) {
          Intent intent = new Intent(activity, WallpaperSetActivity.class);
          intent.setData(data.getData());
          activity.startActivityForResult(intent, 1);
        } else if (data.getData() == null && data.getClipData() != null) {
          // Takes the first picked URI from the ClipData's items.
          Intent intent = new Intent(activity, WallpaperSetActivity.class);
          intent.setData(data.getClipData().getItemAt(0).getUri());
          activity.startActivityForResult(intent, 1);
        }
        super.onActivityResult(cancel, result, data);
      }
    } else {
      super.onActivityResult(cancel, result, data);
    }
  }

  @Override
  public final void onCreateContent(Bundle savedInstanceState) {
    super.onCreateContent(savedInstanceState);
    // Registered here and unregistered in onPause.
    activity.registerReceiver(this.installReceiver, new IntentFilter("action_theme_install_update"));
    new Thread(new ReloadRunnable(this)).start();
    wallpaperPaths = StoreInitializer.getWallpaperPaths();
    wallpapers = buildWallpaperList(wallpaperPaths);
    // A semi-transparent grey that is shown while thumbnails load.
    placeholderColor = new ColorDrawable(Color.parseColor("#55666666"));
    gridView = findViewById(R.id.wallpaper_grid);
    adapter = new WallpaperAdapter();
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(clickListener);
    gridView.setOnItemLongClickListener(longClickListener);
  }

  @Override
  protected final void onPause() {
    super.onPause();
    // The null check stops a second unregister, which would throw IllegalArgumentException for a
    // receiver that is no longer registered.
    if (installReceiver != null) {
      activity.unregisterReceiver(installReceiver);
      installReceiver = null;
    }
  }
}
