/*
 * Builds one shared registry of ad objects from a JSON config string from MixAdIntentService,
 * indexed by place, by placement id and as a flat list, and answers lookups and load requests
 * against it. The constructor starts that service, parses the config, rolls the daily request,
 * show and click counters in the "charging_version_name" preferences over to a new day, and reads
 * the daily caps. getAd and loadAdForPlace walk a place's list and fall back to the fixed places
 * "banner_4", "chaye_4", "fb_chaye_4", "chaye_2", "banner_2" and "setting". Loads are deferred as
 * Runnable tasks posted to one Handler. preloadAds and showUnlockAds re-parse the config when the
 * registry is empty and return early when caching is off.
 */
package com.garnolia.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.galtanix.stats.EventLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lib.ch.ChargingVersionService;
import com.midelor.prefs.PrefsManager;
import com.garnolia.ad.util.AdDebugLog;
import com.garnolia.ad.service.MixAdIntentService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {
    /**
     * Set in loadConfig only when "ad_g_appid" is non-empty and not "0", and then passed to
     * MobileAds.initialize.
     */
    public static String googleAppId = "";
    /**
     * When true, isFromPlayStore returns true whatever the installer is.
     */
    public static boolean debugMode = false;

    /**
     * Built lazily by getInstance; the Context of the first call builds it, and Contexts passed
     * later are ignored.
     */
    private static AdManager instance;

    public static Context appContext;
    /**
     * Written only by checkLauncherPackage; it stays true until that method reads the asset and
     * finds no match.
     */
    static boolean launcherPkgMatch = true;
    /**
     * Caches the installer check: once true it is never recomputed, while a false result is
     * retried on every isFromPlayStore call.
     */
    private static boolean vendingInstalled;

    /**
     * Per-day caps for requests, shows and clicks, read from ChargingVersionService when the
     * singleton is built.
     */
    protected static int adReqMax, adShowMax, adClickMax;

    /**
     * Maps each place name to its ads in config order; getAd shuffles and sorts these lists in
     * place, so their order changes between calls.
     */
    private HashMap<String, ArrayList<BaseAd>> adsByPlace = new HashMap<>();
    /**
     * Holds the first ad seen for each placement id; later ads with the same id get it as their
     * delegate and do not replace it.
     */
    private HashMap<String, BaseAd> adsById = new HashMap<>();
    /**
     * Holds every ad built from the config in config order, duplicates by placement id included;
     * it is used when no place is given.
     */
    private ArrayList<BaseAd> allAds = new ArrayList<>();

    /**
     * Read from "ad_priority_source". Only "0" turns off sorting by source; a missing key gives ""
     * from optString, which is not "0", so sorting still runs.
     */
    String prioritySource = "0";

    /**
     * Created in the constructor on the calling thread's Looper; every deferred load and refresh
     * goes through it.
     */
    private Handler handler;

    /**
     * Comes from "ad_cache_f" > 0. It stays true when the config is empty, because loadConfig then
     * never sets it.
     */
    private boolean cacheEnabled = true;

    /**
     * Returns the single shared instance; the first call runs the whole constructor, including the
     * config parse and the daily counter rollover.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    private AdManager(Context context) {
        MixAdIntentService.start(context);

        handler = new Handler();
        // The maps are freshly initialised at this point, so the parse always runs here. A
        // JSONException is printed, and any ads added before it stay registered.
        if (adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        SharedPreferences preferences = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        // Day of year of the last upload; 0 means nothing has been stored yet.
        int uploadDay = preferences.getInt("upload_current_day", 0);
        // Only the day of year is compared, so a change from 45 to 46, or from 365 to 1 across a
        // year end, both count as a new day.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        // On the first run, today is recorded and nothing is uploaded.
        if (uploadDay == 0) {
            PrefsManager.getInstance(context).putInt("charging_version_name", "upload_current_day", currentDay);
        } else if (currentDay != uploadDay) {
            // 上传数据
            String filledPara = preferences.getInt("daily_req_ad_filled", 0) + "";
            // Each counter is logged as its decimal string, "0" if it was never incremented.
            EventLogger.logEvent(context, "ad_req_filled_para", filledPara);
            String noFilledPara = preferences.getInt("daily_req_ad_no_filled", 0) + "";
            EventLogger.logEvent(context, "ad_req_no_filled_para", noFilledPara);
            String showPara = preferences.getInt("daily_show_ad", 0) + "";
            EventLogger.logEvent(context, "ad_show_para", showPara);
            String clickPara = preferences.getInt("daily_click_ad", 0) + "";
            EventLogger.logEvent(context, "ad_click_para", clickPara);

            // Stores today and removes all four counters in one commit, so incrementDailyCount
            // starts the new day from 0.
            PrefsManager.getInstance(context)
                    .setInt("charging_version_name", "upload_current_day", currentDay)
                    .remove2("charging_version_name", "daily_click_ad")
                    .remove2("charging_version_name", "daily_show_ad")
                    .remove2("charging_version_name", "daily_req_ad_no_filled")
                    .remove2("charging_version_name", "daily_req_ad_filled")
                    .commit("charging_version_name");
        }

        // The static field keeps the application context rather than the Context that was passed
        // in.
        appContext = context.getApplicationContext();

        adReqMax = ChargingVersionService.getAdReqMax(context);
        adShowMax = ChargingVersionService.getAdShowMax(context);
        adClickMax = ChargingVersionService.getAdClickMax(context);

        // Primes the vendingInstalled cache; the returned value is not used here.
        isFromPlayStore(context);
    }

    /**
     * Reads the top-level keys, then builds one ad for each valid entry of the "ads" array. An
     * empty config string changes nothing. If "ads" is missing, optString returns "" and new
     * JSONArray("") throws a JSONException, which callers catch.
     */
    private void loadConfig(Context context) throws JSONException {
        String adsConfig = MixAdIntentService.getAdsConfig(context);

        if (!TextUtils.isEmpty(adsConfig)) {
            JSONObject json = new JSONObject(adsConfig);

            prioritySource = json.optString("ad_priority_source");

            // An empty or "0" app id leaves googleAppId unchanged and skips MobileAds
            // initialisation.
            String appid = json.optString("ad_g_appid");
            if (!TextUtils.isEmpty(appid)) {
                if (!TextUtils.equals(appid, "0")) {
                    googleAppId = appid;
                    MobileAds.initialize(context, googleAppId);
                }
            }
            cacheEnabled = json.optInt("ad_cache_f") > 0;

            String jsonArray = json.optString("ads");

            JSONArray ja = new JSONArray(jsonArray);
            for (int p = 0; p < ja.length(); p++) {
                JSONObject jo = ja.optJSONObject(p);
                if (jo != null) {
                    String place = jo.optString("ad_place");
                    String src = jo.optString("ad_source");
                    String adType = jo.optString("ad_type");
                    String pid = jo.optString("ad_pid");
                    // Defaults to 1, so a missing "ad_req_tongyi" leaves the ad enabled; in this
                    // class, enabled is checked only by preloadAds.
                    boolean reqTongyi = jo.optInt("ad_req_tongyi", 1) > 0;

                    // AdMob ids use underscores in the config; for example "a_b_c" becomes
                    // "a/b/c".
                    if (TextUtils.equals(src, "admob")) {
                        pid = pid.replace("_", "/");
                    }

                    BaseAd.AdInfo adInfo = new BaseAd.AdInfo();
                    adInfo.network = src;
                    adInfo.placementId = pid;
                    adInfo.place = place;
                    adInfo.adType = adType;
                    adInfo.enabled = reqTongyi;

                    BaseAd bean = null;
                    // An entry is skipped if any of source, pid, place or type is empty, or if the
                    // pid is "0".
                    if (!TextUtils.isEmpty(adInfo.network)
                            && !TextUtils.isEmpty(adInfo.placementId)
                            && !TextUtils.isEmpty(adInfo.place)
                            && !TextUtils.isEmpty(adInfo.adType)
                            && !TextUtils.equals(adInfo.placementId, "0")
                            ) {
                        // Any source other than "admob", unknown ones included, becomes a
                        // FacebookAd.
                        if (TextUtils.equals(adInfo.network, "admob")) {
                            bean = new MixAdController();
                        } else {
                            bean = new FacebookAd();
                        }
                        bean.placementId = adInfo.placementId;
                        bean.source = adInfo.network;
                        bean.place = adInfo.place;
                        bean.adType = adInfo.adType;
                        bean.enabled = adInfo.enabled;
                    }

                    if (bean != null) {
                        allAds.add(bean);
                        // For a duplicate placement id, the new ad is still listed under its place
                        // but delegates to the first ad registered with that id.
                        BaseAd exists = adsById.get(bean.placementId);
                        if (exists != null) {
                            bean.setDelegate(exists);
                        } else {
                            adsById.put(bean.placementId, bean);
                        }

                        ArrayList<BaseAd> list = adsByPlace.get(place);
                        if (list == null) {
                            list = new ArrayList<>();
                            adsByPlace.put(place, list);
                        }
                        list.add(bean);
                    }
                }
            }
        }
    }

    public final BaseAd getAdForPlace(Context context, String place) {
        return getAd(context, place, null);
    }

    /**
     * With no place, scans allAds in order and returns the first ready ad whose source matches
     * src, or any ready ad if src is empty. Every ad passed over first, matching or not, gets a
     * load scheduled at 2000, 4000, 6000 ms and so on. For example, if the third ad is ready, the
     * first two load after 2 s and 4 s. With a place, see below; null means nothing is ready.
     */
    public final BaseAd getAd(Context context, String place, String src) {
        if (TextUtils.isEmpty(place)) {
            if (allAds.size() <= 0) {
                return null;
            }

            int j = 1;
            for (int i = 0; i < allAds.size(); i++) {
                BaseAd bean = allAds.get(i);
                "getAd bean: ".concat(String.valueOf(bean));
                AdDebugLog.log();
                if (TextUtils.isEmpty(src) || TextUtils.equals(bean.source, src)) {
                    if (bean.isReady()) {
                        return bean;
                    }
                }
                if (handler != null) {
                    // delay
                    handler.postDelayed(new LoadAdOnGetTask(this, bean, context), j * 2000);
                }
                j++;
            }
            return null;
        } else {
            ArrayList<BaseAd> list = adsByPlace.get(place);
            if (list != null && list.size() > 0) {
                if (list.size() > 1) {
                    // Shuffling first and then doing a stable sort puts ads of the priority source
                    // first, in random order, with the rest after them, also in random order.
                    Collections.shuffle(list);
                    if (!TextUtils.equals(prioritySource, "0")) {
                        Collections.sort(list, new AdSourceComparator(this));
                    }
                }
                BaseAd bean = null;
                // For each ad in turn, the first ad of "banner_4" is tried for banners, and the
                // first of "chaye_4" then "fb_chaye_4" for interstitials, all without the src
                // filter; then the ad itself is tried if it matches src and is ready.
                for (int i = 0; i < list.size(); i++) {
                    bean = list.get(i);
                    if (TextUtils.equals(bean.adType, "banner")) {
                        ArrayList<BaseAd> list2 = adsByPlace.get("banner_4");
                        if (list2 != null && list2.size() > 0) {
                            BaseAd bean2 = list2.get(0);
                            if (bean2.isReady()) {
                                return bean2;
                            }
                        }
                    } else if (TextUtils.equals(bean.adType, "interstitial")) {
                        ArrayList<BaseAd> list3 = adsByPlace.get("chaye_4");
                        if (list3 != null && list3.size() > 0) {
                            BaseAd bean3 = list3.get(0);
                            if (bean3.isReady()) {
                                return bean3;
                            }
                        }
                        BaseAd bean3;
                        ArrayList<BaseAd> list4 = adsByPlace.get("fb_chaye_4");
                        if (list4 != null && list4.size() > 0) {
                            bean3 = list4.get(0);
                            if (bean3.isReady()) {
                                return bean3;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(src) || TextUtils.equals(bean.source, src)) {
                        if (bean.isReady()) {
                            return bean;
                        }
                    }
                }

                // For "chaye_4", once its own list has nothing ready, only ready "fb"-source ads
                // in "fb_chaye_4" and then "setting" are tried; the "chaye_2"/"banner_2" fallback
                // below is never reached.
                if (TextUtils.equals("chaye_4", place)) {
                    ArrayList<BaseAd> list2 = adsByPlace.get("fb_chaye_4");
                    if (list2 != null) {
                        for (BaseAd ad : list2) {
                            if ("fb".equals(ad.source) && ad.isReady()) {
                                return ad;
                            }
                        }
                    }
                    ArrayList<BaseAd> list3 = adsByPlace.get("setting");
                    if (list3 != null) {
                        for (BaseAd ad : list3) {
                            if ("fb".equals(ad.source) && ad.isReady()) {
                                return ad;
                            }
                        }
                    }
                    return null;
                }

                // bean is the last ad of the shuffled list, and its type picks the first ad of
                // "chaye_2" or "banner_2". If that place is missing, bean itself is rechecked
                // without the src filter.
                if (bean != null) {
                    BaseAd bean4 = bean;
                    if (bean.adType.equals("interstitial")) {
                        ArrayList<BaseAd> list3 = adsByPlace.get("chaye_2");
                        if (list3 != null && list3.size() > 0) {
                            bean4 = list3.get(0);
                        }
                        if (bean4.isReady()) {
                            return bean4;
                        }
                    } else if (bean.adType.equals("banner")) {
                        ArrayList<BaseAd> list4 = adsByPlace.get("banner_2");
                        if (list4 != null && list4.size() > 0) {
                            bean4 = list4.get(0);
                        }
                        if (bean4.isReady()) {
                            return bean4;
                        }
                    }
                }
            }
        }
        return null;
    }

    public final boolean loadAdForPlaceDelayed(Context context, String place) {
        return loadAdForPlace(context, place, true);
    }

    /**
     * With no place, returns true if any ad in allAds is ready, after scheduling loads for the
     * unready ads before it at j × 2000 ms, or at once when delay is false. With a place, returns
     * true as soon as one ad, or one of its fallbacks, is fresh.
     */
    public final boolean loadAdForPlace(Context context, String place, boolean delay) {
        if (TextUtils.isEmpty(place)) {
            if (allAds.size() <= 0) {
                return false;
            }
            for (int i = 0, j = 1; i < allAds.size(); i++) {
                BaseAd bean = allAds.get(i);
                "loadAdForPlace bean: ".concat(String.valueOf(bean));
                AdDebugLog.log();
                if (bean.isReady()) {
                    return true;
                } else if (handler != null) {
                    handler.postDelayed(new LoadAdForPlaceTask(this, bean, context), delay ? j * 2000 : 0);
                }
                j++;
            }
            return false;
        }
        ArrayList<BaseAd> list = adsByPlace.get(place);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BaseAd bean = null;
                bean = list.get(i);
                if (!TextUtils.equals(bean.place, place)) {
                    continue;
                }
                // Ready counts only if the last load was within 1,800,000 ms (30 × 60 × 1000, half
                // an hour); a ready ad loaded 31 minutes ago is loaded again.
                boolean isReady = bean.isReady();
                if (isReady) {
                    // 设置看 半个小时候 之内 没有重新获取数据
                    isReady = System.currentTimeMillis() - bean.getLastLoadTime() <= 1800000;
                }

                if (!isReady) {
                    if (handler != null) {
                        // A single 2000 ms delay, not staggered as in the no-place branch.
                        long delayTime = delay ? 2000 : 0;
                        handler.postDelayed(new LoadAdInListTask(this, bean, context), delayTime);
                    }
                    boolean b = false;
                    // For "chaye_4", "fb"-source ads are collected from "fb_chaye_4" and then from
                    // "setting", but checkAndLoad looks only at the first ad of each collected
                    // list.
                    if (TextUtils.equals("chaye_4", place)) {
                        ArrayList<BaseAd> list2 = adsByPlace.get("fb_chaye_4");
                        if (list2 != null) {
                            ArrayList<BaseAd> tempList = new ArrayList<>();
                            for (BaseAd ad : list2) {
                                if ("fb".equals(ad.source)) {
                                    tempList.add(ad);
                                }
                            }
                            b = checkAndLoad(context, tempList, delay);
                        }
                        // 处理三方数据
                        if (!b) {
                            ArrayList<BaseAd> list3 = adsByPlace.get("setting");
                            if (list3 != null) {
                                ArrayList<BaseAd> tempList = new ArrayList<>();
                                for (BaseAd ad : list3) {
                                    if ("fb".equals(ad.source)) {
                                        tempList.add(ad);
                                    }
                                }
                                b = checkAndLoad(context, tempList, delay);
                            }
                        }
                    } else if (bean.adType.equals("interstitial")) {
                        ArrayList<BaseAd> list2 = adsByPlace.get("chaye_4");
                        isReady = checkAndLoad(context, list2, delay);
                        if (!isReady) {
                            ArrayList<BaseAd> list3 = adsByPlace.get("fb_chaye_4");
                            isReady = checkAndLoad(context, list3, delay);
                        }
                        if (!isReady) {
                            ArrayList<BaseAd> list4 = adsByPlace.get("chaye_2");
                            isReady = checkAndLoad(context, list4, delay);
                        }
                        b = isReady;
                    } else if (bean.adType.equals("banner")) {
                        ArrayList<BaseAd> list2 = adsByPlace.get("banner_4");
                        // If "banner_4" is fresh, it is checked a second time and that result is
                        // used; otherwise "banner_2" is checked.
                        if (!checkAndLoad(context, list2, delay)) {
                            list2 = adsByPlace.get("banner_2");
                        }
                        b = checkAndLoad(context, list2, delay);
                    }
                    // When no fallback is fresh, the loop moves on to the next ad in the place's
                    // list.
                    if (b) {
                        return b;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks only the list's first ad: it is fresh if it is ready and was loaded within 30
     * minutes. Otherwise a load is posted after 2000 ms or at once. A null or empty list returns
     * false and schedules nothing.
     */
    private boolean checkAndLoad(Context context, ArrayList<BaseAd> list, boolean delay) {
        if (list != null && list.size() > 0) {
            BaseAd bean2 = list.get(0);
            boolean isReady = bean2.isReady();
            if (isReady) {
                isReady = System.currentTimeMillis() - bean2.getLastLoadTime() <= 1800000;
            }
            if (!isReady && handler != null) {
                handler.postDelayed(new CheckAndLoadTask(this, bean2, context), delay ? 2000 : 0);
            }
            return isReady;
        }
        return false;
    }

    /**
     * Refreshes each enabled ad of the place right away; an unknown place does nothing. The config
     * is parsed again first if the registry is still empty.
     */
    public final void preloadAds(Context context, String place) {
        if (adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!cacheEnabled)
            return;

        ArrayList<BaseAd> list = adsByPlace.get(place);
        if (list != null) {
            for (BaseAd bean : list) {
                if (bean.enabled) {
                    bean.refreshAd(context);
                }
            }
        }
    }

    public final void showUnlockAds(Context context) {
        if (adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!cacheEnabled)
            return;

        // Unlock-screen ads are refreshed at once, whatever their enabled flag.
        ArrayList<BaseAd> unlockAds = adsByPlace.get("unlock_screen");
        if (unlockAds != null) {
            for (BaseAd bean : unlockAds) {
                bean.refreshAd(context);
            }
        }

        int j = 1;
        // Every other place's ads, except those in "chaye_4", "banner_4" and "fb_chaye_4", are
        // refreshed at 2000 ms steps counted across all lists, in HashMap iteration order.
        for (ArrayList<BaseAd> list : adsByPlace.values()) {
            if (list != null && list.size() > 0) {
                // A list is identified by the place of its first element.
                if (!TextUtils.equals("unlock_screen", list.get(0).place)) {
                    for (BaseAd bean : list) {
                        if (TextUtils.equals("chaye_4", bean.place)
                                || TextUtils.equals("banner_4", bean.place)
                                || TextUtils.equals("fb_chaye_4", bean.place)
                                ) {
                            // these places are skipped here
                        } else {
                            handler.postDelayed(new ShowAdTask(this, bean, context), j * 2000);
                            j++;
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the installer package name is "com.android.vending", the Play Store. An exception
     * leaves the cache false, and debugMode forces true.
     */
    static boolean isFromPlayStore(Context context) {
        if (!vendingInstalled) {
            try {
                vendingInstalled = TextUtils.equals("com.android.vending", context.getPackageManager().getInstallerPackageName(context.getPackageName()));
            } catch (Exception e) {
                // ignore
            }
        }
        return debugMode ? true : vendingInstalled;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Reads one daily counter from the "charging_version_name" preferences; a null context or a
     * missing key gives 0.
     */
    public static int getDailyCount(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    /**
     * Reads the asset "z" as UTF-8, joins its lines without separators, and sets launcherPkgMatch
     * to whether the text contains the package name with its dots removed, e.g. "com.example.app"
     * becomes "comexampleapp". Any failure leaves the previous value.
     */
    public static void checkLauncherPackage(Context context) {
        String str;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader2 = null;
        BufferedReader bufferedReader = null;

        try {
            inputStream = context.getAssets().open("z");
            inputStreamReader2 = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader2);
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                str = bufferedReader.readLine();
                if (str != null) {
                    stringBuffer.append(str);
                } else {
                    break;
                }
            }

            str = new String(stringBuffer);
            String pkg = context.getPackageName().replace(".", "");
            launcherPkgMatch = str.contains(pkg);
            new StringBuilder("checkLauncherPkg: ").append(launcherPkgMatch).append(" ").append(pkg).append(" ").append(str);
        } catch (Exception localException) {
            // ignore
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception localException5) {
                    // ignore
                }
            }
            if (inputStreamReader2 != null) {
                try {
                    inputStreamReader2.close();
                } catch (Exception localException6) {
                    // ignore
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception localException7) {
                    // ignore
                }
            }
        }
    }

    /**
     * Returns the first "reward"-type MixAdController found across places in HashMap iteration
     * order, after attaching the listener and refreshing it; returns null if there is none.
     */
    public final BaseAd getRewardAd(Context context, RewardedVideoAdListener videoAdListener) {
        for (ArrayList<BaseAd> ads : adsByPlace.values()) {
            if (ads != null && ads.size() > 0) {
                for (BaseAd bean : ads) {
                    if (TextUtils.equals("reward", bean.adType) && bean instanceof MixAdController) {
                        ((MixAdController) bean).setRewardListener(videoAdListener);
                        bean.refreshAd(context);
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Read-modify-write of one daily counter, e.g. 4 becomes 5; these are the keys that the
     * constructor clears at day rollover.
     */
    public static void incrementDailyCount(Context context, String name) {
        if (context == null) {
            return;
        }
        SharedPreferences localSharedPreferences = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        int i = localSharedPreferences.getInt(name, 0);
        PrefsManager.getInstance(context).putInt("charging_version_name", name, i + 1);
    }
}
