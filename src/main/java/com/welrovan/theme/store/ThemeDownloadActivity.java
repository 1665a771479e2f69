/*
 * Shows one theme's detail page, with a pager of preview images, a like toggle and a button that
 * downloads the theme archive and then applies it. onCreate reads the ThemeInfo from the intent
 * and starts BitmapLoadTask to fetch up to three previews. It then either attaches a reward panel
 * or shows a loading dialog, which BitmapLoadTask dismisses once the pager is laid out. The button
 * reports its state through onActionClick: state 0 may require unlocking or a reward before
 * DownloadTask fetches and unzips the archive, and state 2 broadcasts apply requests and runs
 * WallpaperApplyTask. A Handler timeout posted in onCreate is cancelled whenever the loading
 * dialog is hidden, and again on destroy.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalriza.RewardPanel;
import com.analytics.tracker.AnalyticsTracker;
import com.galtanix.stats.EventLogger;
import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.adapter.PreviewPagerAdapter;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ScreenConfig;
import com.welrovan.theme.store.progress.OkHttpClientFactory;
import com.welrovan.theme.store.progress.ProgressInterceptor;
import com.welrovan.theme.store.util.BitmapDecoder;
import com.welrovan.theme.store.util.BitmapUtils;
import com.welrovan.theme.store.util.DisplayUtils;
import com.welrovan.theme.store.util.ErrorReporter;
import com.welrovan.theme.store.util.LoadingDialog;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.welrovan.theme.store.util.ThemeUnzipTask;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.lib.ch.ChargingVersionService;
import com.lib.http.HostSetting;
import com.midelor.util.LauncherUtils;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.BaseAd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets back-button clicks through View.OnClickListener and download-button state changes through
 * PurchaseCallback.onActionClick.
 */
public class ThemeDownloadActivity extends AppCompatActivity
  implements View.OnClickListener, DownLoadButton.PurchaseCallback
{
  // Cancels the pending timeout and dismisses the loading dialog.
  static void hideLoadingDialog(ThemeDownloadActivity activity) {
    // Passing null removes every runnable and message pending on this handler, not only the
    // timeout.
    activity.handler.removeCallbacksAndMessages(null);
    if ((activity.applyDialog != null) && (activity.applyDialog.isShowing())) {
      try {
        // Any exception from dismiss is swallowed, so hiding the dialog never fails the caller.
        activity.applyDialog.dismiss();
      } catch (Exception e) {
      }
    }
  }

  final void showLoadingDialog() {
    // At most one loading dialog is ever created. A later call does nothing while applyDialog is
    // set, even if that dialog has already been dismissed.
    if (this.applyDialog != null) {
      return;
    }

    this.applyDialog = new LoadingDialog(this.context, R.style.b, R.layout.C);
    this.applyDialog.setProgressStyle(0);
    this.applyDialog.setup();
    this.applyDialog.setCancelable(true);
    this.applyDialog.setCanceledOnTouchOutside(false);
    this.applyDialog.setOnDismissListener(new DownloadDialogDismissListener(this));
    this.applyDialog.show();
  }

  @Override
  public final void onActionClick(int state)
  {
    if (!DisplayUtils.isNetworkConnected(getApplicationContext()))
    {
      Toast.makeText(this, R.string.q, Toast.LENGTH_SHORT).show();
      return;
    }

    // State 0 is the download state. An unlocked theme downloads at once. Otherwise, with prime
    // off, the prime screen opens; with a reward panel whose reward is not yet earned, the panel
    // is shown; in every other case the download starts.
    if (state == 0)
    {
      if (RewardPanel.isThemeUnlocked(getApplicationContext()))
        startDownload();
      else if (!KKStoreTabHostActivity.isPrimeEnabled)
      {
        // The explicit package keeps the intent inside this app, and a failed start is only
        // logged.
        Intent pieIntent = new Intent("com.welrovan.PrimeActivity");
        pieIntent.setPackage(getPackageName());
        pieIntent.setFlags(268435456);
        try
        {
          startActivity(pieIntent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      else if (this.rewardAd != null && !this.rewardAd.isRewarded()) {
        this.rewardAd.showPanel();
      } else {
        startDownload();
      }
    } else {
      // Only state 2, reached after a download, is handled here. Any other value, such as the 1
      // that DownloadTask sets while running, is ignored.
      if (state != 2) {
        return;
      }

      // The chosen theme is stored before the broadcasts, so receivers reading ThemeManager see
      // the new package and file name.
      ThemeManager.setThemePackageName(this, this.themeData.packageName);
      ThemeManager.saveThemeFileName(this, this.themeData.name);

      Intent broadcast = new Intent("action_download_and_apply_theme");
      broadcast.putExtra("extra_theme_package_name", this.themeData.packageName);
      broadcast.setPackage(getPackageName());
      sendBroadcast(broadcast);

      // This dialog is separate from applyDialog; onThemeApplied dismisses it when applying ends.
      this.applyDialog2 = new LoadingDialog(this.context, R.style.b, R.layout.C);
      this.applyDialog2.setProgressStyle(0);
      this.applyDialog2.setCancelable(true);
      this.applyDialog2.setup();
      this.applyDialog2.show();
      final Intent apply = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
      apply.putExtra("EXTRA_THEME_FILE_NAME", this.themeData.name);
      apply.putExtra("EXTRA_THEME_PKG", this.themeData.packageName);
      apply.putExtra("EXTRA_THEME_NAME", this.themeData.name);

      apply.setPackage(getPackageName());
      sendBroadcast(apply);

      MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_click_apply");
      // For a theme named " Blue " this yields themeDir + "Blue/wallpaper.jpg", because the name
      // is trimmed.
      String themePath = ThemeFileUtil.themeDir + this.themeData.name.trim() + "/wallpaper.jpg";
      // Without a wallpaper file there is nothing to set, so applying finishes at once.
      if (ThemeFileUtil.exists(themePath))
      {
        new WallpaperApplyTask(this, (byte)0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { themePath });
      } else {
        onThemeApplied();
      }
    }
  }

  public void onBackPressed() {
    // If hidePanel returns true, the press only closes the reward panel and the activity stays
    // open.
    if ((this.rewardAd != null) && (this.rewardAd.hidePanel())) {
      return;
    }
    if (this.backToStore) {
      KKStoreTabHostActivity.startStore(this.context, null, 0, false);
    }
    super.onBackPressed();
  }

  public void onClick(View v) {
    // Only the back button's id is handled. It reopens the store tab when the intent asked for
    // that, then finishes.
    if (v.getId() == R.id.o) {
      if (this.backToStore) {
        KKStoreTabHostActivity.startStore(this.context, null, 0, false);
      }
      finish();
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    // StoreInitializer.init runs before super.onCreate and before any view is created.
    StoreInitializer.init();
    super.onCreate(savedInstanceState);

    setContentView(R.layout.B);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().setFlags(67108864, 67108864);
    }
    setRequestedOrientation(1);
    if (!DisplayUtils.isNetworkConnected(getApplicationContext())) {
      this.handler.removeCallbacksAndMessages(null);
      Toast.makeText(this, R.string.q, Toast.LENGTH_SHORT).show();
    }
    // Posts the error runnable to run after 10000 ms. hideLoadingDialog cancels it once the
    // previews are shown, and onDestroy cancels it on exit.
    this.handler.postDelayed(new ThemeDownloadErrorRunnable(this), 10000);
    // context must be set before showLoadingDialog, which builds its dialog from it.
    this.context = this;
    this.contentLayout = ((LinearLayout)findViewById(R.id.aw));

    this.themeIcon = ((ImageView)findViewById(R.id.ax));
    this.titleView = ((TextView)findViewById(R.id.ay));

    this.topLayout = ((LinearLayout)findViewById(R.id.aj));
    this.nameView = ((TextView)findViewById(R.id.ah));

    this.favoriteIcon = ((ImageView)findViewById(R.id.s));
    this.countView = ((TextView)findViewById(R.id.ag));

    this.downloadButton = ((DownLoadButton)findViewById(R.id.ad));

    this.backButton = ((LinearLayout)findViewById(R.id.o));
    this.favoriteButton = ((LinearLayout)findViewById(R.id.ae));

    this.previewLayout = ((LinearLayout)findViewById(R.id.m));

    this.backToStore = getIntent().getBooleanExtra("back_to_store", false);
    // themeData must be present in the intent, because every later step reads it.
    this.themeData = ((ThemeInfo)getIntent().getSerializableExtra("theme_data"));
    this.titleView.setText(this.themeData.name);

    this.nameView.setText(this.themeData.name);

    this.downloadButton.setPrice(this.themeData.price.doubleValue());
    this.imageUrls = new String[3];

    // Preview 0 is skipped and previews 1 to 3 fill slots 0 to 2. With three previews the loop
    // runs for k = 0 and 1, and slot 2 stays null. Empty URLs also leave their slot null.
    for (int k = 0; (k < 3) && (k < this.themeData.previews.size() - 1); k++)
    {
      int m = k + 1;
      if (!TextUtils.isEmpty((CharSequence)this.themeData.previews.get(m))) {
        this.imageUrls[k] = this.themeData.previews.get(m);
      }

    }

    // The stored count defaults to the server count when nothing is stored for this theme.
    this.likeCount = ThemeManager.getLikeCount(this, this.themeData.name, this.themeData.likeCount);

    this.isFavorite = ThemeManager.isLiked(this, this.themeData.name);
    // A stored count may exceed the server count by at most one, from this user's like. With 40
    // from the server, a stored 41 is kept, while 42 or 39 is reset to 40 and saved.
    if (((this.likeCount - this.themeData.likeCount > 1) || (this.likeCount - this.themeData.likeCount < 0)))
    {
      this.likeCount = this.themeData.likeCount;
      ThemeManager.setLikeCount(this, this.themeData.name, this.likeCount);
    }

    this.countView.setText(this.likeCount + "");

    // The assignment copies the stored liked flag into themeData.isFavorite and then tests it,
    // choosing the filled or empty icon.
    if (this.themeData.isFavorite = this.isFavorite)
      this.favoriteIcon.setImageResource(R.drawable.i);
    else {
      this.favoriteIcon.setImageResource(R.drawable.h);
    }
    this.favoriteButton.setOnClickListener(new FavoriteToggleClickListener(this));

    // Screen height minus status bar, navigation bar, 74dp and 43dp. At density 3 with 1920, 72
    // and 126 px, that gives 1920 - 72 - 126 - 222 - 129 = 1371, and pagerHeight is 0.56 * 1371,
    // or 767.
    this.availableHeight = (ScreenConfig.screenHeight - DisplayUtils.getStatusBarHeight(getResources()) - 
      DisplayUtils.getNavigationBarHeight(this) - 
      DisplayUtils.dp(this, 74.0F) - DisplayUtils.dp(this, 43.0F));

    this.pagerHeight = ((int)(0.56D * this.availableHeight));

    this.bitmapTask = new BitmapLoadTask(this);
    // The URL array is passed as the single element of a String[][], so loadBitmaps finds it at
    // groups[0].
    this.bitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][] { this.imageUrls });

    this.adRewardReceiver = new AdRewardReceiver(this);
    try {
      // Listens on an action prefixed by this package. A failed registration is ignored, which is
      // why onDestroy unregisters inside try.
      registerReceiver(this.adRewardReceiver, new IntentFilter(getPackageName() + "_action_admob_reward"));
    }
    catch (Exception e)
    {
    }

    this.backButton.setOnClickListener(this);

    this.downloadButton.setPurchaseCallback(this);

    MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_click_theme_to_detail");

    String packageName = getPackageName();
    // Four fixed package names count as special launchers and never get the reward panel.
    if ((TextUtils.equals(packageName, "launcher.pie.launcher")) || (TextUtils.equals(packageName, "launcher.mi.launcher")) || (TextUtils.equals(packageName, "launcher.note10.launcher")) || (TextUtils.equals(packageName, "launcher.d3d.launcher")))
    {
      this.isSpecialLauncher = true;
    }

    // This branch returns before showLoadingDialog, so with the reward panel no loading dialog or
    // timeout dialog appears.
    if ((!RewardPanel.ThemeSwitch.isEnabled()) && (!this.isSpecialLauncher))
    {
      this.rewardAd = RewardPanel.getInstance(this);
      // extraData tags the panel with a value chosen per package name; other packages leave it
      // unset.
      if ("com.welrovan.oreo".equals(packageName))
        this.rewardAd.extraData = "oreo_o";
      else if ("com.welrovan.s8.galaxys.launcher".equals(packageName))
        this.rewardAd.extraData = "oreo_s8";
      else if ("launcher.launcher.note".equals(packageName))
        this.rewardAd.extraData = "oreo_n8";
      else if ("com.welrovan.plauncher".equals(packageName)) {
        this.rewardAd.extraData = "oreo_p";
      }

      this.rewardAd.attachTo((ViewGroup)getWindow().getDecorView());
      this.rewardAd.setActivity(this);
      this.rewardAd.showPanel();
      this.rewardAd.visibilityListener = new RewardCallback(this);
      return;
    }
    else if (TextUtils.equals(packageName, "launcher.pie.launcher")) {
      if ((TextUtils.equals(getPackageName(), "launcher.pie.launcher")) && (!RewardPanel.ThemeSwitch.isEnabled()))
      {

        // Loading is requested first, then whatever ad is cached for the "setting" place is
        // fetched. It is shown at once only if it is an interstitial that is already available.
        AdManager.getInstance(this).loadAdForPlace(this, "setting", false);

        this.adHolder = AdManager.getInstance(this).getAdForPlace(this, "setting");
        if ((this.adHolder != null) && ("interstitial".equals(this.adHolder.adType)))
        {
          this.adHolder.setListener(new ThemeDownloadAdCallback(this));
          Object ad = this.adHolder.getAd();
          if (ad != null) {
            if ((ad instanceof InterstitialAd))
              ((InterstitialAd)ad).show();
            else if ((ad instanceof com.google.android.gms.ads.InterstitialAd)) {
              ((com.google.android.gms.ads.InterstitialAd)ad).show();
            }
            // Records the popup show and logs "has"; every path where no ad is shown logs "no".
            ChargingVersionService.savePopupAdShow(this);
            EventLogger.logEvent(this, "new_ad_theme_show_p", "has");
          } else {
            EventLogger.logEvent(this, "new_ad_theme_show_p", "no");
          }
        } else {
          EventLogger.logEvent(this, "new_ad_theme_show_p", "no");
        }
      }
    }

    showLoadingDialog();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // adRewardReceiver is non-null whenever onCreate got this far, but it may not have been
    // registered, so errors are swallowed here.
    if (this.adRewardReceiver != null) {
      try {
        unregisterReceiver(this.adRewardReceiver);
      } catch (Exception e) {
      }
    }
    if (this.handler != null) {
      // Stops the timeout runnable from running after the activity is gone.
      this.handler.removeCallbacksAndMessages(null);
    }

    if (this.adHolder != null) {
      this.adHolder.destroy(this);
    }

    LauncherUtils.cleanUp(this);
  }

  protected void onPause() {
    super.onPause();

    AnalyticsTracker.onPause(this);
  }

  protected void onResume() {
    super.onResume();

    AnalyticsTracker.onResume(this);
  }

  private void onThemeApplied() {
    // The toast appears only while applyDialog2 is still showing. A user who cancelled that dialog
    // gets no message.
    if ((this.applyDialog2 != null) && (this.applyDialog2.isShowing())) {
      try {
        this.applyDialog2.dismiss();
      } catch (Exception e) {
      }
      Toast.makeText(this, "Theme applied, go back to desktop to use", 0).show();
    }
  }

  private void startDownload() {
    // The network is checked again because this method is also reached directly from
    // onActionClick.
    if (!DisplayUtils.isNetworkConnected(getApplicationContext()))
    {
      Toast.makeText(this, R.string.q, Toast.LENGTH_SHORT).show();
      return;
    }
    // A new DownloadTask starts only in state 0. While a download is running the button is in
    // state 1, so repeated taps start nothing.
    if (this.downloadButton.getState() == 0) {
      new DownloadTask(this.themeData.zipUrl, this.themeData.directory, this)
              .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

      MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_click_download");
    }
  }

  private TextView titleView;
  private LinearLayout topLayout;
  private TextView nameView;
  /**
   * Loading dialog shown by onCreate. It is package-visible so the static hideLoadingDialog can
   * reach it.
   */
  LoadingDialog applyDialog;
  private LinearLayout previewLayout;
  private LinearLayout backButton;
  private ImageView themeIcon;
  private LinearLayout contentLayout;
  Context context;
  private LinearLayout favoriteButton;
  /**
   * Set to true only after BitmapLoadTask has filled the pager and hidden the loading dialog.
   */
  public boolean imagesLoaded;
  ThemeInfo themeData;
  private DownLoadButton downloadButton;
  private String[] imageUrls;
  private boolean backToStore;
  boolean isFavorite;
  /**
   * Like count shown in countView, clamped in onCreate against the server count.
   */
  int likeCount;
  TextView countView;
  ImageView favoriteIcon;
  private int pagerHeight;
  private int availableHeight;
  BitmapLoadTask bitmapTask;
  /**
   * Dialog shown while a theme is being applied.
   */
  private LoadingDialog applyDialog2;
  /**
   * Stays null unless onCreate took the reward panel branch.
   */
  private RewardPanel rewardAd;
  private BaseAd adHolder;
  private boolean isSpecialLauncher;
  private BroadcastReceiver adRewardReceiver;
  /**
   * Created along with the activity, so posted work runs on that thread's looper.
   */
  Handler handler = new Handler();

  /**
   * Holds the activity only weakly, so a finished activity can be collected while the wallpaper is
   * still being processed.
   */
  private static final class WallpaperApplyTask extends AsyncTask
  {
    private WeakReference<ThemeDownloadActivity> activityRef;

    private WallpaperApplyTask(ThemeDownloadActivity activity)
    {
      this.activityRef = new WeakReference(activity);
    }

    protected final Object doInBackground(Object[] params)
    {
      String[] paths = (String[])params;
      ThemeDownloadActivity activity = this.activityRef.get();
      // Nothing is decoded or set once the activity is gone or finishing.
      if ((activity == null) || (activity.isFinishing())) {
        return null;
      }
      String path = paths[0];

      // If decoding fails, no wallpaper is set, but onPostExecute still runs and ends the apply
      // step.
      Bitmap bitmap = BitmapDecoder.decodeFileSafely(path);
      if (bitmap == null) {
        return null;
      }

      // The bitmap is cropped to the suggested wallpaper size before being set, and that size is
      // also saved for this path and as the general suggestion.
      PointF suggestSize = WallpaperUtils.getWallpaperSuggest(activity.getResources(), 
        (WindowManager)activity.getSystemService("window"));

      WallpaperUtils.realSetWallpaper(activity, 
        WallpaperUtils.cropWallpaperBitmap(bitmap, suggestSize, null), suggestSize);

      WallpaperUtils.saveSpecialSuggestWallpaperDimension(activity, path, suggestSize);
      WallpaperUtils.saveSuggestWallpaperDimension(activity);
      return null;
    }

    protected final void onPostExecute(Object result)
    {
      ThemeDownloadActivity activity = this.activityRef.get();
      if ((activity == null) || (activity.isFinishing())) {
        return;
      }
      // Dismisses applyDialog2 and shows the applied toast.
      activity.onThemeApplied();
      super.onPostExecute((Void)result);
    }

    /**
     * The byte parameter is ignored; this constructor only delegates.
     */
    WallpaperApplyTask(ThemeDownloadActivity activity, byte unused) { this(activity); }

  }

  static final class BitmapLoadTask extends AsyncTask
  {
    private WeakReference<ThemeDownloadActivity> activityRef;

    BitmapLoadTask(ThemeDownloadActivity activity) {
      this.activityRef = new WeakReference(activity);
    }

    /**
     * Returns null if the activity is gone or the task was cancelled; onPostExecute treats null as
     * a timeout.
     */
    private Bitmap[] loadBitmaps(String[]... groups)
    {
      ThemeDownloadActivity activity = activityRef.get();
      if ((activity == null) || (activity.isFinishing())) {
        return null;
      }

      if (isCancelled()) {
        return null;
      }

      String[] urls = groups[0];
      Context context = activity.getApplicationContext();

      okhttp3.OkHttpClient okClient = OkHttpClientFactory.create(context);

      ProgressInterceptor progressInterceptor = new ProgressInterceptor(okClient, null);

      new Picasso.Builder(context).downloader(progressInterceptor).build();

      int imageCount = 3;
      // Four slots for at most three URLs. The last slot is never filled, and onPostExecute skips
      // it by stopping at length - 1.
      Bitmap[] bitmaps = new Bitmap[imageCount + 1];

      for (int i = 0; i < urls.length; i++)
      {
        if (!TextUtils.isEmpty(urls[i])) {
          try
          {
            // Fetches synchronously on the background thread, after HostSetting resolves the URL.
            Bitmap bitmap = Picasso.with(context).load(HostSetting.resolve(urls[i])).get();
            new StringBuilder().append("get ").append(i).append("end");
            bitmaps[i] = bitmap;
          } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            System.gc();
            activity.finish();
          } catch (IOException e) {
            ErrorReporter.report(e);
            e.printStackTrace();
          }
        }
      }
      return bitmaps;
    }

    protected final Object doInBackground(Object[] params)
    {
      return loadBitmaps((String[][])params);
    }

    protected final void onPostExecute(Object result)
    {
      Bitmap[] bitmaps = (Bitmap[])result;

      super.onPostExecute(bitmaps);

      if (isCancelled()) {
        return;
      }

      ThemeDownloadActivity activity = activityRef.get();
      if ((activity == null) || (activity.isFinishing())) {
        return;
      }

      Context context = activity.getApplicationContext();
      List resultList = new ArrayList();

      // A null result finishes the activity with a time-out toast instead of showing the pager.
      if (bitmaps == null) {
        activity.finish();

        Toast.makeText(context, "Ooops! Time Out,try agian please!", Toast.LENGTH_LONG).show();

        return;
      }

      if (bitmaps[0] != null) {
        // The first preview, when present, also becomes the blurred background of previewLayout.
        BitmapUtils.applyBlurredBackground(bitmaps[0], activity.previewLayout);
      }

      // Null slots are dropped, so the adapter sees only the previews that loaded, in their
      // original order.
      for (int i = 0; i < bitmaps.length - 1; i++) {
        if (bitmaps[i] != null) {
          resultList.add(bitmaps[i]);
        }
      }

      ViewPager vp = (ViewPager)activity.findViewById(R.id.as);

      DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
      int screenWidth = metrics.widthPixels;
      int screenHeight = metrics.heightPixels;

      float ratio = (float) screenHeight / screenWidth;
      DisplayUtils.getStatusBarHeight(activity.getResources());
      int navHeight = DisplayUtils.getNavigationBarHeight(activity);
      int actionBarHeight = DisplayUtils.dp(activity, 43.0F);
      int contentHeight = DisplayUtils.dp(activity, 74.0F);

      // With a 1080x1920 screen at density 3, navigation bar 126, 43dp = 129 and 74dp = 222, this
      // gives 1920 - 126 - 129 - 222 = 1443.
      int containerHeight = screenHeight - navHeight - actionBarHeight - contentHeight;
      if (bitmaps[0] != null)
      {
        int targetInnerHeight = containerHeight - DisplayUtils.dp(activity, 41.0F);

        // The pager width follows the first preview's aspect ratio. From 1443, the inner height is
        // 1443 - 123 = 1320; a 720x1280 preview gives 1320 * 720 / 1280 = 742, plus 42 is 784; the
        // height is 1443, and each side margin is (1080 - 784) / 2 = 148.
        int targetInnerWidth = (int)((float) targetInnerHeight * bitmaps[0].getWidth() / bitmaps[0].getHeight()) + DisplayUtils.dp(activity, 14.0F);
        int targetHeight = targetInnerHeight + DisplayUtils.dp(activity, 41.0F);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetInnerWidth, targetHeight);
        int margin = (screenWidth - targetInnerWidth) / 2;
        params.setMargins(margin, 0, margin, 0);
        params.addRule(12);
        vp.setLayoutParams(params);
      }

      vp.setAdapter(new PreviewPagerAdapter(activity, resultList));
      // A 1920/1080 screen has a ratio of 1.78, so it gets the 13dp page margin (39 px at density
      // 3). Taller screens get 10dp.
      if (ratio <= 1.8F)
      {
        vp.setPageMargin((int)(activity.getResources().getDisplayMetrics().density * 13.0F));
      }
      else
      {
        vp.setPageMargin((int)(activity.getResources().getDisplayMetrics().density * 10.0F));
      }

      vp.setCurrentItem(0);

      // Hiding the dialog also cancels the 10-second timeout posted in onCreate.
      ThemeDownloadActivity.hideLoadingDialog(activity);

      activity.imagesLoaded = true;
    }

    protected final void onPreExecute() {
      super.onPreExecute();
    }
  }

  /**
   * Non-static so it can drive the activity's downloadButton during each phase of the download.
   */
  final class DownloadTask extends AsyncTask
  {
    private final String logTag = "DownLoaderTaskUtil";
    private File targetFile;
    /**
     * Running total of bytes written to the file, published after each write.
     */
    private int downloadedBytes = 0;
    /**
     * Taken from the connection; -1 means the server sent no length.
     */
    private int contentLength;
    private Context context;
    private ThemeDownloadActivity.DownloadTask.ProgressFileOutputStream outputStream;
    private URL url;

    public DownloadTask(String urlString, String saveDir, Context context)
    {
      this.context = context;
      // The save directory is created only when themeDir is missing, and mkdir creates just one
      // level.
      if (!new File(ThemeFileUtil.themeDir).exists())
      {
        new File(saveDir).mkdir();
      }

      try {
        // If the URL cannot be built, url and targetFile stay null. openConnection then throws in
        // downloadFile, which is caught there and returns -1.
        this.url = new URL(HostSetting.resolve(urlString));
        String fileName = new File(this.url.getFile()).getName();
        this.targetFile = new File(saveDir, fileName);

        new StringBuilder().append("out=").append(saveDir).append(", name=").append(fileName).append(",mUrl.getFile()=").append(this.url.getFile()); } catch (Exception e) {
        e.printStackTrace();
      }
    }

    private Long downloadFile()
    {
      long count = 0L;
      try
      {
        URLConnection connection = this.url.openConnection();
        if (connection == null) return 0L;
        if (this.targetFile == null) {
          return 0L;
        }
        this.contentLength = connection.getContentLength();
        // An existing file whose size, read through available(), equals the content length is
        // reused. That returns 0, which onPostExecute treats as success.
        if (this.targetFile.exists()) {
          File file = this.targetFile;
          long fileSize = 0L;
          if (file != null) {
            FileInputStream fis;
            if (file.exists()) {
              fis = new FileInputStream(file);
              fileSize = fis.available();
              fis.close();
            }
          }
          if (fileSize == this.contentLength)
          {
            new StringBuilder().append("file ").append(this.targetFile.getName()).append(" already exits!!");
            return 0L;
          }
        }

        this.outputStream = new ProgressFileOutputStream(this.targetFile);
        // This first update carries two values, 0 and the length in KB. onProgressUpdate acts only
        // on one-value arrays, so it is ignored.
        publishProgress(new Integer[] { Integer.valueOf(0), Integer.valueOf(this.contentLength / 1024) });
        InputStream inputStream = connection.getInputStream();
        count = copyStream(inputStream, this.outputStream);
        // A content length of -1 means the server sent no length, so a short count is only detected
        // when a real length was known. A failed or short copy removes the file and returns -1.
        if ((count < 0) || ((count != this.contentLength) && (this.contentLength != -1)))
        {
          Log.e("DownLoaderTaskUtil", "Download incomplete bytesCopied=" + count + ", length" + this.contentLength);
          this.outputStream.close();
          this.targetFile.delete();
          return -1L;
        }

        this.outputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
        return -1L;
      }
      return Long.valueOf(count);
    }

    private int copyStream(InputStream input, OutputStream output)
    {
      // Copies in 8192-byte chunks and closes both streams whatever happens; it returns the bytes
      // copied, or -1 after an error.
      int size = 8192;
      byte[] buffer = new byte[size];
      int count = 0;

      // ProgressFileOutputStream sits beneath this buffer, so progress is published per buffered
      // chunk of up to 8192 bytes, not per read.
      BufferedInputStream bufferedInputStream = new BufferedInputStream(input, size);
      BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output, size);
     try
      {
        int i;
        while ((i = bufferedInputStream.read(buffer, 0, size)) != -1)
        {
          bufferedOutputStream.write(buffer, 0, i);
          count += i;
        }
        bufferedOutputStream.flush();
      } catch (Exception e) {
        e.printStackTrace();
        count = -1;
      } finally {
        try {
          bufferedOutputStream.close();
          bufferedInputStream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return count;
    }

    protected final Object doInBackground(Object[] d) {
      return downloadFile();
    }

    protected final void onPostExecute(Object result) {
      // A failed download (-1) returns the button to state 0; otherwise it goes to state 2 (apply),
      // including when an existing file was reused.
      if (((Long) result).longValue() < 0L) {
        ThemeDownloadActivity.this.downloadButton.setState(0);
        return;
      }
      // The button moves to state 2 before the cancel check, so a cancelled task still enables
      // applying.
      ThemeDownloadActivity.this.downloadButton.setState(2);
      if (!isCancelled()) {
        String filePath = this.targetFile.getPath();

        // The first dot-separated part of the file name names the unzip folder: "blue.zip" unzips
        // into themeDir + "blue/".
        String[] pp = this.targetFile.getName().split("\\.");
        String unzipDir;
        if (pp[0] != null) {
          unzipDir = ThemeFileUtil.themeDir + pp[0] + "/";
        } else {
          unzipDir = null;
        }

        ThemeUnzipTask unzipTask = new ThemeUnzipTask(filePath, unzipDir, this.context);
        unzipTask.execute(new Void[]{});

        // Re-locks themes and clears the earned reward, so the next download has to be unlocked
        // again.
        RewardPanel.lockTheme(this.context);
        if (ThemeDownloadActivity.this.rewardAd != null)
          ThemeDownloadActivity.this.rewardAd.resetRewarded();
      }
    }

    protected final void onPreExecute()
    {
      if (ThemeDownloadActivity.this.downloadButton != null) {
        // State 1 marks the download as running; startDownload starts nothing new while it is set.
        ThemeDownloadActivity.this.downloadButton.setState(1);
      }
    }

    protected final void onProgressUpdate(Object[] values)
    {
      Integer[] progress = (Integer[])values;
      // One-value updates come from ProgressFileOutputStream. With contentLength 2,000,000 and
      // 500,000 bytes written, the button shows 500,000 * 100 / 2,000,000 = 25.
      if ((ThemeDownloadActivity.this.downloadButton != null) && (progress.length == 1) && (this.contentLength != 0))
      {
        int p = progress[0].intValue();
        ThemeDownloadActivity.this.downloadButton.setProgress(p * 100 / this.contentLength);
      }
    }

    private final class ProgressFileOutputStream extends FileOutputStream
    {
      public ProgressFileOutputStream(File file)
              throws FileNotFoundException
      {
        super(file);
      }

      public final void write(byte[] buffer, int offset, int length) throws IOException
      {
        super.write(buffer, offset, length);
        // Each write adds its length to the task's total before publishing it.
        ThemeDownloadActivity.DownloadTask.this.downloadedBytes += length;
        ThemeDownloadActivity.DownloadTask.this.publishProgress(new Integer[] { Integer.valueOf(ThemeDownloadActivity.DownloadTask.this.downloadedBytes) });
      }
    }
  }
}
