/*
 * Shows a dialog that holds one ad after a memory cleanup, a boost, or a custom popup. The static
 * entry points and the cleanup task set the popup kind, scene, message and arc angle, then call
 * show(). onCreate picks the layout from those fields, and onAttachedToWindow walks an
 * underscore-separated channel order, stopping at the first channel that puts an ad on screen.
 * After that it places the close button, and a custom popup with no ad is dismissed at once.
 * onDismiss records how long the dialog stayed open, destroys the ad, counts shows to open an
 * upgrade screen from time to time, and unregisters the close receiver.
 */
package com.model.s.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriza.AdStatistics;
import com.analytics.tracker.AnalyticsTracker;
import com.galtanix.model.MobiOfferService;
import com.galtanix.model.RecommendAppItem;
import com.galtanix.views.FacebookAdRecommendView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lib.ch.ChargingVersionService;
import com.midelor.prefs.PrefsManager;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.BaseAd;
import com.garnolia.ad.FacebookAd;
import com.garnolia.ad.MixAdController;
import com.garnolia.ad.view.TemplateStyle;
import com.garnolia.ad.view.TemplateView;
import com.model.cleanupwidget.MemoryUtils;
import com.model.clean.widget.ClearViewIconCircle;
import com.model.s.analytics.StatReporter;
import com.model.s.ad.billing.UpgradePrimeDialogActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * A Dialog that is also its own dismiss listener. isProPopup, isChargingPopup, adScene and
 * messageText must be assigned before the first show(), because onCreate reads them when show()
 * first creates the dialog.
 */
@SuppressWarnings({"FieldCanBeLocal", "StringBufferMayBeStringBuilder"})
public final class PopupAdDialog extends Dialog implements DialogInterface.OnDismissListener {

    public static boolean sFlag2;
    static boolean sFlag3;
    // Set to the current time by showCleanResult and showBoostDialog and reset to -1 in onDismiss,
    // so -1 means no popup is pending or open.
    public static long lastShowTime = -1;
    // Target angle in degrees for the loading circle. onAttachedToWindow applies it only in the
    // unlock_screen scene, and the cleanup task replaces it with the measured memory use.
    protected float progressAngle = 270;
    // Copied into messageView during onCreate, so a change made after show() is not displayed.
    protected String messageText = "";
    // Stamped in onCreate and subtracted from the dismiss time in onDismiss to report the stay
    // time.
    long createTime;
    // Together with isChargingPopup this picks the layout, the ad order config and the default
    // scene; both false means the boost result dialog.
    protected boolean isProPopup;
    protected boolean isChargingPopup;
    // The view group that ad views are added to. onCreate finds it inside root_layout, and the ad
    // paths use it without a null check, so every layout must contain it.
    ViewGroup container;
    // Set when a cached ad wraps an interstitial. Either interstitial being non-null hides the
    // close button after the ad is placed.
    com.google.android.gms.ads.InterstitialAd admobInterstitial;
    InterstitialAd fbInterstitial;
    private ViewGroup rootLayout;
    private RelativeLayout titleContainer;
    private WeakReference<Activity> activityRef;
    private TextView messageView;
    private ClearViewIconCircle clearCircleIcon;
    // Placement key passed to AdManager.getAd for pro and charging popups and compared with
    // "boost", "sidebar" and "unlock_screen" to change behaviour; onCreate fills it when it is
    // empty.
    private String adScene;
    private String adPlace;
    // Result of the channel loop. It is also read at the start of onAttachedToWindow, so a
    // re-attach after an ad was shown makes the container visible again.
    boolean adShown;
    // The ad that actually filled the dialog. It is assigned only when placement succeeds and is
    // destroyed in onDismiss unless its type is interstitial.
    private BaseAd currentAd;
    private AdView admobBanner;
    private View closeView;
    private View moreBoostView;
    // Count loaded from preferences in onCreate. onDismiss stores showCount + 1 and tests the
    // loaded value with modulo 10.
    private int showCount = 0;
    // Registered in onCreate and unregistered in onDismiss, so its lifetime matches one showing of
    // the dialog.
    private CloseDialogReceiver closeReceiver = null;
    private static int sShowCount;

    // Only applies the HoloLightAlertDialog theme. Callers configure the fields and call show()
    // themselves.
    public PopupAdDialog(Context context) {
        super(context, R.style.HoloLightAlertDialog);
    }

    // Stamps lastShowTime, then runs the cleanup on the thread pool executor. The dialog itself is
    // created later in the task's onPostExecute on the main thread.
    public static void showCleanResult(Activity activity) {
        lastShowTime = System.currentTimeMillis();
        new CleanupResultTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Builds a boost dialog with the caller's message and arc angle. From JB MR1 on, it skips
    // show() when the activity is destroyed or finishing, because showing a dialog on a dead
    // window fails; isDestroyed does not exist on older versions, so there it always shows.
    public static void showBoostDialog(Activity activity, String messageText, float angle) {
        lastShowTime = System.currentTimeMillis();
        PopupAdDialog dialog = new PopupAdDialog(activity);
        dialog.adScene = "boost";
        dialog.isProPopup = false;
        dialog.progressAngle = angle;
        dialog.messageText = messageText;
        dialog.activityRef = new WeakReference<>(activity);
        if (Utilities.ATLEAST_JB_MR1) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }

    // Ignores non-Activity contexts because the dialog needs an activity window. Otherwise it
    // marks a pro popup for the given scene; onCreate replaces an empty scene with "setting".
    public static void showPopup(Context context, String adScene) {
        if (!(context instanceof Activity)) {
            return;
        }
        PopupAdDialog dialog = new PopupAdDialog(context);

        dialog.adScene = adScene;
        dialog.isProPopup = true;
        dialog.activityRef = new WeakReference<Activity>((Activity) context);
        dialog.show();
    }

    // Tries to fill the container with one self-hosted offer that is not already installed. It
    // returns true only when an offer with an image URL was added to the container. It returns
    // false when the charging-version gate is closed, when loading fails, when every offer is
    // installed, or when the chosen offer has no image.
    private boolean showRecommendAd() {
        Context context = getContext();

        if (!ChargingVersionService.isChargingAllowKKAd(context)) {
            return false;
        }
        ArrayList<RecommendAppItem> itemList = null;
        try {
            // A JSON error leaves itemList null, and the method then falls through to return
            // false.
            itemList = MobiOfferService.loadOffers(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (itemList != null) {
            try {
                // 去掉已安装应用
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(mainIntent, 0);
                    // Joins the package name of every launcher activity into one string, separated
                    // by ";", for the containment test below.
                    StringBuffer buffer = new StringBuffer();
                    for (ResolveInfo resolveInfo : resolveInfoList) {
                        if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null) {
                            buffer.append(resolveInfo.activityInfo.packageName).append(";");
                        }
                    }
                    String content = new String(buffer);
                    // Walks backwards so that removing an element does not shift the indices still
                    // to be visited. The test is a substring match on the joined string, so an
                    // offer is also dropped when its package name appears inside a longer
                    // installed name.
                    for (int closedx = itemList.size() - 1; closedx >= 0; closedx--) {
                        RecommendAppItem item = itemList.get(closedx);
                        String packageName = item.packageName;
                        if (content.contains(packageName)) {
                            itemList.remove(item);
                        }
                    }
                }
            } catch (Exception e) {
                AnalyticsTracker.reportError(context, e);
            }
        }

        if (itemList != null && itemList.size() > 0) {
            // Shuffling and then taking index 0 picks one remaining offer at random.
            Collections.shuffle(itemList);
            RecommendAppItem item = itemList.get(0);

            // This show stat is sent before the image check, so it is also counted when the method
            // then returns false.
            StatReporter.reportTypedStat(context, "fbad_booster_action_para", "show");

            if (!TextUtils.isEmpty(item.imageUrl)) {
                LayoutInflater inflater = LayoutInflater.from(context);
                FacebookAdRecommendView facebookContentView = (FacebookAdRecommendView) inflater.inflate(
                        R.layout.charging_facebook_ad_recommend, container, false);
                facebookContentView.bindItem(item);
                facebookContentView.initViews();
                // Pads the content by 40 dp converted to pixels with the current display metrics.
                facebookContentView.setContentPadding(Utilities.pxFromDp(40, context.getResources().getDisplayMetrics()));
                facebookContentView.refreshViews();
                facebookContentView.setTag(item);

                facebookContentView.setOnClickListener(new RecommendClickListener(this, context));
                container.addView(facebookContentView);
                // A gray container under a white title sets the offer apart from the cleanup
                // header.
                container.setBackgroundColor(context.getResources().getColor(R.color.gray));
                if (null != titleContainer) {
                    titleContainer.setBackgroundColor(Color.WHITE);
                }
                // Reports the show as a self-hosted native ad for the current scene.
                AdStatistics.StatisticsParams params = new AdStatistics.StatisticsParams();
                params.adSource = "our";
                params.adType = "native";
                params.adPlacement = adScene;
                params.adAction = "show";
                params.productName = "S10";
                AdStatistics.report(context, params);
                return true;
            }
        }
        return false;
    }

    // Chooses and places the ad each time the window is attached. Ads are tried only in portrait
    // and only when neither the launcher flags nor prime status turn on the only-show modes. The
    // popup kind picks the channel order from config, and the loop stops at the first channel that
    // shows something. Afterwards the method does bookkeeping and positions the close button,
    // dismisses a custom popup that has no ad, or restyles the boost dialog as a plain result. It
    // finishes with the scale animation.
    @Override
    public final void onAttachedToWindow() {
        Context context2 = getContext();
        Resources resources = context2.getResources();
        final Context context = context2;

        // On a re-attach after an ad was already placed, the container is revealed again before
        // any new work.
        if (clearCircleIcon != null) {
            if (adShown) {
                container.setVisibility(View.VISIBLE);
            }
        }

        boolean portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        boolean primeUser = AppUtil.isPrimeUser(context);
        // Clicking an app item or being a prime user turns on the only-show modes. When
        // onlyShowMixAds is true the whole channel loop is skipped and the reported channel stays
        // "no".
        final boolean onlyShowKKAds = Launcher.mClickAppItemTimes > 0 || primeUser;
        final boolean onlyShowMixAds = Launcher.mShowAd || onlyShowKKAds;

        // Starts as "no" and is replaced only when a channel shows an ad, so the stat at the end
        // says which channel, if any, filled the dialog.
        String showChannel = channelNo;
        if (!onlyShowMixAds && portrait) {
            String ctr;
            // Pro and charging popups read the popup order and boost dialogs read the boost order.
            // A value without "_", such as a single token or an empty string, is replaced by the
            // built-in default order.
            if (isProPopup || isChargingPopup) {
                ctr = ChargingVersionService.getPopupAdCtr(context);
                if (!ctr.contains("_")) {
                    ctr = "admob_mopub_mobvista_yeah_our_bat";
                }
            } else {
                ctr = ChargingVersionService.getBoostAdCtr(context);
                if (!ctr.contains("_")) {
                    ctr = "admob_mopub_mobvista_yeah_our_bat";
                }
            }
            // When the ad cache is disabled no channel is tried, and the channel stat still
            // reports "no".
            if (AdManager.getInstance(context).isCacheEnabled()) {
                // Splitting, for example, "fb_our" yields ["fb", "our"]: the cached ad is tried
                // first, and a self-hosted offer is tried only if that fails.
                String[] cs = ctr.split("_");
                for (String c : cs) {
                    switch (c) {
                        // The fb and admob tokens share one path. Both take whatever cached ad
                        // AdManager holds for the scene and then branch on the ad's own source, so
                        // an fb token can end up showing an admob ad.
                        case channelFb:
                        case channelAdmob: {
                            Context adContext = getContext();
                            AdManager adManager = AdManager.getInstance(adContext);
                            BaseAd ad;
                            // Boost dialogs ask for the "sidebar" or "boost" scene, while pro and
                            // charging popups ask for their own adScene.
                            if (!isChargingPopup && !isProPopup) {
                                if (TextUtils.equals(adScene, "sidebar")) {
                                    ad = adManager.getAd(adContext, "sidebar", adPlace);
                                } else {
                                    ad = adManager.getAd(adContext, "boost", adPlace);
                                }
                            } else {
                                ad = adManager.getAd(adContext, adScene, adPlace);
                            }
                            boolean shown;
                            if (ad != null) {
                                // An admob ad is a MixAdController, and the runtime type of its
                                // wrapped object decides how it is shown: interstitial, banner or
                                // native.
                                if (TextUtils.equals("admob", ad.source)) {
                                    MixAdController admobAd = (MixAdController) ad;
                                    Object adObject = admobAd.getAd();
                                    UnifiedNativeAd nativeAd;
                                    if (adObject instanceof com.google.android.gms.ads.InterstitialAd) {
                                        admobInterstitial = (com.google.android.gms.ads.InterstitialAd) adObject;
                                        nativeAd = null;
                                    } else if (adObject instanceof AdView) {
                                        admobBanner = (AdView) adObject;
                                        nativeAd = null;
                                    } else if (adObject instanceof UnifiedNativeAd) {
                                        nativeAd = (UnifiedNativeAd) adObject;
                                    } else {
                                        nativeAd = null;
                                    }
                                    // An interstitial counts as shown even in the unlock_screen
                                    // scene, where show() is not called on it.
                                    if (admobInterstitial != null) {
                                        if (!TextUtils.equals(adScene, "unlock_screen")) {
                                            admobInterstitial.show();
                                        }
                                        shown = true;
                                    } else if (nativeAd != null) {
                                        TemplateView templateView = (TemplateView) LayoutInflater.from(adContext)
                                                .inflate(R.layout.admob_native_medium_template, container, false);
                                        templateView.applyStyle(new TemplateStyle.NativeAdViewBuilder()
                                                .setBackground(new ColorDrawable(Color.WHITE)).build());
                                        templateView.setNativeAd(nativeAd);
                                        int margin = Utilities.pxFromDp(5.0F, adContext.getResources().getDisplayMetrics());
                                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                                        lp.topMargin += margin;
                                        lp.bottomMargin = margin;
                                        container.postDelayed(new AddAdViewRunnable(this, templateView), 100L);
                                        shown = true;
                                    } else {
                                        // A banner is used only when it is not already attached to
                                        // another parent. The dialog root is narrowed to 300 dp to
                                        // match the banner width.
                                        AdView banner = admobBanner;
                                        if (banner == null || banner.getParent() != null) {
                                            shown = false;
                                        } else {
                                            DisplayMetrics displayMetrics = adContext.getResources().getDisplayMetrics();
                                            int margin = Utilities.pxFromDp(5.0F, displayMetrics);
                                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                                            lp.topMargin += margin;
                                            lp.bottomMargin = margin;
                                            if (rootLayout.getLayoutParams() != null) {
                                                ViewGroup.LayoutParams rootLp = rootLayout.getLayoutParams();
                                                rootLp.width = Utilities.pxFromDp(300.0F, displayMetrics);
                                                rootLayout.setLayoutParams(rootLp);
                                            }
                                            ViewGroup parent = (ViewGroup) admobBanner.getParent();
                                            if (parent != null) {
                                                parent.removeView(admobBanner);
                                            }
                                            container.addView(admobBanner);
                                            shown = true;
                                        }
                                    }
                                    // currentAd is recorded only on success, so onDismiss never
                                    // destroys an ad that was not placed.
                                    if (shown) {
                                        currentAd = ad;
                                    }
                                } else if (!TextUtils.equals("fb", ad.source)) {
                                    shown = false;
                                } else {
                                    // The fb object is either an interstitial or a
                                    // NativeAdsManager; any other type leaves manager null and
                                    // fails unless an interstitial field is already set.
                                    Object adObject = ad.getAd();
                                    if (adObject != null) {
                                        NativeAdsManager manager;
                                        if (adObject instanceof InterstitialAd) {
                                            fbInterstitial = (InterstitialAd) adObject;
                                            manager = null;
                                        } else if (adObject instanceof NativeAdsManager) {
                                            manager = (NativeAdsManager) adObject;
                                        } else {
                                            manager = null;
                                        }
                                        // Same as the admob interstitial: shown in every scene
                                        // except unlock_screen, and counted as shown either way.
                                        if (fbInterstitial != null) {
                                            if (!TextUtils.equals(adScene, "unlock_screen")) {
                                                fbInterstitial.show();
                                            }
                                            shown = true;
                                        } else {
                                            NativeAd nativeAd;
                                            // The next native ad from the manager. Null fails this
                                            // channel, and the loop goes on to the next token.
                                            if (manager != null) {
                                                nativeAd = manager.nextNativeAd();
                                            } else {
                                                nativeAd = null;
                                            }
                                            if (nativeAd == null) {
                                                shown = false;
                                            } else {
                                                FacebookAd fbAd = (FacebookAd) ad;
                                                new NativeAdViewListener(this);
                                                // The FacebookAd helper renders the native ad into
                                                // the container. The root is then narrowed to 300
                                                // dp.
                                                FacebookAd.showNativeAd(fbAd, getContext(), container);
                                                // the native ad layout brings its own close button, hide it
                                                View adClose = container.findViewById(R.id.close);
                                                if (adClose != null) {
                                                    adClose.setVisibility(View.GONE);
                                                }
                                                DisplayMetrics displayMetrics = adContext.getResources().getDisplayMetrics();
                                                if (rootLayout.getLayoutParams() != null) {
                                                    ViewGroup.LayoutParams rootLp = rootLayout.getLayoutParams();
                                                    rootLp.width = Utilities.pxFromDp(300.0F, displayMetrics);
                                                    rootLayout.setLayoutParams(rootLp);
                                                }
                                                // The show stats differ by popup kind. Pro popups
                                                // report their scene, boost dialogs report "boost",
                                                // and charging popups report "enter_launcher", each
                                                // with a matching offer-service record.
                                                StatReporter.reportSimpleStat(adContext, "boost_popup_for_fb_ad");
                                                StatReporter.reportTypedStat(adContext, "fbad_booster_action_para", "show");
                                                // Click events are routed through FbAdListener,
                                                // which is given this dialog and the context.
                                                nativeAd.setAdListener(new AdClickListener(new FbAdListener(this, adContext)));
                                                if (!isProPopup && !isChargingPopup) {
                                                    StatReporter.reportTypedStat(adContext, "ad_boost_show_para", "fb");
                                                }
                                                if (isProPopup) {
                                                    StatReporter.reportTypedStat(adContext, "new_pop_fb_show_place_para", adScene);
                                                    MobiOfferService.recordAdShow(adContext, "", "pro_popup", "", "fb");
                                                } else if (!isChargingPopup) {
                                                    StatReporter.reportTypedStat(adContext, "new_pop_fb_show_place_para", "boost");
                                                    MobiOfferService.recordAdShow(adContext, "", "boost", "", "fb");
                                                } else {
                                                    StatReporter.reportTypedStat(adContext, "new_pop_fb_show_place_para",
                                                            "enter_launcher");
                                                    MobiOfferService.recordAdShow(adContext, "", "charging_popup", "", "fb");
                                                }
                                                shown = true;
                                            }
                                        }
                                    } else {
                                        shown = false;
                                    }
                                    if (shown) {
                                        currentAd = ad;
                                    }
                                }
                            } else {
                                shown = false;
                            }
                            // showChannel is taken from the class of currentAd, not from the
                            // token. An fb token that yields a MixAdController is therefore
                            // reported as "admob".
                            adShown = shown;
                            if (adShown) {
                                BaseAd shownAd = currentAd;
                                if (shownAd instanceof FacebookAd) {
                                    showChannel = channelFb;
                                } else if (shownAd instanceof MixAdController) {
                                    showChannel = channelAdmob;
                                }
                                if (currentAd != null) {
                                    // Logs the placement and the ad type of the shown ad as an
                                    // analytics event.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("ad_place", currentAd.getPlace());
                                    map.put("ad_type", currentAd.adType);
                                    AnalyticsTracker.logEvent(context, "1912_ad_show_p ", map);
                                }
                            }
                            break;
                        }
                        case channelYeah: {
                            adShown = false;
                            if (adShown) {
                                showChannel = channelYeah;
                            }
                            break;
                        }
                        case channelMobvista: {
                            adShown = false;
                            if (adShown) {
                                showChannel = channelMobvista;
                            }
                            break;
                        }
                        // The bat and our tokens both use the self-hosted offer, and both are
                        // reported as "our".
                        case channelBat:
                        case channelOur: {
                            adShown = showRecommendAd();
                            if (adShown) {
                                showChannel = channelOur;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Stops at the first channel that placed an ad; otherwise the next token is
                    // tried.
                    if (adShown) {
                        break;
                    }
                } // for
            } // isCacheEnabled()
            // Sent once per attach in portrait when the only-show modes are off, whether or not an
            // ad was shown.
            StatReporter.reportTypedStat(context, "new_pop_ad_show_channel_para", showChannel);
        } // shouldShowAd

        // Bookkeeping after a successful show: the launcher flag, the popup show record for pro
        // and sidebar, the charging time for charging popups, and the current time in milliseconds
        // for every scene except boost.
        if (adShown) {
            com.model.s.launcher.Launcher.setShowAd();
            if (isProPopup) {
                ChargingVersionService.savePopupAdShow(context);
            } else if (TextUtils.equals(adScene, "sidebar")) {
                ChargingVersionService.savePopupAdShow(context);
            }
            if (isChargingPopup) {
                ChargingVersionService.saveLastShowChargingTime(context);
            }
            if (!TextUtils.equals(adScene, "boost")) {
                PrefsManager.getInstance(context).putLong("launcher_extra_pre_name", "show_popup_ad_times",
                        System.currentTimeMillis());
            }
            // For self-hosted offers the close button moves inside the container. For fb and admob
            // ads it moves to index 0 of the root and is aligned to the end or to the top-right,
            // depending on the root's layout type.
            if (closeView != null) {
                if (!TextUtils.equals(showChannel, channelFb) && !TextUtils.equals(showChannel, channelAdmob)) {

                    // Add the close button to the ad view

                    if (container != null) {
                        ((ViewGroup) (closeView.getParent())).removeView(closeView);
                        container.addView(closeView);
                    }

                } else {
                    if ((ViewGroup) closeView.getParent() != null) {
                        ((ViewGroup) closeView.getParent()).removeView(closeView);
                    }
                    rootLayout.addView(closeView, 0, closeView.getLayoutParams());
                    ViewGroup.LayoutParams params = closeView.getLayoutParams();
                    // The gravity setting depends on the parent type of the layout params. In a
                    // RelativeLayout the head view is also placed below the close button so the
                    // two do not overlap.
                    if (params instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) params).gravity = Gravity.END;
                    } else if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).gravity = Gravity.END;
                    } else if (params instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams lpR = (RelativeLayout.LayoutParams) params;
                        lpR.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        lpR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        // The clear_head view is used first and guide_container is the fallback; a
                        // layout with neither just skips the rule.
                        View view = rootLayout.findViewById(R.id.clear_head);
                        if (view == null) {
                            view = rootLayout.findViewById(R.id.guide_container);
                        }
                        if (view != null) {
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            params2.addRule(RelativeLayout.BELOW, R.id.close);
                        }
                    }
                }

                /** hide close button when show big ad **/
                if ((fbInterstitial != null || admobInterstitial != null)) {
                    closeView.setVisibility(View.GONE);

                }

                // Brought to the front so it draws above the ad. Its dismiss listener from
                // onCreate is replaced by the cancel listener.
                closeView.bringToFront();
                closeView.setOnClickListener(new DialogCancelListener(this));
            }


            // For an interstitial in any scene other than boost, unlock_screen or sidebar, the
            // dialog dismisses itself right after placement and leaves the interstitial on its
            // own.
            if (currentAd != null && TextUtils.equals("interstitial", currentAd.adType) && !"boost".equals(adScene)
                    && !"unlock_screen".equals(adScene) && !"sidebar".equals(adScene)) {
                dismiss();
                long currentTime = System.currentTimeMillis();
                long time = currentTime - lastShowTime;
            }
        } else if (isProPopup || isChargingPopup) {
            // 自定义popup不展示广告→ 完全不展示
            if (rootLayout != null) {
                rootLayout.setVisibility(View.INVISIBLE);
            }
            dismiss();
            return;
        } else {
            // A boost dialog without an ad stays open as a plain cleanup result: no close button,
            // a transparent container, and the title gets the ad-title background.
            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }
            container.setBackgroundColor(0);

            RelativeLayout titleContainer = this.titleContainer;

            final Drawable drawable = resources.getDrawable(R.drawable.clear_ad_title_bg);
            if (titleContainer != null) {
                // setBackground exists from Jelly Bean on; older versions use the deprecated
                // setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    titleContainer.setBackground(drawable);
                } else {
                    //noinspection deprecation
                    titleContainer.setBackgroundDrawable(drawable);
                }
            }
        }
        // In the unlock_screen scene the loading circle animates to progressAngle, and
        // UnlockScreenListener is notified by the animator.
        if (clearCircleIcon != null) {
            if (TextUtils.equals(adScene, "unlock_screen")) {
                clearCircleIcon.getLoadingCircle().setTargetAngle(progressAngle);
                clearCircleIcon.getLoadingCircle().addAnimatorListener(new UnlockScreenListener(this));
            }

            if (adShown) {

                container.setVisibility(View.VISIBLE);
            }
        }
        // Animates the root to full scale over 450 ms each time the window is attached.
        rootLayout.animate().scaleX(1f).scaleY(1f).setDuration(450).start();
        super.onAttachedToWindow();
    }

    // Runs on the first show(). It inflates the layout for the popup kind, finds the views, fills
    // in a default scene, sizes the window, loads the show counter and registers the close
    // receiver. rootLayout and container are required in every layout; the other views are looked
    // up and used only when present.
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context context = getContext();

        // A remote setting can stop taps outside the dialog from closing it.
        if (ChargingVersionService.isPopupClickBlankNotClose(getContext())) {
            setCanceledOnTouchOutside(false);
        }

        // A pro popup uses pro_popup_ad, a charging popup uses charging_popup_ad, and anything
        // else uses the clear_loading layout.
        setContentView(isProPopup ? R.layout.pro_popup_ad :
                isChargingPopup ? R.layout.charging_popup_ad : R.layout.clear_loading);
        messageView = (TextView) findViewById(R.id.clean_circle_message);
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        container = (ViewGroup) rootLayout.findViewById(R.id.container);
        titleContainer = (RelativeLayout) findViewById(R.id.clear_circle_container);

        clearCircleIcon = (ClearViewIconCircle) findViewById(R.id.clear_circle_icon);

        // The circle icon exists only in some layouts. When present, its memory stats are
        // refreshed, its inner icon is hidden and a light track is applied.
        if (clearCircleIcon != null) {
            clearCircleIcon.refreshMemoryStats();
            if (clearCircleIcon.iconView != null) {
                clearCircleIcon.iconView.setVisibility(View.GONE);
            }
            clearCircleIcon.getLoadingCircle().setLightTrack();
        }

        //移除more boost 按钮
        moreBoostView = findViewById(R.id.more_boost);
        if (moreBoostView != null) {
            moreBoostView.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.setText(messageText);
        }
        createTime = System.currentTimeMillis();
        // The close button dismisses by default; onAttachedToWindow swaps in a cancel listener
        // once an ad is shown.
        closeView = findViewById(R.id.close);
        if (closeView != null) {

            closeView.setOnClickListener(new DialogDismissListener(this));
        }

		// Pro popups default to "setting", charging popups to "unlock_screen" and boost dialogs to
		// "boost"; a scene set by the caller is kept.
		if (TextUtils.isEmpty(adScene)) {

			adScene = isProPopup ? "setting" : isChargingPopup ? "unlock_screen" : "boost";
		}

        if (getWindow() != null) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setBackgroundDrawable(null);
                // Halves the decor view's horizontal padding so the dialog can be wider.
                decorView.setPadding(decorView.getPaddingLeft() / 2, decorView.getPaddingTop(),
                        decorView.getPaddingRight() / 2, decorView.getBottom());

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) (rootLayout.getLayoutParams());
                if (lp != null) {
                    // The root takes 88% of the screen width with no side margins; for example,
                    // 1080 px gives (int) 950.4 = 950 px.
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    final double WIDTH_RATE = 0.88;
                    lp.width = (int)(width * WIDTH_RATE);
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    rootLayout.setLayoutParams(lp);
                }
            }

            // A pro popup can be pinned to the top of the screen by a remote setting, and its root
            // top margin is removed in either case.
            if (isProPopup) {
                if (ChargingVersionService.isPopupShowUpper(context)) {
                    WindowManager.LayoutParams wLp = getWindow().getAttributes();
                    if (wLp != null) {
                        wLp.gravity = Gravity.TOP;
                        getWindow().setAttributes(wLp);
                    }
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (rootLayout.getLayoutParams());
                if (params != null) {
                    params.topMargin = 0;
                    rootLayout.setLayoutParams(params);
                }
            }
        }

        showCount = PrefsManager.getInstance(context).getInt("launcher_extra_pre_name", "show_popup_ad_times_count");
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are asked to close, and the
        // receiver then dismisses this popup. A failed registration is ignored, and onDismiss also
        // ignores a failed unregister.
        closeReceiver = new CloseDialogReceiver();
        IntentFilter closeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        try {
            context.registerReceiver(closeReceiver, closeFilter);
        } catch (Exception e) {
        }

        // Registers this dialog as its own dismiss listener so every close path, including
        // dismissals from the receiver and from onAttachedToWindow, runs the cleanup below.
        setOnDismissListener(this);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Clears the pending marker so the next popup starts from -1.
        lastShowTime = -1;

        // 经常性页面停留时间报表
        long stayTimeInMillis = System.currentTimeMillis() - createTime;
        // Integer division truncates to whole seconds; for example, 12,750 ms is reported as "12".
        int stayTime = (int) (stayTimeInMillis / 1000);
        StatReporter.reportTypedStat(getContext(), "boost_fbad_stay_time_para", String.valueOf(stayTime));

        // Only a placed non-interstitial ad is destroyed and counted. Interstitials and failed
        // placements skip both steps.
        if (currentAd != null && !"interstitial".equals(currentAd.adType)) {
            currentAd.destroy(getContext());

            // Scenes other than boost increment the stored counter. The test uses the value loaded
            // in onCreate, so loaded values 0, 10, 20 and so on open the upgrade screen on the
            // 1st, 11th and 21st counted dismissal, unless the user opted out. A count of 0 also
            // marks that first show.
            if (!TextUtils.equals(adScene, "boost")) {
                PrefsManager.getInstance(getContext()).putInt("launcher_extra_pre_name", "show_popup_ad_times_count",
                        showCount + 1);
                if (showCount % 10 == 0) {
                    if (!PrefsManager.getInstance(getContext()).getBoolean("launcher_extra_pre_name",
                            "no_show_popup_prime", false)) {
                        if (showCount == 0) {
                            UpgradePrimeDialogActivity.isFirstShow = true;
                        }
                        UpgradePrimeDialogActivity.start(getContext());
                    }
                }

            }
        }

        Context context = getContext();
        // Unregisters the receiver from onCreate. Exceptions are ignored, for example when
        // registration had failed.
        if (closeReceiver != null) {
            try {
                context.unregisterReceiver(closeReceiver);
            } catch (Exception ignored) {
            }
        }
        // On the first clean in the iOS-style launcher, it sends a broadcast whose action is the
        // package name plus ".show_set_default_dialog_ios", then calls
        // SettingData.setIsFirstClean.
        if (SettingData.getIsFirstClean(getContext())) {
            if (Utilities.IS_IOS_LAUNCHER) {
                Intent intent = new Intent(getContext().getPackageName() + ".show_set_default_dialog_ios");
                getContext().sendBroadcast(intent);
                SettingData.setIsFirstClean(getContext());
            }

        }
    }

    // Tokens matched against the split channel order. "no" is the value reported when no channel
    // shows an ad.
    private static final String channelFb = "fb";
    private static final String channelYeah = "yeah";
    private static final String channelAdmob = "admob";
    private static final String channelOur = "our";
    private static final String channelBat = "bat";
    private static final String channelMobvista = "mobvista";
    private static final String channelNo = "no";

    // Dismisses the popup when system dialogs are asked to close. Exceptions are swallowed because
    // the dialog may no longer be attached to a window.
    private final class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                PopupAdDialog.this.dismiss();
            } catch (Exception ignored) {
            }
        }

    }

    // Frees memory off the main thread, then opens the charging-style popup in the unlock_screen
    // scene. The popup shows the released amount and an arc for the memory still in use.
    static final class CleanupResultTask extends AsyncTask {
        private WeakReference<Activity> activityRef;
        private String text = "";
        /**
         * Default arc used only if doInBackground stops before it computes the real angle.
         */
        private float angle = 60;

        CleanupResultTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            Context context = LauncherApplication.getContext();

            // Free memory is measured before and after killing background apps, and the difference
            // is the amount released.
            long before = MemoryUtils.getAvailableMemory(context);
            long totalMem = MemoryUtils.readTotalMemory();
            MemoryUtils.killBackgroundApps(context);
            long after = MemoryUtils.getAvailableMemory(context);
            long releasedMem = after - before;
            // Used fraction of total memory times 360 degrees; for example, 4096 MB total with
            // 1024 MB free after cleanup gives 3/4 × 360 = 270. The division is in float, so a
            // total of 0 gives NaN or infinity instead of throwing.
            angle = ((float) (totalMem - after) / totalMem) * 360;

            // Shifting by 20 converts bytes to whole megabytes; for example, 157,286,400 bytes
            // gives 150. The absolute value keeps the number positive even when free memory
            // dropped.
            int releasedMB = (int) (Math.abs(releasedMem) >> 20);
            // Only a positive gain produces the "released N MB" message; zero or a drop uses the
            // nothing-to-release text.
            if (releasedMem > 0) {
                text = context.getString(R.string.cleaner_widget_toast_have_release, releasedMB);
            } else {
                text = context.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            try {
                Activity activity = activityRef.get();
                PopupAdDialog dialog = new PopupAdDialog(activity);
                dialog.adScene = "unlock_screen";
                dialog.isChargingPopup = true;
                dialog.progressAngle = angle;
                dialog.messageText = text;
                dialog.activityRef = new WeakReference<Activity>(activity);
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }

}
