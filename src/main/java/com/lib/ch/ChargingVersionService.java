/*
 * Downloads remote ad and charging-screen settings and exposes them through static accessors
 * backed by SharedPreferences. On its worker thread, onHandleIntent fetches a product config from
 * the control URL, or from a URL found through three config servers, and parseResponse then
 * rewrites every known key. It next fetches an optional common config, which tryParseCommonConfig
 * merges key by key. After a product config is stored, the service records the fetch time,
 * broadcasts the package name plus ".VERSION_CONTROL_ACTION", and updates the lock-screen enable
 * flag. The static getters read the same preference file with per-key defaults, and several gate
 * methods combine stored timestamps, the install time and a launcher-create counter kept in
 * default preferences.
 */
package com.lib.ch;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import com.analytics.tracker.AnalyticsTracker;
import com.lib.http.HttpClient;
import com.midelor.prefs.PrefsManager;
import com.model.s.launcher.update.InfoCenterConfigService;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an IntentService, onHandleIntent runs on one background worker thread and queued intents are
 * handled one after another. The static helpers need only a Context and can be used while the
 * service is not running. The URLs it fetches from live in static fields that callers fill through
 * the setters before starting it.
 */
public class ChargingVersionService extends IntentService {

    /**
     * Passed to the IntentService constructor, where it names the worker thread.
     */
    public static final String TAG = "com.lib.ch.ChargingVersionService";

    /**
     * Holds the server's config version. parseResponse compares it with the stored copy and resets
     * the push display time when the two differ.
     */
    private static final String CONF_VERSION = "conf_version";

    /**
     * Product config URL found by reqServiceCfgUrl. It is kept for the life of this service
     * instance, so later intents handled by the same instance can reuse it.
     */
    private String mCfgUrl = "";
    /**
     * Common config URL found by reqServiceCfgUrl. onHandleIntent checks it before running
     * discovery a second time in the same call.
     */
    private String mCommonUrl = "";

    /**
     * This is only a suffix: the broadcast action is the package name followed by this text, so
     * receivers must build the same string.
     */
    public static final String ACTION_CONTROL_VERSION = ".VERSION_CONTROL_ACTION";
    /**
     * Set by setControlCommonUrl. While it is empty, onHandleIntent skips the whole common-config
     * stage, including its fallback to mCommonUrl.
     */
    private static String SERVICE_CONTROL_URL = "";


    /**
     * Example keys for the deprecated setFBDisplayTime and getFBDisplayTime, which store a
     * timestamp under whatever key they are given.
     */
    @Deprecated
    public static final String FB_DESKTOP_DISPLAY_TIME = "pref_fb_desktop_display_time";
    @Deprecated
    public static final String FB_DRAWER_DISPLAY_TIME = "pref_fb_drawer_display_time";
    /**
     * Timestamp written by saveChargingFBSlideTime and read back by getChargingFBSlideTime, which
     * returns -1 when it was never saved.
     */
    private static final String Charging_FB_Slide_time = "charging_fb_slide_time";

    /**
     * Time of the last successful showJLPopup check, written by that check itself when it returns
     * true.
     */
    private static final String LAST_SHOW_JL_POPUP = "last_show_jl_popup";
    /**
     * Time of the last desktop-ad add. shouldAddDesktopAd waits PREF_DA_NOTADD_INDAY days after
     * it.
     */
    public static final String PREF_ADD_DESKTOP_AD_TIME = "pref_add_desktop_ad_time";
    /**
     * Time of the last charging ad show, set by saveLastShowChargingTime. shouldshowChargingAd,
     * shouldShowProPopupAd and shouldShowAdInterval compare it with their intervals.
     */
    public static final String LAST_SHOW_CHARGING_AD_TIME = "last_show_charging_ad_time";
    /**
     * Fetch time of the last product config, written by saveChargingTime. isLoadVersionData treats
     * it as stale after 12 hours.
     */
    public static final String PREF_CACHE_TIME = "cache_time";

    /**
     * Free text from the server, returned unchanged by getPrefLatestVersion.
     */
    public static final String PREF_LATEST_VERSION = "latest_version";

    /**
     * Config-discovery servers. reqServiceCfgUrl tries them in this order and stops at the first
     * one that yields both URLs.
     */
    private static final String SERVICE_CFG_URL1 = "http://cfg-server.example/cfg/get_new_cfg.php";
    private static final String SERVICE_CFG_URL2 = "http://203.0.113.10/cfg/get_new_cfg.php";
    private static final String SERVICE_CFG_URL3 = "http://203.0.113.11/cfg/get_new_cfg.php";

    /**
     * Main preference file used by nearly every accessor here. Push data go to PUSH_PREF_NAME, and
     * the launcher counter and first-seen version go to the default preferences.
     */
    public static final String PREF_SHARED_NAME = "charging_version_name";

    /**
     * Local switch read by getChargingShowCtrl, default true. checkEnableVersion writes the
     * lock-screen flag only while this switch is true.
     */
    public static final String CHARGING_SCREEN_SHOW_FLAG = "charging_screen_show_flag";

    /**
     * Ad placement ids from the server. The parsers store them as strings and their getters return
     * "0" when unset.
     */
    public static final String PREF_FB_PID_BOOSTER = "fb_pid_boost";
    public static final String PREF_FB_PID_CHARGING = "fb_pid_charging_2017";
    /**
     * Charging control mode read by charingUseMulti. Only the two "multi_" texts make that check
     * true.
     */
    private static final String PREF_FB_CHARGING_CTRL = "fb_charging_ctr";
    public static final String PREF_FB_PID_RECENT = "fb_pid_drawer_recent";
    public static final String PREF_FB_PID_UNLOCK_ENTER_LAU_POP = "fb_pid_unlock_enter_lau_pop";
    public static final String PREF_FB_PID_COMMON = "fb_pid_common";
    public static final String PREF_FB_PID_LOTTERY = "fb_pid_jackpot";
    public static final String PREF_FB_PID_CHAP = "fb_pid_sidebar_chap";
    public static final String PREF_FB_PID_PRO_POPUP = "fb_pid_pro_popup";

    /**
     * Placement id read by getDrawerBannerFBPid, default "0".
     */
    public static final String PREF_FB_PID_RECENT_BANNER = "fb_pid_drawer_recent_native_bar";

    /**
     * Country list text from the server, returned unchanged by getPrefKkBatAdvCountry.
     */
    public static final String PREF_KK_BAT_ADV_COUNTRY = "kk_bat_adv_country";
    /**
     * Int read by getKKBatAdtimes with default 1.
     */
    public static final String PREF_KK_BAT_ADV_COUNTRY_SHOW_TIME = "kk_bat_adv_country_show_fenmu";

    // alta
    private static final String PREF_ALTA_PID_RECENT = "alta_pid_recent";
    /**
     * Placement id read by getAltaPopup with default "0"; the recent variant above works the same
     * way.
     */
    private static final String PREF_ALTA_PID_POPUP = "alta_pid_popup";


    /**
     * Placement id text read by getMopubBoostId, default "0".
     */
    public static final String PREF_MOBPUB_BOOST = "mobpub_boost";

    // yeah
    public static final String PREF_YEAH_SDK_F = "yeah_sdk_f";
    /**
     * Text values read by getWuGanYeahSDK and getYeahSDKBoostId, each defaulting to "0".
     */
    public static final String PREF_YEAH_SDK_WUGAN_F = "yeah_sdk_wugan";
    public static final String PREF_YEAH_SDK_BOOSTER = "yeah_sdk_booster";

    /**
     * Int flag that opens the first gate of shouldshowChargingAd when it is above 0. The getter
     * side defaults to 0 when unset, but parseResponse stores 1 when the server omits the key.
     */
    public static final String PREF_CHARGING_DA_F = "unlock_enter_lau_da_f";

    /**
     * Int flag read by unlockScreenShowMopub. It defaults to 1, so the check is true until a
     * config stores 0 or less.
     */
    private static final String PREF_MOPUB_REALTIME_REQ_SHOW_F = "mopub_realtime_req_show_f";
    /**
     * Timestamp written by savePopupAdShow. The popup gates require the popup interval to pass
     * since this time.
     */
    public static final String PREF_AD_POPUP_SHOW_TIME = "pref_ad_popup_show_time";
    /**
     * Timestamp written by savePopupAdClick through a multi-process preference handle.
     */
    public static final String PREF_AD_POPUP_CLICKAD_TIME = "pref_ad_popup_clickad_time";

    // 和充电时间一起用的
    public static final String PREF_AD_ALL_POPUP_INTERVAL_MIN = "ad_all_popup_interval_min";
    /**
     * Has the same key text as PREF_AD_NATURE_INTERVAL, so both interval readers and both writers
     * use one stored value.
     */
    public static final String PREF_AD_ONATURE_INS_INTERVAL = "nature_ins_interval";
    /**
     * Hour threshold key in the 0–100 family. shouldShowAd treats 100 as disabled.
     */
    public static final String PREF_AD_NEWINST_POP_AFTHOUR_0100 = "ad_newinst_pop_afthour_0100";
    /**
     * Minutes read by getCPInterval, default 5.
     */
    public static final String PREF_AD_ALL_FOCUS_CP_INTERVAL_MIN = "ad_all_get_focus_cp_interval_min";
    /**
     * Night popup interval in minutes. shouldShowProPopupAd uses it outside the day frame.
     */
    public static final String PREF_AD_ALL_POPUP_NIGHT_INTERVAL_MIN = "ad_all_popup_nigh_interval_min";
    // 时间段
    public static final String PREF_AD_DAY_TIME_FRAME = "ad_day_time_frame";

    /**
     * Float minutes read by getAdGetFocusUseAppMin, default 3.
     */
    private static final String AD_ALL_GET_FOCUS_CP_USEAPP_MIN = "ad_all_get_focus_cp_useapp_min";

    /**
     * Daily caps read by getAdReqMax, getAdShowMax and getAdClickMax, with defaults 200, 80 and
     * 20.
     */
    public static final String PREF_AD_REQ_MAX = "ad_req_max";
    public static final String PREF_AD_SHOW_MAX = "ad_show_max";
    public static final String PREF_AD_CLICK_MAX = "ad_click_max";

    /**
     * Launcher-create threshold used by shouldShowAd. Its reader defaults to 0, so the count test
     * passes until the server raises it.
     */
    public static final String PREF_AD_AFT_RESTART_TIMES_0100 = "ad_aft_restart_times_0100";
    /**
     * Same key text as PREF_AD_ONATURE_INS_INTERVAL. getKKAdNatureInterval and
     * getKKAdONatureInterval therefore parse one stored string.
     */
    private static final String PREF_AD_NATURE_INTERVAL = "nature_ins_interval";

    /**
     * Declared but never read or written in the code shown here. The first-seen version lives
     * under KEY_DEFAULT_PRIMARY_VERSION instead.
     */
    public static final String KEY_PRIMARY_VERSION = "key_primary_version";

    /**
     * Minutes between shows for showJLPopup. -1 (the default) disables it.
     */
    public static final String PREF_JL_POPUP_INTERVAL_MIN = "jl_popup_interval_min";
    /**
     * Flag read once per process by isSendAdStatistic and cached until parseResponse clears the
     * cache.
     */
    public static final String PREF_NEW_AD_STATISTIC_F = "new_ad_statistic_f";

    /**
     * Int flag read by isPopupAdStay; above 0 means true.
     */
    public static final String PREF_AD_LESS_ONESEC_NOT_CLOSE_F = "ad_less_onesec_not_close_f";
    /**
     * Launcher-create threshold for shouldS7ShowAd and shouldshowChargingAd, default 10.
     */
    public static final String PREF_DA_AFT_LAUNCHER_RESTART_NUM = "da_aft_launcher_restart_num";

    /**
     * Server address key. getServiceIP falls back to a built-in address until a config stores one.
     */
    public static final String PREF_SERVER_IP = "da_server";
    /**
     * Stored as a boolean converted from the server's int, where above 0 becomes true.
     * isShowChargingInOtherLauncher reads it.
     */
    public static final String PREF_CH_ALLTIME_SH_F = "ch_alltime_sh_f";
    /**
     * Version code that checkEnableVersion compares with the installed version code to choose
     * between the new-version and old-version flags.
     */
    public static final String PREF_CH_V_ENABLE = "ch_v_enable";
    /**
     * Flag that checkEnableVersion applies when the installed version code is not above
     * PREF_CH_V_ENABLE.
     */
    public static final String PREF_CH_OLDV_SHAD_F = "ch_oldv_shad_f";
    public static final String PREF_DA_NOTADD_INDAY = "da_notadd_inday";
    /**
     * Hours before the desktop ad when the stored enable version is current, default 12 in the
     * gate methods.
     */
    public static final String PREF_DA_OLDV_AFTHOUR = "da_oldv_afthour";
    /**
     * Request interval in minutes, stored under the key text "fp_cache_mins" and defaulting to
     * 120.
     */
    public static final String PREF_FP_REQ_INTERMIN = "fp_cache_mins";
    /**
     * Flag that checkEnableVersion applies when the installed version code is above
     * PREF_CH_V_ENABLE.
     */
    public static final String PREF_CH_NEWV_SHAD_F = "ch_newv_shad_f";
    /**
     * Hours before the desktop ad when the stored enable version lags behind, default 72 in the
     * gate methods.
     */
    public static final String PREF_DA_NEWV_AFTHOUR = "da_newv_afthour";
    /**
     * Request count read by getFBAdReqNum, default 2.
     */
    public static final String PREF_FP_REQ_NUM = "fp_req_num";
    /**
     * Show type read by getFBShowType. parseResponse overwrites it with 1 when the server omits
     * the key.
     */
    public static final String PREF_FP_DESK_R_SHOWBIG_F = "fp_desk_r_showbig_f";
    /**
     * Package name from the server. isMatchServicePkg compares it exactly with this app's package
     * name.
     */
    public static final String PREF_PKG_NAME = "pkg_name";
    /**
     * Version threshold for isAddNewVersionDesktop, overNewInstallHour and shouldAddDesktopAd. A
     * stored value below the first-seen or current version code selects the new-version hour rule;
     * with nothing stored it is -1, which selects it whenever a version code is 0 or more.
     */
    public static final String PREF_DA_V_ENABLE = "da_v_enable";

    /**
     * Read by getChargingStyle with default 1, which equals CH_STYLE_BLUR.
     */
    public static final String PREF_CH_STYLE = "ch_style";
    /**
     * Placement id read by getChargingBatPid; empty when unset.
     */
    private static final String PREF_CH_BAT_PID = "ch_bat_pid";

    /**
     * Ad-unit ids whose underscores the parsers turn into '/' before storing.
     */
    private static final String PREF_BANNER_4 = "banner_4";
    private static final String PREF_CHAYE_4 = "chaye_4";

    /**
     * Flag read by isFacebookAdCache, default 1, so the check is true until a config stores 0.
     */
    public static final String PREF_FP_CHARGING_ID_CACHE_F = "fp_charging_pid_cache_f";
    /**
     * Flag read by isLoadFacebookReboot, default 0.
     */
    private static final String PREF_FP_REQ_AT_LAUNCHER_RESTART_F = "fp_req_at_launcher_restart_f";

    /**
     * Flag read by isOnlyShowFBAd; values above 0 mean true.
     */
    public static final String PREF_ONLY_SHOW_FB_F = "show_priority_fb_f";

    /**
     * Flags read by checkMidnight302 and checkOpenGP302; values above 0 mean true.
     */
    public static final String PREF_DA_0005_30_F = "da_0005_30_f";
    public static final String PREF_DA_GP_OPEN_30_F = "da_gp_open_30_f";

    /**
     * Method selector read by useNewNatureSend, which is true for 2 or more. The getter defaults
     * to 2, while parseResponse stores 1 when the key is absent.
     */
    public static final String PREF_N_INS_HANDLE_M_1_2 = "n_ins_handle_m_1_2";

    // 30链接上报
    public static final String PREF_30_LINK_UPLOAD_F = "30_link_upload_f";
    /**
     * Flag read by isSendAppClick; values above 0 mean true.
     */
    public static final String PREF_APP_OPEN_STA_SEND_F = "app_open_sta_send_f";

    // 自然量相关的
    public static final String PREF_KKAD_F = "weda_f";
    /**
     * Text read by getKKAdNature, default "0".
     */
    public static final String PREF_KKAD_NATURE_INS = "nature_ins";
    /**
     * Selector read by useNewNaturePreloadType, where 2 or more selects the new type. Both the
     * getter and parseResponse default to 2.
     */
    private static final String PREF_N_INS_30_1_2 = "n_ins_30method_1_2";
    /**
     * Flag read by isKKAdSendTest; values above 0 mean true.
     */
    public static final String PREF_KKAD_TEST_SEND_SERVER_F = "kkad_test_send_server_f";

    /**
     * Hour-threshold keys (0–100) that callers pass to shouldShowAd or shouldS7ShowAd. Each
     * defaults to 50 hours, and 100 disables its placement.
     */
    public static final String PREF_AD_DESK_APP_AFTHOUR_0100 = "ad_desk_app_afthour_0100";
    public static final String PREF_AD_DESK_SHUFFLE_AFTHOUR_0100 = "ad_desk_shuffle_afthour_0100";
    public static final String PREF_AD_ENTER_SET_POPUP_AFTHOUR_0100 = "ad_enter_set_popup_afthour_0100";
    public static final String PREF_AD_DESK_WIDGET_AFTHOUR_0100 = "ad_desk_widget_afthour_0100";
    public static final String PREF_AD_DESK_APPPICK_AFTHOUR_0100 = "ad_desk_apppick_afthour_0100";

    // 充电屏相关的
    public static final String PREF_AD_CHARING_AFTHOUR_0100 = "ad_charging_afthour_0100";
    public static final String PREF_AD_RECENT_AFTHOUR_0100 = "ad_recent_afthour_0100";
    public static final String PREF_AD_THEME_AFTHOUR_0100 = "ad_theme_afthour_0100";
    // 左侧栏广告
    public static final String PREF_AD_SIDEBAR_AFTHOUR_0100 = "ad_sidgebar_afthour_0100";
    /**
     * Same hour family as the keys above. The parsers default every one of them to 50.
     */
    public static final String PREF_AD_BOOST_AFTHOUR_0100 = "ad_boost_afthour_0100";
    public static final String PREF_AD_OTHER_AFTHOUR_0100 = "ad_other_afthour_0100";

    /**
     * Read by isUseNew302Method, which is true only for values above 1. The default 1 gives false.
     */
    public static final String PREF_CLICK_30METHOD_1_2 = "click_30method_1_2";

    /**
     * Underscore-joined list text, returned as is by getPopupWhichEnable with a long default.
     */
    public static final String PREF_FB_POPUP_WHICH_ENABLE = "fb_popup_which_enable";
    // 302最大间隔时间
    public static final String PREF_302_MAX_INTERVAL_MINS = "302_max_interval_mins";

    // 302结果的有效时间
    public static final String PREF_AD_30_RESULT_AVAILABLE_MIN = "ad_30_result_available_min";
    /**
     * Minutes read by getReqAllOfferInterval, default 10000 (written there as 100 * 100).
     */
    public static final String PREF_AD_REQ_ALL_INTERVAL_MIN = "ad_req_all_interval_min";
    /**
     * Minutes read by getKKADReqInterval, default 30.
     */
    public static final String PREF_AD_REQ_INTER_MIN = "req_inter_min";
    /**
     * Stored as "a/b" after the parsers turn underscores into slashes. getkkAd302 splits it into
     * two ints.
     */
    public static final String PREF_AD_PRE_302 = "pre_30";

    /**
     * Flag read by isFBNativeOnlyClickButton with default 1, so the check is true until a config
     * stores 0.
     */
    private static final String PREF_AD_NATIVE_CLICK_AREA_ONLY_BUTTON_F = "ad_native_click_area_only_button_f";

    // 由谁loadrecent
    public static final String PREF_SHOW_WHICH_AD_RECENT = "show_which_ad_recent";
    // 由谁loadboost
    public static final String PREF_SHOW_WHICH_AD_BOOST = "show_which_ad_boost";
    // 由谁loadpopu
    public static final String PREF_SHOW_WHICH_AD_POPUP = "show_which_ad_popup";
    /**
     * Text read by getShowWhichJL with default "0". parseResponse stores an empty string when the
     * key is absent.
     */
    private static final String PREF_SHOW_WHICH_AD_JL_LIST = "show_which_ad_jl_list";

    /**
     * Float minutes read by getIabShowPrimeInterval, default 30.
     */
    private static final String PREF_IAB_POP_INTERVAL_MIN = "iab_pop_interval_min";

    /**
     * SDK switches read by isShowAerServAd, isUseDuSdk and isUseMobVistaSdk; values above 0 enable
     * them.
     */
    private static final String PREF_AERSERV_SDK_F = "aerserv_sdk_f";
    private static final String PREF_DU_SDK_F = "du_sdk_f";
    private static final String PREF_MOB_VISTA_SDK_F = "mobvista_sdk_f";
    /**
     * The parsers turn underscores into '~' for this app id, unlike the unit ids below, which get
     * '/'.
     */
    private static final String PREF_G_APPID = "g_appid";
    private static final String PREF_G_UNIT_ID = "g_unit_id";
    private static final String PREF_G_SMALL_UNIT_ID = "g_id_applock_banner";
    private static final String PREF_G_NATIVE_UNIT_ID = "g_unit_id_native";
    private static final String PREF_G_CP_UNIT_ID = "g_unit_id_cp";

    /**
     * Ad-unit id read by getAdMobEESCPPid, with underscores turned into '/' on store.
     */
    private static final String PREF_G_CP_EES_CP = "g_unit_id_enter_editmode_sidebar_cp";

    /**
     * Int read by getAdRandomNum, default 8.
     */
    private static final String PREF_RANDOM_NUM = "random_num";
    //最近列表
    private static final String PREF_RECENT_INTERVAL = "ad_recent_sidebar_ref_interval_time";
    /**
     * Interval read by getRecentShowFBNativeBanner through a multi-process handle, default 5.
     */
    private static final String PREF_AD_FB_RECENT_NATIVE_BANNER_INTERVAL_TIME = "ad_fb_recent_native_banner_interval_time";

    /**
     * Placement id read by getFacebookAdUnite, default "0".
     */
    public static final String PREF_FP_ID_UNITE = "fp_pid_united_pid";

    /**
     * Minutes read by getLauncherFocusShowAdInterval (default 30) and, for the old-version key, by
     * getLauncherFocusShowAdOldVersionInterval (default 10).
     */
    private static final String PREF_NEWAD_ADDITION_POP_INTERVAL_MIN = "newad_addition_pop_interval_min";
    private static final String PREF_NEWAD_ADDITION_POP_INTERVAL_MIN_OLD_VER = "newad_addition_pop_interval_min_old_ver";
    /**
     * Hours read by getLauncherFocusShowAdAfterHour, defaulting to sPrefAdditionPopTimeDefault.
     */
    private static final String PREF_NEWAD_FB_ADDITION_POP_TIME_24H = "newad_fb_addition_pop_time_24h";


    // 各各sdk的开关
    public static final String PREF_BAT_SDK_F = "batda_f";

    /**
     * Country exclusion text, default "us_sg". isLauncherFocusShowNoExculdeCountry searches it for
     * the device country code.
     */
    private static final String PREF_NEWAD_FB_ADDITIONAL_POP_EXCLUDE = "newad_fb_additional_pop_exclude";
    /**
     * Text read by getOurStatisticsFullOrSample, default "sample".
     */
    private static final String PREF_OUR_STATISTICS_USE_FULL_OR_SAMPLE = "our_statistics_use_full_or_sample";
    /**
     * Flag read by isSendStatistic; values above 0 mean true.
     */
    private static final String PREF_AD_OUR_STATIC_SEND_SERVER_F = "ad_our_static_send_server_f";

    /**
     * Free text read by getAdMixConfig; empty when unset.
     */
    private static final String PREF_AD_MIX = "ad_mix";
    /**
     * Int read by shouldAutoMopub through a multi-process handle; values above 0 mean true.
     */
    public static final String PREF_MOPUB_C_F = "mopub_max_impress_num";

    /**
     * Ints read by getSendScreenShotInterval and getUsageSendInterval, both defaulting to 0.
     */
    private static final String PREF_SCR_SEND_MINS_INTERVAL_0_7200 = "scr_send_mins_interval_0_7200";
    private static final String PREF_USAGE_STATIC_SEND_DAYS_0_10 = "usage_static_send_days_0_10";
    /**
     * Seconds read by getScreenOnDelay through a multi-process handle, default 0.
     */
    public static final String REF_OUR_OFFER_REQ_AFTER_SCREEN_UNLOCK_SEC = "our_offer_req_after_screen_unlock_sec";

    /**
     * Flag read by isSendKK302Msg; values above 0 mean true.
     */
    public static final String PREF_AUTO_302_CLICK_SENT_SERVER_F = "auto_30_click_send_server_f";

    /**
     * Minutes read by getKKOAdIntervalTime, default 0.
     */
    public static final String PREF_AD_O_INTERVAL_MINS = "ointerval_mins";

    /**
     * Count read by getDrawerAdMobDisplayCountDown, default 10. Only tryParseCommonConfig writes
     * it; parseResponse leaves it alone.
     */
    private static final String PREF_DRAWER_AD_NOT_SHOW_INTERVAL_NUM = "drawer_ad_not_show_interval_num";

    /**
     * Seconds stored as floats, read by getKKADN302IntervalTime and getKKADO302IntervalTime,
     * default 0.
     */
    public static final String PREF_KKAD_NNEW_302_INTENT_INTERVAL_SEC = "nnew_30_intent_interval_sec";
    public static final String PREF_KKAD_NOLD_302_INTENT_INTERVAL_SEC = "nold_30_intent_interval_sec";

    /**
     * Flag read by isSendIntentWhenOpen; values above 0 mean true.
     */
    public static final String PREF_KKAD_OPENAPP_302_INTENT_F = "kkad_openapp_302_intent_f";

    /**
     * Minutes read by getIronSourceAdInterval, default 60.
     */
    private static final String PREF_IRONSRC_JL_POPUP_INTERVAL_MIN = "ironsrc_jl_popup_interval_min";

    /**
     * Count and seconds read by loopNatureTime (default 3) and loopNatureInterval (default 2).
     */
    public static final String PREF_N_INS_METHOD2_TIMES = "n_ins_method2_times";
    public static final String PREF_N_INS_METHOD2_INTERVAL_SEC = "n_ins_method2_interval_sec";
    /**
     * Text selector read by getNatureInsType. It holds one of the NATURE_INS_TYPE values, and "x"
     * means pick one at random.
     */
    public static final String PREF_N_INS_TEST_1_4 = "n_ins_test_1_4";

    /**
     * Possible values of PREF_N_INS_TEST_1_4. With X stored, getNatureInsType returns one of A to
     * D at random on each call.
     */
    public static final String NATURE_INS_TYPE_A = "1";
    public static final String NATURE_INS_TYPE_B = "2";
    public static final String NATURE_INS_TYPE_C = "3";
    public static final String NATURE_INS_TYPE_D = "4";
    public static final String NATURE_INS_TYPE_X = "x";

    /**
     * Priority flags read by showAdmobPrio and showFacebookAdPrio; values above 0 mean true.
     */
    private static final String PRIO_ADMOB_F = "prio_admob_f";
    private static final String PRIO_FB_F = "prio_fb_f";

    /**
     * -1 means the statistics flag has not been read in this process yet. parseResponse sets it
     * back to -1 so the next isSendAdStatistic call rereads the stored value.
     */
    private static int S_CHECK_STATISTIC = -1;
    /**
     * Cached result of isSendAdStatistic. It is valid only while S_CHECK_STATISTIC is not
     * negative.
     */
    private static boolean sendStatistic = false;
    /**
     * Mutable default for the addition-popup hour value. The getter and parseResponse both use it,
     * so changing it affects reads and server-omitted keys alike.
     */
    public static int sPrefAdditionPopTimeDefault = 24;

    /**
     * Threshold for shouldShowAd, default 0. With nothing stored the launcher-count test always
     * passes, because getLauncherCreate never returns less than 0.
     */
    private static int getShowAdAfterRestartTimes(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_AD_AFT_RESTART_TIMES_0100, 0);
    }

    /**
     * Stores the click time with a synchronous commit through a multi-process handle.
     */
    public static void savePopupAdClick(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        spf.edit().putLong(PREF_AD_POPUP_CLICKAD_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * Written through PrefsManager into PREF_SHARED_NAME. shouldshowChargingAd and
     * shouldShowProPopupAd read it back under PREF_AD_POPUP_SHOW_TIME.
     */
    public static void savePopupAdShow(Context cxt) {
        PrefsManager.getInstance(cxt).putLong(PREF_SHARED_NAME, PREF_AD_POPUP_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * These become the series and product query parameters in reqServiceCfgUrl, so set them before
     * the service starts.
     */
    public static void setCommonProduct(String series, String product) {
        CFG_COMMON = series;
        CFG_PRODUCT = product;
    }

    /**
     * While this stays empty, onHandleIntent never runs its common-config stage.
     */
    public static void setControlCommonUrl(String url) {
        SERVICE_CONTROL_URL = url;
    }


    /**
     * Records the current time as the last desktop-ad add. shouldAddDesktopAd then waits
     * PREF_DA_NOTADD_INDAY days, default 7, before returning true again.
     */
    public static void saveAddDesktopAdTime(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        spf.edit().putLong(PREF_ADD_DESKTOP_AD_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * Local switch. While it is false, checkEnableVersion leaves is_enable_lock_screen as it was.
     */
    public static void setChargingShowCtrl(Context cxt, boolean isShow) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        spf.edit().putBoolean(CHARGING_SCREEN_SHOW_FLAG, isShow).commit();
    }

    public static boolean getChargingShowCtrl(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getBoolean(CHARGING_SCREEN_SHOW_FLAG, true);
    }

    /**
     * Local override of the show type. The next parseResponse overwrites it, storing 1 when the
     * server omits the key.
     */
    public static void setFBShowType(Context cxt, int type) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        spf.edit().putInt(PREF_FP_DESK_R_SHOWBIG_F, type).commit();
    }

    /**
     * The default 0 only applies before the first stored config, because parseResponse always
     * writes this key.
     */
    public static int getFBShowType(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_FP_DESK_R_SHOWBIG_F, 0);
    }

    /**
     * Stores the current time under any key the caller names, for example FB_DESKTOP_DISPLAY_TIME.
     */
    @Deprecated
    public static void setFBDisplayTime(Context cxt, String pref) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        spf.edit().putLong(pref, System.currentTimeMillis()).commit();
    }

    /**
     * Returns -1 when nothing was stored under the given key.
     */
    @Deprecated
    public static long getFBDisplayTime(Context cxt, String pref) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getLong(pref, -1);
    }

    /**
     * True for 2 or more. With no stored value the default 2 makes it true.
     */
    public static boolean useNewNatureSend(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_N_INS_HANDLE_M_1_2, 2) >= 2;
    }

    /**
     * Same rule as useNewNatureSend on its own key: 2 or more, including the unset default, gives
     * true.
     */
    public static boolean useNewNaturePreloadType(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_N_INS_30_1_2, 2) >= 2;
    }

    /**
     * Local setting that the next parseResponse overwrites with the server value, or with 0 when
     * the key is absent.
     */
    public static void setFBAdReqNum(Context cxt, int num) {
        cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_FP_REQ_NUM, num).commit();
    }

    /**
     * Local setting that the next parseResponse overwrites with the server value, or with 120 when
     * the key is absent.
     */
    public static void setFBAdIntermit(Context cxt, int minutes) {
        cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_FP_REQ_INTERMIN, minutes).commit();
    }

    /**
     * Default 2 applies only before any product config, since parseResponse stores 0 for an absent
     * key.
     */
    public static int getFBAdReqNum(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_FP_REQ_NUM, 2);
    }

    /**
     * Float minutes with default 3, read through a multi-process handle.
     */
    public static float getAdGetFocusUseAppMin(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getFloat(AD_ALL_GET_FOCUS_CP_USEAPP_MIN, 3f);
    }

    /**
     * Seconds, default 0.
     */
    public static int getScreenOnDelay(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getInt(REF_OUR_OFFER_REQ_AFTER_SCREEN_UNLOCK_SEC, 0);
    }

    /**
     * Minutes, default 120.
     */
    public static int getFBAdIntermit(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_FP_REQ_INTERMIN, 120);
    }

    /**
     * Falls back to a built-in server address until a config stores one.
     */
    public static String getServiceIP(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getString(PREF_SERVER_IP, "203.0.113.10");
    }

    /**
     * Both parsers store this as a boolean derived from an int above 0.
     */
    public static boolean isShowChargingInOtherLauncher(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getBoolean(PREF_CH_ALLTIME_SH_F, false);
    }

    /**
     * Default 1, which is CH_STYLE_BLUR.
     */
    public static int getChargingStyle(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_CH_STYLE, 1);
    }

    /**
     * Empty string when no config has set it.
     */
    public static String getChargingBatPid(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getString(PREF_CH_BAT_PID, "");
    }

    /**
     * Hours, default 72. parseResponse stores 0 when the server omits the key, which then replaces
     * this default.
     */
    public static int getDesktopAdNewVHour(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_DA_NEWV_AFTHOUR, 72);
    }

    /**
     * Defaults to 1 when unset.
     */
    public static int getKKBatAdtimes(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_KK_BAT_ADV_COUNTRY_SHOW_TIME, 1);
    }

    /**
     * Empty when unset.
     */
    public static String getPrefKkBatAdvCountry(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getString(PREF_KK_BAT_ADV_COUNTRY, "");
    }

    /**
     * Minutes, default 0.
     */
    public static int getKKOAdIntervalTime(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_AD_O_INTERVAL_MINS, 0);
    }

    /**
     * Minutes, default 30.
     */
    public static int getKKADReqInterval(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_AD_REQ_INTER_MIN, 30);
    }

    /**
     * Returns the stored text, "0" when unset.
     */
    public static String getKKAdNature(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getString(PREF_KKAD_NATURE_INS, "0");
    }

    /**
     * Parses two underscore-separated parts: the first is a float multiplied by 1000 and
     * truncated, the second an int. For example "3_30" gives [3000, 30]. Any parse failure,
     * including a missing second part, returns [3000, 30].
     */
    public static int[] getKKAdNatureInterval(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        try {
            String[] values = spf.getString(PREF_AD_NATURE_INTERVAL, "3_30").split("_");
            return new int[]{(int) (Float.valueOf(values[0]) * 1000f), Integer.valueOf(values[1])};
        } catch (Exception e) {
            return new int[]{3000, 30};
        }
    }

    /**
     * Uses the same rule as getKKAdNatureInterval on the same stored key. The default text
     * "0.5_10" gives [500, 10], while a parse failure returns [500, 30], so the fallback's second
     * element differs from the default text's.
     */
    public static int[] getKKAdONatureInterval(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        try {
            String[] values = spf.getString(PREF_AD_ONATURE_INS_INTERVAL, "0.5_10").split("_");
            return new int[]{(int) (Float.valueOf(values[0]) * 1000f), Integer.valueOf(values[1])};
        } catch (Exception e) {
            return new int[]{500, 30};
        }
    }

    /**
     * For example "5/10" gives [5, 10]. The empty default splits into one element, so the method
     * returns null and callers must handle null. A part that is not an integer throws
     * NumberFormatException from Integer.valueOf.
     */
    public static int[] getkkAd302(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        String[] values = spf.getString(PREF_AD_PRE_302, "").split("/");
        if (values.length == 2) {
            return new int[]{Integer.valueOf(values[0]), Integer.valueOf(values[1])};
        }
        return null;
    }

    /**
     * True when the stored int is above 0.
     */
    public static boolean isSendAppClick(Context cxt) {
        return cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE).getInt(PREF_APP_OPEN_STA_SEND_F, 0) > 0;
    }

    /**
     * Normally stored as a string. If an int remains under the key, getString throws
     * ClassCastException and the int is read and turned into text. Only the exact text "1" counts;
     * if both reads fail the value stays "0".
     */
    public static boolean isChargingAllowKKAd(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        String weda = "0";
        try {
            weda = spf.getString(PREF_KKAD_F, "0");
        } catch (Exception e) {
            try {
                weda = "" + spf.getInt(PREF_KKAD_F, 0);
            } catch (Exception ee) {
            }
        }

        return TextUtils.equals(weda, "1");
    }

    /**
     * Same tolerant read as isChargingAllowKKAd, but the exact text "charging_booster_0" is
     * accepted as well as "1".
     */
    public static boolean isOtherAllowKKAd(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        String weda = "0";
        try {
            weda = spf.getString(PREF_KKAD_F, "0");
        } catch (Exception e) {
            try {
                weda = "" + spf.getInt(PREF_KKAD_F, 0);
            } catch (Exception ee) {
            }
        }

        return TextUtils.equals(weda, "1") || TextUtils.equals(weda, "charging_booster_0");
    }

    /**
     * True when the stored enable version is below the first-seen version or the current version
     * code. For example stored 10, first-seen 12, current 15 gives true; stored 15 with both at or
     * below 15 gives false.
     */
    public static boolean isAddNewVersionDesktop(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        int lastversion = spf.getInt(PREF_DA_V_ENABLE, -1);
        // On the first call ever, getDefaultVersion also records the first-seen version and the
        // install time that the hour checks use.
        int primary = getDefaultVersion(cxt);
        int now = getVersionCode(cxt);

        boolean isPrimary = lastversion < primary;
        boolean isOld = lastversion < now;
        return isPrimary || isOld;
    }

    /**
     * Chooses the hour threshold as in shouldAddDesktopAd: the new-version key (default 72) when
     * the stored enable version lags, otherwise the old-version key (default 12). Current time
     * must then pass install time plus those hours by more than five minutes.
     */
    public static boolean overNewInstallHour(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        int lastversion = spf.getInt(PREF_DA_V_ENABLE, -1);
        int primary = getDefaultVersion(cxt);
        int now = getVersionCode(cxt);

        boolean isPrimary = lastversion < primary;
        boolean isOld = lastversion < now;

        String pref;
        int defaultHour;
        if (isPrimary || isOld) {
            pref = PREF_DA_NEWV_AFTHOUR;
            defaultHour = 72;
        } else {
            pref = PREF_DA_OLDV_AFTHOUR;
            defaultHour = 12;
        }

        int afthour = spf.getInt(pref, defaultHour);
        // Read from default preferences, where getDefaultVersion wrote it. If it was never written
        // it is -1, and the check passes almost at once.
        long installTime = getCurrentVersionInstallTime(cxt);
        long now1 = System.currentTimeMillis();
        // For example, 72 hours after install time T needs now − T to exceed 259,200,000 ms plus
        // 300,000 ms.
        boolean isOverHour = now1 - afthour * 60 * 60 * 1000L - installTime > 1000L * 60 * 5;
        return isOverHour;
    }

    /**
     * Passes two tests in order: install age (same hour choice as overNewInstallHour but without
     * the five-minute margin), then the days since the last desktop-ad add. The days come from
     * PREF_DA_NOTADD_INDAY, default 7.
     */
    public static boolean shouldAddDesktopAd(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        int lastversion = spf.getInt(PREF_DA_V_ENABLE, -1);
        int primary = getDefaultVersion(cxt);
        // 本地安装版本的号
        int now = getVersionCode(cxt);

        boolean isPrimary = lastversion < primary;
        boolean isOld = lastversion < now;

        String pref;
        int defaultHour;
        if (isPrimary || isOld) {
            pref = PREF_DA_NEWV_AFTHOUR;
            defaultHour = 72;
        } else {
            pref = PREF_DA_OLDV_AFTHOUR;
            defaultHour = 12;
        }

        int afthour = spf.getInt(pref, defaultHour);
        long installTime = getCurrentVersionInstallTime(cxt);
        long now1 = System.currentTimeMillis();
        // 是否已经过了安装后规定的时间
        boolean isOverHour = now1 - afthour * 60 * 60 * 1000L - installTime > 0;
        // Stops before the add-interval check while the install is still too young.
        if (!isOverHour) {
            return false;
        }
        // 上一次添加桌面现在到了规定的时间
        long mLastAddDesktopAdTime = spf.getLong(PREF_ADD_DESKTOP_AD_TIME, -1);
        int aftdays = spf.getInt(PREF_DA_NOTADD_INDAY, 7);
        // For example, 7 days needs more than 604,800,000 ms since the last add.
        isOverHour = (System.currentTimeMillis() - mLastAddDesktopAdTime) > 1000l * 60 * 60 * 24 * aftdays;
        return isOverHour;
    }

    /**
     * Each gate runs only while the result is still true: the PREF_CHARGING_DA_F flag,
     * overNewInstallHour, the popup interval since the popup show time, the same interval since
     * the last charging show, and finally the launcher-create threshold.
     */
    public static boolean shouldshowChargingAd(Context cxt) {

        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);

        boolean isOpen = spf.getInt(PREF_CHARGING_DA_F, 0) > 0;
        // Holds the current time, not an install time. Both interval checks subtract stored
        // timestamps from it.
        long installTime = System.currentTimeMillis();

        if (isOpen) {
            isOpen = ChargingVersionService.overNewInstallHour(cxt);
        }


        // Keeps 5 minutes when getFloat throws because a non-float value is stored.
        float mMinute = 5f;
        try {
            mMinute = spf.getFloat(PREF_AD_ALL_POPUP_INTERVAL_MIN, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long mLastClickPopAdTime = spf.getLong(PREF_AD_POPUP_SHOW_TIME, -1);
        if (isOpen) {
            // For example, 5 minutes means at least 300,000 ms. A never-stored -1 timestamp always
            // passes.
            isOpen = (installTime - mLastClickPopAdTime) >= 60 * 1000l * mMinute;
        }

        long mLastShowPopAdTime = spf.getLong(LAST_SHOW_CHARGING_AD_TIME, -1);
        if (isOpen) {
            isOpen = (installTime - mLastShowPopAdTime) >= 60 * 1000l * mMinute;
        }

        if (isOpen) {
            // The launcher must have been created at least PREF_DA_AFT_LAUNCHER_RESTART_NUM times,
            // default 10.
            isOpen = getLauncherCreate(cxt) - getS7ShowAdAfterRestartTimes(cxt) >= 0;
        }


        return isOpen;
    }

    /**
     * Picks a day or night interval from the current hour. It then requires that much time since
     * both the last charging show and the last popup show. Unlike shouldshowChargingAd, there is
     * no flag, install-age or launcher-count gate here.
     */
    public static boolean shouldShowProPopupAd(Context cxt) {

        // Multi-process handle, so values written by another process are reread here.
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        long installTime = System.currentTimeMillis();

        // time range
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        String range = spf.getString(PREF_AD_DAY_TIME_FRAME, "9-18");
        String[] ranges = range.split("-");
        int small = 9;
        int big = 18;
        // If the frame text is malformed, bounds parsed before the failure are kept and the others
        // stay at 9 and 18.
        try {
            small = Integer.valueOf(ranges[0]);
            big = Integer.valueOf(ranges[1]);
        } catch (Exception e) {
        }

        // The hour is shifted by one and both bounds are exclusive. With "9-18", hour 9 becomes 10
        // and is inside, while hour 17 becomes 18 and is outside, so the day interval covers 9:00
        // to 16:59.
        hour += 1;
        // time interval
        float intervalMin = 1f;
        if (hour > small && hour < big) {
            try {
                intervalMin = spf.getFloat(PREF_AD_ALL_POPUP_INTERVAL_MIN, 1);
            } catch (Exception e) {
            }
        } else {
            // Night default 0.2 minutes is 12,000 ms, used when the stored value is missing or
            // getFloat throws.
            intervalMin = 0.2f;
            try {
                intervalMin = spf.getFloat(PREF_AD_ALL_POPUP_NIGHT_INTERVAL_MIN, 0.2f);
            } catch (Exception e) {
            }
        }

        boolean isOpen = true;
        long mLastShowPopAdTime = spf.getLong(LAST_SHOW_CHARGING_AD_TIME, -1);
        // For example, 1 minute needs 60,000 ms since the last charging show; a never-stored -1
        // always passes.
        isOpen = (installTime - mLastShowPopAdTime) >= 60 * 1000l * intervalMin;

        if (!isOpen) {
            return false;
        }
        long mLastClickPopAdTime = spf.getLong(PREF_AD_POPUP_SHOW_TIME, -1);
        isOpen = (installTime - mLastClickPopAdTime) >= 60 * 1000l * intervalMin;

        return isOpen;
    }

    /**
     * Same as shouldShowAd, except the launcher-count threshold comes from
     * PREF_DA_AFT_LAUNCHER_RESTART_NUM (default 10) instead of PREF_AD_AFT_RESTART_TIMES_0100
     * (default 0).
     */
    public static boolean shouldS7ShowAd(Context cxt, String pref) {
        // The first install time is looked up once per process and cached in the static. A failed
        // lookup stores -1, so it is not retried.
        if (LAUNCHER_INSTALL_TIME == 0) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
            } catch (Exception e) {
            }
            LAUNCHER_INSTALL_TIME = packageInfo != null ? packageInfo.firstInstallTime : -1;
        }
        boolean isOpen = shouldShowAdLimitedTime(cxt, pref, LAUNCHER_INSTALL_TIME);
        if (isOpen) {
            isOpen = getLauncherCreate(cxt) - getS7ShowAdAfterRestartTimes(cxt) >= 0;
        }
        return isOpen;
    }

    /**
     * Uses a fixed five-minute gap since the last charging show, independent of any configured
     * interval.
     */
    public static boolean shouldShowAdInterval(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return System.currentTimeMillis() - spf.getLong(LAST_SHOW_CHARGING_AD_TIME, -1) > 5 * 60 * 1000L;
    }

    /**
     * Defaults to false until a config stores a value above 0.
     */
    public static boolean isPopupClickBlankNotClose(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getInt(PREF_AD_POPUP_CLICK_BLANK_NOT_CLOSE_AD_F, 0) > 0;
    }

    /**
     * Defaults to true; the parsers store 1 when the key is absent.
     */
    public static boolean isPopupEnterChargingWhen6(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getInt(PREF_AD_POPUP_ENTER_SHOW_CONTROL_BY_6_AND_CHARGE_F, 1) > 0;
    }

    /**
     * Defaults to true; the parsers store 1 when the key is absent.
     */
    public static boolean isPopupEnterWhenFocus(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getInt(PREF_AD_POPUP_ENTER_SHOW_WHEN_LAUNCHER_GET_FOCUS_F, 1) > 0;
    }

    /**
     * The getter defaults to false, but parseResponse stores 1 when the key is absent, so after
     * the first config it reads true unless the server sends 0.
     */
    public static boolean isPopupShowUpper(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getInt(PREF_AD_POPUP_SETTING_SHOW_IN_UPPER_PART_F, 0) > 0;
    }

    /**
     * Multi-process read; above 0 enables.
     */
    public static boolean isUseDuSdk(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getInt(PREF_DU_SDK_F, 0) > 0;
    }

    public static boolean isUseMobVistaSdk(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getInt(PREF_MOB_VISTA_SDK_F, 0) > 0;
    }

    /**
     * Falls back to 5 when the stored value is not a float.
     */
    public static float getAllPopupAdInterval(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        try {
            return spf.getFloat(PREF_AD_ALL_POPUP_INTERVAL_MIN, 5);
        } catch (Exception e) {
        }
        return 5;
    }

    /**
     * Default 200, the same value parseResponse uses.
     */
    public static int getAdReqMax(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_AD_REQ_MAX, 200);
    }

    /**
     * Default 80. tryParseCommonConfig falls back to 200 only when the key is present but not
     * convertible to an int.
     */
    public static int getAdShowMax(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_AD_SHOW_MAX, 80);
    }

    /**
     * Default 20. tryParseCommonConfig falls back to 200 only when the key is present but not
     * convertible.
     */
    public static int getAdClickMax(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_AD_CLICK_MAX, 20);
    }

    /**
     * Raw "start-end" text. shouldShowProPopupAd is the method that parses it.
     */
    public static String getAdDayFrame(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getString(PREF_AD_DAY_TIME_FRAME, "9-18");
    }

    /**
     * Stored with underscores replaced by '~' by the parsers.
     */
    public static String getAdMobAppid(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getString(PREF_G_APPID, "");
    }


    /**
     * This and the following unit-id getters return ids whose underscores the parsers turned into
     * '/'. They are empty until a config supplies them.
     */
    public static String getAdMobPopupPid(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getString(PREF_G_UNIT_ID, "");
    }

    public static String getAdMobSmallBannerPid(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getString(PREF_G_SMALL_UNIT_ID, "");
    }

    public static String getAdMobNativePid(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getString(PREF_G_NATIVE_UNIT_ID, "");
    }

    public static String getAdMobCPPid(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getString(PREF_G_CP_UNIT_ID, "");
    }

    public static String getAdMobEESCPPid(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return spf.getString(PREF_G_CP_EES_CP, "");
    }

    /**
     * Returns "0" when unset.
     */
    public static String getAltaRecent(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_ALTA_PID_RECENT, "0");
    }

    public static String getAltaPopup(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_ALTA_PID_POPUP, "0");
    }

    /**
     * Push data live in the separate PUSH_PREF_NAME file. -1 means never shown, or reset by a
     * config-version change in parseResponse.
     */
    public static long getLastPushShow(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(PUSH_LAST_SHOW_TIME, -1);

    }

    /**
     * Writes to the push file with a synchronous commit.
     */
    public static void setLastPushShow(Context cxt, long time) {
        SharedPreferences preferences = cxt.getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putLong(PUSH_LAST_SHOW_TIME, time).commit();
    }

    /**
     * Default 8.
     */
    public static int getAdRandomNum(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_RANDOM_NUM, 8);
    }

    /**
     * Defaults to true. parseResponse stores true only when the server text is exactly "y", which
     * is also its default.
     */
    public static boolean isPuchClickClose(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(PUSH_CAN_CLOSE_Y_N, true);
    }

    /**
     * True only for the exact text "everyday"; the default "onetime" gives false.
     */
    public static boolean isPushEveryday(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE);
        return TextUtils.equals(preferences.getString(PUSH_EVERYDAY_ONETIME, "onetime"), "everyday");
    }

    /**
     * Returns title, message and button text in that order, each empty when unset.
     */
    public static String[] getPushInfo(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE);
        return new String[]{preferences.getString(PUSH_TITLE, ""),
                preferences.getString(PUSH_MSG, ""),
                preferences.getString(PUSH_BUTTON, "")};
    }

    /**
     * Returns the push version text, empty when unset.
     */
    public static String getPushVersion(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(PUSH_VERSION_NAME, "");
    }

    public static String getPushTarget(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(PUSH_TARGET_LINK, "");
    }

    /**
     * Empty when unset.
     */
    public static String getAdMixConfig(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_AD_MIX, "");
    }

    /**
     * Stored with underscores turned into '/' by parseResponse.
     */
    public static String getThemeAdmobReward(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return preferences.getString(G_ID_REWARD_THEME_DOWNLOAD, "");
    }

    /**
     * Defaults to true until a config stores 0 or less.
     */
    public static boolean isFBNativeOnlyClickButton(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_AD_NATIVE_CLICK_AREA_ONLY_BUTTON_F, 1) > 0;
    }
    /**
     * Reads the int under PRIO_FB_F; above 0 means true.
     */
    public static boolean showFacebookAdPrio(Context mContext) {
        return mContext.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE).getInt(PRIO_FB_F, 0) > 0;
    }
    /**
     * Reads the same text as PRIO_ADMOB_F, written here literally.
     */
    public static boolean showAdmobPrio(Context mContext) {
        return mContext.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE).getInt("prio_admob_f", 0) > 0;
    }

    /**
     * Empty when unset.
     */
    public static String getPushSourcePkg(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(PUSH_SOURCE_PKGNAME, "");
    }

    /**
     * Above 0 means true; default false.
     */
    public static boolean isPopupAdStay(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(PREF_AD_LESS_ONESEC_NOT_CLOSE_F, 0) > 0;
    }

    /**
     * Days value, default 0.
     */
    public static int getUsageSendInterval(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return preferences.getInt(PREF_USAGE_STATIC_SEND_DAYS_0_10, 0);
    }

    /**
     * Minutes value, default 0.
     */
    public static int getSendScreenShotInterval(Context cxt) {
        SharedPreferences preferences = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return preferences.getInt(PREF_SCR_SEND_MINS_INTERVAL_0_7200, 0);
    }

    public static String getPopupWhichEnable(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return pref.getString(PREF_FB_POPUP_WHICH_ENABLE, "unlockenter_sidebar_setting_pro_drawermenu");
    }

    /**
     * Returns "0" when unset; the other placement-id getters below follow the same rule.
     */
    public static String getRecentFBPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_FB_PID_RECENT, "0");
    }

    public static String getChargingFBPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_FB_PID_CHARGING, "0");
    }

    public static String getFBChapPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return pref.getString(PREF_FB_PID_CHAP, "0");
    }

    public static String getFBCommonPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_FB_PID_COMMON, "0");
    }

    public static String getBoosterFBPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_FB_PID_BOOSTER, "0");
    }

    public static String getFBLotteryPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_FB_PID_LOTTERY, "0");
    }

    public static String getChargingPopFBPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return pref.getString(PREF_FB_PID_UNLOCK_ENTER_LAU_POP, "0");
    }

    /**
     * Cached in sNoExculdeInit: slot 0 marks it as computed and slot 1 holds the answer, until
     * onHandleIntent replaces the array after a fetch. The country code comes from the network, or
     * from the first configured locale when that is empty. For example, with "us_sg" a device in
     * "sg" returns false and one in "de" returns true.
     */
    public static boolean isLauncherFocusShowNoExculdeCountry(Context cxt) {
        if (sNoExculdeInit[0]) {
            return sNoExculdeInit[1];
        }

        // Marked as computed before the lookup, so concurrent callers may read the default true
        // while the first call is still running.
        sNoExculdeInit[0] = true;
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        String country = spf.getString(PREF_NEWAD_FB_ADDITIONAL_POP_EXCLUDE, "us_sg");
        String cc = null; // get countty code
        try {
            // Any failure, such as a missing telephony service, leaves cc null and moves on to the
            // locale.
            TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            cc = tm.getNetworkCountryIso().toLowerCase();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(cc)) {
            Configuration conf = cxt.getResources().getConfiguration();
            LocaleListCompat locales;
            // The locale list API exists from API 24; older builds wrap the single configuration
            // locale.
            if (Build.VERSION.SDK_INT >= 24) {
                locales = LocaleListCompat.wrap(conf.getLocales());
            } else {
                locales = LocaleListCompat.create(new Locale[]{conf.locale});
            }
            if (!locales.isEmpty()) {
                Locale currentLocale = locales.get(0);
                cc = currentLocale.getCountry();
                if (!TextUtils.isEmpty(cc)) {
                    cc = cc.toLowerCase();
                }
            }
        }
        if (!TextUtils.isEmpty(cc)) {
            // A plain substring test on the stored text, not a split into separate codes.
            if (country.contains(cc)) {
                sNoExculdeInit[1] = false;
                return false;
            }
        }

        // When no country code could be found at all, the answer is true.
        sNoExculdeInit[1] = true;
        return true;
    }

    public static String getFBProPopupPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_FB_PID_PRO_POPUP, "0");
    }


    /**
     * Returns -1 until a config stores a value.
     */
    public static int get302OfferCacheInterval(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_AD_30_RESULT_AVAILABLE_MIN, -1);
    }

    /**
     * Minutes, default 5, read through a multi-process handle.
     */
    public static int getCPInterval(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return pref.getInt(PREF_AD_ALL_FOCUS_CP_INTERVAL_MIN, 5);
    }

    /**
     * True for the two "multi_" modes, including the default when nothing is stored. parseResponse
     * stores an empty string for an absent key, which makes this false.
     */
    public static boolean charingUseMulti(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        String mChargingCtrl = spf.getString(PREF_FB_CHARGING_CTRL, "multi_click_button");
        return TextUtils.equals("multi_click_button", mChargingCtrl)
                || TextUtils.equals("multi_click_all", mChargingCtrl);
    }

    /**
     * Minutes, default 15.
     */
    public static int get302maxIntervalTime(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_302_MAX_INTERVAL_MINS, 15);
    }


    /**
     * Minutes, default 10000.
     */
    public static int getReqAllOfferInterval(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_AD_REQ_ALL_INTERVAL_MIN, 100 * 100);
    }

    /**
     * Threshold for shouldS7ShowAd and shouldshowChargingAd, default 10.
     */
    private static int getS7ShowAdAfterRestartTimes(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_DA_AFT_LAUNCHER_RESTART_NUM, 10);
    }

    /**
     * Count, default 10.
     */
    public static int getDrawerAdMobDisplayCountDown(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_DRAWER_AD_NOT_SHOW_INTERVAL_NUM, 10);
    }

    public static String getFacebookAdUnite(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_FP_ID_UNITE, "0");
    }

    /**
     * Defaults to true until a config stores 0.
     */
    public static boolean isFacebookAdCache(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_FP_CHARGING_ID_CACHE_F, 1) > 0;
    }

    public static boolean isLoadFacebookReboot(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_FP_REQ_AT_LAUNCHER_RESTART_F, 0) > 0;
    }

    /**
     * Empty until a config supplies it.
     */
    public static String getTransSPkgn(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(TRANS_S_PKGN, "");
    }

    public static String getTransTPkgn(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(TRANS_T_LINK, "");
    }

    public static String getTransMsg(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(TRANS_MSG, "");
    }

    public static String getAdMobCP4Pid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return pref.getString(PREF_CHAYE_4, "");
    }

    public static String getAdMobBanner4Pid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return pref.getString(PREF_BANNER_4, "");
    }

    public static String getDrawerBannerFBPid(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_FB_PID_RECENT_BANNER, "0");
    }

    /**
     * Minutes, default 30.
     */
    public static int getLauncherFocusShowAdInterval(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN, 30);
    }

    /**
     * Minutes, default 10.
     */
    public static int getLauncherFocusShowAdOldVersionInterval(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN_OLD_VER, 10);
    }

    /**
     * Hours, defaulting to the mutable sPrefAdditionPopTimeDefault.
     */
    public static int getLauncherFocusShowAdAfterHour(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_NEWAD_FB_ADDITION_POP_TIME_24H, sPrefAdditionPopTimeDefault);
    }

    /**
     * Default 1.
     */
    public static int getRecentInterval(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_RECENT_INTERVAL, 1);
    }

    public static int getRecentShowFBNativeBanner(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
        return pref.getInt(PREF_AD_FB_RECENT_NATIVE_BANNER_INTERVAL_TIME, 5);
    }

    /**
     * Space-separated provider list.
     */
    public static String getBoostAdCtr(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_SHOW_WHICH_AD_BOOST, "fb yeah mob");
    }

    public static String getRecentAdCtr(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_SHOW_WHICH_AD_RECENT, "fb our yeah bat");
    }

    public static String getPopupAdCtr(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_SHOW_WHICH_AD_POPUP, "fb yeah");
    }

    public static String getPrefLatestVersion(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_LATEST_VERSION, "");
    }

    /**
     * True only when the server's package text matches this app's package name exactly. Before any
     * config it is empty and the check is false.
     */
    public static boolean isMatchServicePkg(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return TextUtils.equals(pref.getString(PREF_PKG_NAME, ""), cxt.getPackageName());
    }

    /**
     * Above 0 means true.
     */
    public static boolean isPost302Url(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_30_LINK_UPLOAD_F, 0) > 0;
    }

    public static void saveChargingFBSlideTime(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        spf.edit().putLong(Charging_FB_Slide_time, System.currentTimeMillis()).commit();
    }

    /**
     * Written through PrefsManager into PREF_SHARED_NAME. The charging gates read it back as
     * LAST_SHOW_CHARGING_AD_TIME.
     */
    public static void saveLastShowChargingTime(Context cxt) {
        PrefsManager.getInstance(cxt).putLong(PREF_SHARED_NAME, LAST_SHOW_CHARGING_AD_TIME, System.currentTimeMillis());
    }

    /**
     * Returns -1 when never saved.
     */
    public static long getChargingFBSlideTime(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getLong(Charging_FB_Slide_time, -1);
    }

    /**
     * Float minutes, default 30.
     */
    public static float getIabShowPrimeInterval(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getFloat(PREF_IAB_POP_INTERVAL_MIN, 30);
    }

    public static int getIronSourceAdInterval(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return spf.getInt(PREF_IRONSRC_JL_POPUP_INTERVAL_MIN, 60);
    }

    /**
     * Read from default preferences. getDefaultVersion writes it on its first call, and it is -1
     * until then.
     */
    public static long getCurrentVersionInstallTime(Context cxt) {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        long value = defaultPrefs.getLong(KEY_CURRENT_VERSION_INSTALL_TIME, -1);
        return value;
    }

    /**
     * 0 means not yet looked up in this process; -1 means the lookup failed.
     */
    private static long LAUNCHER_INSTALL_TIME = 0;
    /**
     * Key in default preferences holding the version code seen on the first call of
     * getDefaultVersion.
     */
    public static final String KEY_DEFAULT_PRIMARY_VERSION = "key_default_primary_version";

    /**
     * Passes once the hours under the caller's key have elapsed since first install and the
     * launcher-create count has reached PREF_AD_AFT_RESTART_TIMES_0100. For example, with 50 hours
     * and threshold 0 it opens 50 hours after first install.
     */
    public static boolean shouldShowAd(Context cxt, String pref) {
        if (LAUNCHER_INSTALL_TIME == 0) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
            } catch (Exception e) {
            }
            LAUNCHER_INSTALL_TIME = packageInfo != null ? packageInfo.firstInstallTime : -1;
        }
        boolean isOpen = shouldShowAdLimitedTime(cxt, pref, LAUNCHER_INSTALL_TIME);
        if (isOpen) {
            isOpen = getLauncherCreate(cxt) - getShowAdAfterRestartTimes(cxt) >= 0;
        }
        return isOpen;
    }

    /**
     * The hours come from the caller's key with default 50, and the value 100 always returns
     * false. For example, 50 hours requires now − installTime to exceed 180,000,000 ms.
     */
    private static boolean shouldShowAdLimitedTime(Context cxt, String pref, long installTime) {
        SharedPreferences spf = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        int afthour = spf.getInt(pref, 50);
        if (afthour == 100) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - afthour * 60 * 60 * 1000L - installTime > 0;
    }

    /**
     * The first call stores the current version code and the current time as the install time.
     * Later calls return the stored code, so it stays the version first seen even after upgrades.
     */
    public static int getDefaultVersion(Context cxt) {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        int value = defaultPrefs.getInt(KEY_DEFAULT_PRIMARY_VERSION, -1);
        if (value == -1) {
            value = getVersionCode(cxt);
            // The two values are written by separate commits. If the process stops in between, the
            // install time stays -1.
            defaultPrefs.edit().putInt(KEY_DEFAULT_PRIMARY_VERSION, value).commit();
            defaultPrefs.edit().putLong(KEY_CURRENT_VERSION_INSTALL_TIME, System.currentTimeMillis()).commit();
        }
        return value;
    }

    /**
     * Counter in default preferences that the restart thresholds are compared with.
     */
    public static int getLauncherCreate(Context cxt) {

        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(cxt);
        int value = spf.getInt("launcher_oncreate", 0);
        return value;
    }

    /**
     * Increments the counter with a synchronous commit and stops at 5000, so the stored count
     * never goes beyond that.
     */
    public static void addLauncherCreate(Context cxt) {

        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(cxt);
        int value = spf.getInt("launcher_oncreate", 0);
        if (value < 5000) {
            value += 1;
            spf.edit().putInt("launcher_oncreate", value).commit();
        }
    }

    /**
     * Above 0 means true.
     */
    public static boolean isSendStatistic(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_AD_OUR_STATIC_SEND_SERVER_F, 0) > 0;
    }

    public static boolean isShowAerServAd(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_AERSERV_SDK_F, 0) > 0;
    }

    /**
     * Reads the flag once per process through a multi-process handle. After that it returns the
     * cached value until parseResponse resets S_CHECK_STATISTIC.
     */
    public static boolean isSendAdStatistic(Context cxt) {
        if (S_CHECK_STATISTIC < 0) {
            S_CHECK_STATISTIC = 0;
            SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_MULTI_PROCESS);
            sendStatistic = pref.getInt(PREF_NEW_AD_STATISTIC_F, 0) > 0;
        }
        return sendStatistic;
    }

    /**
     * Default "sample".
     */
    public static String getOurStatisticsFullOrSample(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_OUR_STATISTICS_USE_FULL_OR_SAMPLE, "sample");
    }

    public static String getShowWhichJL(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        return pref.getString(PREF_SHOW_WHICH_AD_JL_LIST, "0");
    }

    public static boolean shouldAutoMopub(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_MULTI_PROCESS);
        return pref.getInt(PREF_MOPUB_C_F, 0) > 0;
    }

    public static boolean unlockScreenShowMopub(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return pref.getInt(PREF_MOPUB_REALTIME_REQ_SHOW_F, 1) > 0;
    }

    /**
     * -1 disables it. When the interval has passed, the current time is stored and true is
     * returned, so a true result counts as a show and an immediate second call returns false. For
     * example, 30 minutes needs more than 1,800,000 ms.
     */
    public static boolean showJLPopup(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        int mInterval = mPref.getInt(PREF_JL_POPUP_INTERVAL_MIN, -1);
        if (mInterval == -1) {
            return false;
        }
        long mLastShow = mPref.getLong(LAST_SHOW_JL_POPUP, -1);
        long mTime = System.currentTimeMillis();
        if ((mTime - mLastShow) > mInterval * 60 * 1000l) {
            mPref.edit().putLong(LAST_SHOW_JL_POPUP, mTime).commit();
            return true;
        }
        return false;
    }

    /**
     * Above 0 means true.
     */
    public static boolean isSendIntentWhenOpen(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_KKAD_OPENAPP_302_INTENT_F, 0) > 0;
    }

    public static boolean checkMidnight302(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_DA_0005_30_F, 0) > 0;
    }

    public static boolean checkOpenGP302(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_DA_GP_OPEN_30_F, 0) > 0;
    }


    /**
     * Defaults to enabled when unset.
     */
    public static boolean isUseBatSDK(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_BAT_SDK_F, 1) > 0;
    }

    public static boolean isShowYeahSDK(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_YEAH_SDK_F, 0) > 0;
    }

    public static String getWuGanYeahSDK(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getString(PREF_YEAH_SDK_WUGAN_F, "0");
    }

    public static String getYeahSDKBoostId(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getString(PREF_YEAH_SDK_BOOSTER, "0");
    }


    public static String getMopubBoostId(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getString(PREF_MOBPUB_BOOST, "0");
    }

    /**
     * True only for values above 1.
     */
    public static boolean isUseNew302Method(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_CLICK_30METHOD_1_2, 1) > 1;
    }

    public static boolean isSendKK302Msg(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_AUTO_302_CLICK_SENT_SERVER_F, 0) > 0;
    }

    public static boolean isKKAdSendTest(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_KKAD_TEST_SEND_SERVER_F, 0) > 0;
    }

    /**
     * Float seconds, default 0.
     */
    public static float getKKADN302IntervalTime(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getFloat(PREF_KKAD_NNEW_302_INTENT_INTERVAL_SEC, 0);
    }

    public static float getKKADO302IntervalTime(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getFloat(PREF_KKAD_NOLD_302_INTENT_INTERVAL_SEC, 0);
    }

    /**
     * Default 3.
     */
    public static int loopNatureTime(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_N_INS_METHOD2_TIMES, 3);
    }

    /**
     * Default 2.
     */
    public static int loopNatureInterval(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        return mPref.getInt(PREF_N_INS_METHOD2_INTERVAL_SEC, 2);
    }

    /**
     * Returns the stored type, "1" (TYPE_A) when unset. Only "x" triggers a random pick.
     */
    public static String getNatureInsType(Context cxt) {
        SharedPreferences mPref = cxt.getSharedPreferences(PREF_SHARED_NAME,
                Context.MODE_PRIVATE);
        String pref = mPref.getString(PREF_N_INS_TEST_1_4, NATURE_INS_TYPE_A);
        if (TextUtils.equals(pref, NATURE_INS_TYPE_X)) {
            // A new Random on each call draws 0–3 uniformly, so each of A to D comes up about a
            // quarter of the time.
            Random random = new Random();
            int i = random.nextInt(4);
            if(i == 0){
                return NATURE_INS_TYPE_A;
            } else if(i == 1){
                return NATURE_INS_TYPE_B;
            } else if(i == 2){
                return NATURE_INS_TYPE_C;
            } else if(i == 3){
                return NATURE_INS_TYPE_D;
            }

        }
        return pref;
    }

    public void saveChargingControl(Context cxt, String control) {
    }

    /**
     * Records the fetch time that isLoadVersionData checks. onHandleIntent calls it only after a
     * product config was fetched and parsed.
     */
    public void saveChargingTime(Context cxt) {
        cxt.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE).edit()
                .putLong(PREF_CACHE_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * For example, stored at T, this is true after T + 43,200,000 ms. With nothing stored (-1) it
     * is always true.
     */
    public static boolean isLoadVersionData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        long time = preferences.getLong(PREF_CACHE_TIME, -1);
        boolean isOverTime = (System.currentTimeMillis() - time) > 12 * 60 * 60 * 1000l;

        return isOverTime;
    }

    public static boolean isOnlyShowFBAd(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        int ft = preferences.getInt(PREF_ONLY_SHOW_FB_F, 0);
        return ft > 0;
    }

    /**
     * Asks the config servers in order for the product and common config URLs, sending series and
     * product. A failed request, bad JSON or a missing key leaves a field empty and moves on to
     * the next server. The first server that fills both fields ends the search, and the results
     * stay in mCfgUrl and mCommonUrl.
     */
    public void reqServiceCfgUrl() {
        // series and product come from setCommonProduct and are empty strings if it was never
        // called.
        Bundle mBun = new Bundle();
        mBun.putString("series", CFG_COMMON);
        mBun.putString("product", CFG_PRODUCT);
        try {
            String url = HttpClient.get(SERVICE_CFG_URL1, mBun);
            JSONObject jObj = new JSONObject(url);
            mCommonUrl = jObj.optString("cloud_cfg_common");
            mCfgUrl = jObj.optString("cloud_cfg_product");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Needs both URLs; one non-empty field alone is not enough to stop the search.
        if (TextUtils.isEmpty(mCommonUrl) || TextUtils.isEmpty(mCfgUrl)) {
            try {
                String url = HttpClient.get(SERVICE_CFG_URL2, mBun);
                JSONObject jObj = new JSONObject(url);
                mCommonUrl = jObj.optString("cloud_cfg_common");
                mCfgUrl = jObj.optString("cloud_cfg_product");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            // Both URLs came from the first server, so the later servers are not contacted.
            return;
        }

        // Last attempt. If it also fails, the fields stay empty and onHandleIntent skips the
        // discovered-URL paths.
        if (TextUtils.isEmpty(mCommonUrl) || TextUtils.isEmpty(mCfgUrl)) {
            try {
                String url = HttpClient.get(SERVICE_CFG_URL3, mBun);
                JSONObject jObj = new JSONObject(url);
                mCommonUrl = jObj.optString("cloud_cfg_common");
                mCfgUrl = jObj.optString("cloud_cfg_product");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            return;
        }
    }


    private static final String G_ID_REWARD_THEME_DOWNLOAD = "g_id_reward_theme_download";

    // [0]: result already computed, [1]: cached result
    private static boolean[] sNoExculdeInit = new boolean[]{false, true};

    /**
     * Runs on the worker thread: it fetches the product config first, then the common config, then
     * resets the country cache and starts the info-center service. Network and parse failures are
     * logged or reported and do not stop the run, except a non-JSON parse failure, which is
     * rethrown.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String chargingUrl = "";
        String commonUrl = "";
        Bundle bundle = new Bundle();

        // Without a control URL nothing runs, including the common-config stage and the
        // info-center start.
        if (TextUtils.isEmpty(CHARGING_CONTROL_URL)) {
            return;
        }

        try {

            chargingUrl = HttpClient.get(CHARGING_CONTROL_URL, bundle);

        } catch (IOException e) {
            e.printStackTrace();
            chargingUrl = "";
        } catch (Exception e) {
            // Failures other than IOException are reported through AnalyticsTracker and treated as
            // an empty response.
            AnalyticsTracker.reportError(getApplicationContext(), e);
            chargingUrl = "";
        }


        if (!TextUtils.isEmpty(chargingUrl)) {
            try {
                // Slashes and tildes become underscores before parsing. parseResponse maps
                // underscores back to '/' for PREF_AD_PRE_302 and the unit ids, and to '~' for the
                // app id.
                chargingUrl = chargingUrl.replace("/", "_");
                chargingUrl = chargingUrl.replace("~", "_");
                parseResponse(chargingUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();

                AnalyticsTracker.reportError(getApplicationContext(), e);
                // Rethrown after reporting, so the fetch time is not saved, no broadcast is sent
                // and the rest of this method does not run.
                throw e;
            }
            // Reached even after a JSONException, which is only logged, so the fetch time is
            // recorded although nothing was stored.
            saveChargingTime(getApplicationContext());

            // Receivers listen for the package name followed by ACTION_CONTROL_VERSION.
            Intent nIntent = new Intent(getPackageName() + ACTION_CONTROL_VERSION);
            sendBroadcast(nIntent);
        } else {
            // The control URL gave nothing, so the method discovers URLs and tries the discovered
            // product URL once.
            reqServiceCfgUrl();

            if (!TextUtils.isEmpty(mCfgUrl)) {
                try {
                    chargingUrl = HttpClient.get(mCfgUrl, bundle);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    AnalyticsTracker.reportError(getApplicationContext(), e);
                }
                // Stays empty after an IOException, so the empty check skips parsing.
                if (!TextUtils.isEmpty(chargingUrl)) {
                    try {
                        chargingUrl = chargingUrl.replace("/", "_");
                        chargingUrl = chargingUrl.replace("~", "_");
                        parseResponse(chargingUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                        e.printStackTrace();

                        AnalyticsTracker.reportError(getApplicationContext(), e);
                        // Same rethrow as the direct path, which skips the save, the broadcast and
                        // everything after it.
                        throw e;
                    }
                    saveChargingTime(getApplicationContext());
                    Intent nIntent = new Intent(getPackageName() + ACTION_CONTROL_VERSION);
                    sendBroadcast(nIntent);
                }
            }
        }


        // The common stage runs whether or not the product stage succeeded.
        if (!TextUtils.isEmpty(SERVICE_CONTROL_URL)) {

            try {

                commonUrl = HttpClient.get(SERVICE_CONTROL_URL, bundle);

            } catch (IOException e) {
                e.printStackTrace();
                commonUrl = "";
            } catch (Exception e) {
                AnalyticsTracker.reportError(getApplicationContext(), e);
                commonUrl = "";
            }


            if (!TextUtils.isEmpty(commonUrl)) {

                // Only slashes are replaced here; tildes pass through, unlike in the product
                // config.
                commonUrl = commonUrl.replace("/", "_");

                try {
                    // Merges only the keys present in the response. Parse failures are logged or
                    // reported and not rethrown here.
                    tryParseCommonConfig(commonUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsTracker.reportError(getApplicationContext(), e);
                }
            } else {
                // Reuses URLs found earlier in this call, or earlier in this service instance,
                // before contacting the discovery servers again.
                if (TextUtils.isEmpty(mCommonUrl)) {
                    reqServiceCfgUrl();
                }

                if (!TextUtils.isEmpty(mCommonUrl)) {
                    try {
                        commonUrl = HttpClient.get(mCommonUrl, bundle);
                    } catch (IOException e) {
                        e.printStackTrace();
                        commonUrl = "";
                    } catch (Exception e) {
                        AnalyticsTracker.reportError(getApplicationContext(), e);
                        commonUrl = "";
                    }

                    if (!TextUtils.isEmpty(commonUrl)) {

                        commonUrl = commonUrl.replace("/", "_");

                        try {
                            tryParseCommonConfig(commonUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                            AnalyticsTracker.reportError(getApplicationContext(), e);
                        }
                    }

                }

            }


        }

        // A fresh array, so the next isLauncherFocusShowNoExculdeCountry call recomputes with the
        // new exclusion list.
        sNoExculdeInit = new boolean[]{false, true};

        // The message center downloads its config from the service IP stored above.
        startService(new Intent(InfoCenterConfigService.ACTION_GET_INFORMATION_CONFIG)
                .setClass(this, InfoCenterConfigService.class));
    }

    /**
     * Reads every known key with a default and writes them all in one commit, so absent keys
     * overwrite stored values with these defaults rather than keep them. Some defaults differ from
     * the getters' own; for example PREF_DA_NEWV_AFTHOUR becomes 0 here but reads as 72 when
     * unset. Push fields go to the separate push file first.
     */
    private void parseResponse(String response) throws JSONException {
        JSONObject jsonData = new JSONObject(response);
        // optInt with no default yields 0 for a missing or unconvertible value.
        int chNewvShadF = jsonData.optInt(PREF_CH_NEWV_SHAD_F);
        int chOldvShadF = jsonData.optInt(PREF_CH_OLDV_SHAD_F);
        int chAlltimeShF = jsonData.optInt(PREF_CH_ALLTIME_SH_F);
        int chVEnable = jsonData.optInt(PREF_CH_V_ENABLE);
        int fpReqInterMin = jsonData.optInt(PREF_FP_REQ_INTERMIN, 120);
        int fpReqNum = jsonData.optInt(PREF_FP_REQ_NUM);
        int fpDeskShowBig = jsonData.optInt(PREF_FP_DESK_R_SHOWBIG_F, 1);
        String serverIp = jsonData.optString(PREF_SERVER_IP, "203.0.113.10");
        int chStyle = jsonData.optInt(PREF_CH_STYLE, 1);
        String chBatPid = jsonData.optString(PREF_CH_BAT_PID);
        String pkgName = jsonData.optString(PREF_PKG_NAME);
        String kkadF = jsonData.optString(PREF_KKAD_F, "0");
        String natureIns = jsonData.optString(PREF_KKAD_NATURE_INS, "0");
        // Underscores back to slashes, giving the "a/b" form that getkkAd302 splits.
        String pre302 = jsonData.optString(PREF_AD_PRE_302).replace("_", "/");
        int daNewvAfthour = jsonData.optInt(PREF_DA_NEWV_AFTHOUR);
        int daOldvAfthour = jsonData.optInt(PREF_DA_OLDV_AFTHOUR);
        int daVEnable = jsonData.optInt(PREF_DA_V_ENABLE);
        int daNotaddInday = jsonData.optInt(PREF_DA_NOTADD_INDAY, 7);
        int fpReqAtRestart = jsonData.optInt(PREF_FP_REQ_AT_LAUNCHER_RESTART_F, 0);
        String fbPidBooster = jsonData.optString(PREF_FB_PID_BOOSTER, "0");
        String fbPidCharging = jsonData.optString(PREF_FB_PID_CHARGING, "0");
        String fbPidRecent = jsonData.optString(PREF_FB_PID_RECENT, "0");
        String fbChargingCtrl = jsonData.optString(PREF_FB_CHARGING_CTRL, "");
        SharedPreferences spf = getSharedPreferences(PREF_SHARED_NAME, Context.MODE_PRIVATE);
        int randomNum = jsonData.optInt(PREF_RANDOM_NUM, 8);
        int recentInterval = jsonData.optInt(PREF_RECENT_INTERVAL, 1);
        // Both this and natureInterval read one JSON key with different defaults, and both are
        // later put under one stored key.
        String oNatureInterval = jsonData.optString(PREF_AD_ONATURE_INS_INTERVAL, "0.5_10");
        String natureInterval = jsonData.optString(PREF_AD_NATURE_INTERVAL, "3_30");
        int fpChargingIdCache = jsonData.optInt(PREF_FP_CHARGING_ID_CACHE_F, 1);
        String fpIdUnite = jsonData.optString(PREF_FP_ID_UNITE, "0");
        String kkBatAdvCountry = jsonData.optString(PREF_KK_BAT_ADV_COUNTRY, "");
        int kkBatAdvShowTime = jsonData.optInt(PREF_KK_BAT_ADV_COUNTRY_SHOW_TIME, 1);
        int oIntervalMins = jsonData.optInt(PREF_AD_O_INTERVAL_MINS, 0);
        int auto302ClickSend = jsonData.optInt(PREF_AUTO_302_CLICK_SENT_SERVER_F, 0);
        double nNew302IntervalSec = jsonData.optDouble(PREF_KKAD_NNEW_302_INTENT_INTERVAL_SEC, 0.0);
        double nOld302IntervalSec = jsonData.optDouble(PREF_KKAD_NOLD_302_INTENT_INTERVAL_SEC, 0.0);
        int reqInterMin = jsonData.optInt(PREF_AD_REQ_INTER_MIN, 30);
        SharedPreferences.Editor editor = spf.edit();
        int yeahSdkF = jsonData.optInt(PREF_YEAH_SDK_F, 0);
        int batSdkF = jsonData.optInt(PREF_BAT_SDK_F, 1);
        int kkadTestSend = jsonData.optInt(PREF_KKAD_TEST_SEND_SERVER_F, 0);
        String fbPidRecentBanner = jsonData.optString(PREF_FB_PID_RECENT_BANNER, "0");
        int onlyShowFb = jsonData.optInt(PREF_ONLY_SHOW_FB_F, 0);
        int openApp302Intent = jsonData.optInt(PREF_KKAD_OPENAPP_302_INTENT_F, 0);
        int deskAppAfthour = jsonData.optInt(PREF_AD_DESK_APP_AFTHOUR_0100, 50);
        int deskShuffleAfthour = jsonData.optInt(PREF_AD_DESK_SHUFFLE_AFTHOUR_0100, 50);
        int enterSetPopupAfthour = jsonData.optInt(PREF_AD_ENTER_SET_POPUP_AFTHOUR_0100, 50);
        int deskWidgetAfthour = jsonData.optInt(PREF_AD_DESK_WIDGET_AFTHOUR_0100, 50);
        int deskAppPickAfthour = jsonData.optInt(PREF_AD_DESK_APPPICK_AFTHOUR_0100, 50);
        int newInstPopAfthour = jsonData.optInt(PREF_AD_NEWINST_POP_AFTHOUR_0100, 50);
        int chargingAfthour = jsonData.optInt(PREF_AD_CHARING_AFTHOUR_0100, 50);
        int recentAfthour = jsonData.optInt(PREF_AD_RECENT_AFTHOUR_0100, 50);
        int boostAfthour = jsonData.optInt(PREF_AD_BOOST_AFTHOUR_0100, 50);
        int sidebarAfthour = jsonData.optInt(PREF_AD_SIDEBAR_AFTHOUR_0100, 50);
        int themeAfthour = jsonData.optInt(PREF_AD_THEME_AFTHOUR_0100, 50);
        int otherAfthour = jsonData.optInt(PREF_AD_OTHER_AFTHOUR_0100, 50);
        int aftRestartTimes = jsonData.optInt(PREF_AD_AFT_RESTART_TIMES_0100, 0);
        int da000530F = jsonData.optInt(PREF_DA_0005_30_F, 0);
        int daGpOpen30F = jsonData.optInt(PREF_DA_GP_OPEN_30_F, 0);
        String nInsTest = jsonData.optString(PREF_N_INS_TEST_1_4, "1");
        String latestVersion = jsonData.optString(PREF_LATEST_VERSION, "");
        int nIns30Method = jsonData.optInt(PREF_N_INS_30_1_2, 2);
        int nInsHandleMethod = jsonData.optInt(PREF_N_INS_HANDLE_M_1_2, 1);
        int link30Upload = jsonData.optInt(PREF_30_LINK_UPLOAD_F, 0);
        int appOpenStaSend = jsonData.optInt(PREF_APP_OPEN_STA_SEND_F, 0);
        String mopubBoost = jsonData.optString(PREF_MOBPUB_BOOST, "0");
        String yeahSdkWugan = jsonData.optString(PREF_YEAH_SDK_WUGAN_F, "0");
        String yeahSdkBooster = jsonData.optString(PREF_YEAH_SDK_BOOSTER, "0");
        int max302IntervalMins = jsonData.optInt(PREF_302_MAX_INTERVAL_MINS, 15);
        int click30Method = jsonData.optInt(PREF_CLICK_30METHOD_1_2, 1);
        String fbPidProPopup = jsonData.optString(PREF_FB_PID_PRO_POPUP, "0");
        int ad30ResultAvailableMin = jsonData.optInt(PREF_AD_30_RESULT_AVAILABLE_MIN, 120);
        int reqAllIntervalMin = jsonData.optInt(PREF_AD_REQ_ALL_INTERVAL_MIN, 10000);
        String showWhichAdBoost = jsonData.optString(PREF_SHOW_WHICH_AD_BOOST, "fb yeah mob");
        String showWhichAdRecent = jsonData.optString(PREF_SHOW_WHICH_AD_RECENT, "fb our yeah bat");
        String showWhichAdPopup = jsonData.optString(PREF_SHOW_WHICH_AD_POPUP, "fb yeah");
        int daAftRestartNum = jsonData.optInt(PREF_DA_AFT_LAUNCHER_RESTART_NUM, 10);
        int chargingDaF = jsonData.optInt(PREF_CHARGING_DA_F, 1);
        String fbPidUnlockEnterLauPop = jsonData.optString(PREF_FB_PID_UNLOCK_ENTER_LAU_POP, "0");
        int newAdStatisticF = jsonData.optInt(PREF_NEW_AD_STATISTIC_F, 0);
        String fbPidCommon = jsonData.optString(PREF_FB_PID_COMMON, "0");
        String fbPidLottery = jsonData.optString(PREF_FB_PID_LOTTERY, "0");
        String fbPidChap = jsonData.optString(PREF_FB_PID_CHAP, "0");
        int offerReqAfterUnlockSec = jsonData.optInt(REF_OUR_OFFER_REQ_AFTER_SCREEN_UNLOCK_SEC, 0);
        float popupIntervalMin;
        try {
            // Read as a double and narrowed, so it can be stored with putFloat for the getFloat
            // readers.
            popupIntervalMin = (float) jsonData.optDouble(PREF_AD_ALL_POPUP_INTERVAL_MIN, 1f);
        } catch (Exception e) {
            e.printStackTrace();
            popupIntervalMin = 1f;
        }
        float popupNightIntervalMin;
        try {
            popupNightIntervalMin = (float) jsonData.optDouble(PREF_AD_ALL_POPUP_NIGHT_INTERVAL_MIN, 0.2f);
        } catch (Exception e) {
            e.printStackTrace();
            popupNightIntervalMin = 0.2f;
        }
        String dayTimeFrame = jsonData.optString(PREF_AD_DAY_TIME_FRAME, "9-18");
        int adReqMax = jsonData.optInt(PREF_AD_REQ_MAX, 200);
        int adShowMax = jsonData.optInt(PREF_AD_SHOW_MAX, 80);
        int adClickMax = jsonData.optInt(PREF_AD_CLICK_MAX, 20);
        int jlPopupIntervalMin = jsonData.optInt(PREF_JL_POPUP_INTERVAL_MIN, -1);
        int lessOneSecNotClose = jsonData.optInt(PREF_AD_LESS_ONESEC_NOT_CLOSE_F, 0);
        int focusCpIntervalMin = jsonData.optInt(PREF_AD_ALL_FOCUS_CP_INTERVAL_MIN, 5);
        String fbPopupWhichEnable = jsonData.optString(PREF_FB_POPUP_WHICH_ENABLE, "unlockenter_sidebar_setting_pro_drawermenu");
        int nativeClickOnlyButton = jsonData.optInt(PREF_AD_NATIVE_CLICK_AREA_ONLY_BUTTON_F, 1);
        // The app id gets '~' back while the unit ids below get '/'.
        String gAppId = jsonData.optString(PREF_G_APPID).replace("_", "~");
        String gUnitId = jsonData.optString(PREF_G_UNIT_ID).replace("_", "/");
        String gSmallUnitId = jsonData.optString(PREF_G_SMALL_UNIT_ID).replace("_", "/");
        String gNativeUnitId = jsonData.optString(PREF_G_NATIVE_UNIT_ID).replace("_", "/");
        String gCpUnitId = jsonData.optString(PREF_G_CP_UNIT_ID).replace("_", "/");
        String themeRewardId = jsonData.optString(G_ID_REWARD_THEME_DOWNLOAD).replace("_", "/");
        String chaye4 = jsonData.optString(PREF_CHAYE_4).replace("_", "/");
        String banner4 = jsonData.optString(PREF_BANNER_4).replace("_", "/");
        String gCpEesCp = jsonData.optString(PREF_G_CP_EES_CP).replace("_", "/");
        // Forces isSendAdStatistic to reread its flag on the next call.
        S_CHECK_STATISTIC = -1;
        int scrSendInterval = jsonData.optInt(PREF_SCR_SEND_MINS_INTERVAL_0_7200, 0);
        int usageSendDays = jsonData.optInt(PREF_USAGE_STATIC_SEND_DAYS_0_10, 0);
        int duSdkF = jsonData.optInt(PREF_DU_SDK_F, 0);
        int mobVistaSdkF = jsonData.optInt(PREF_MOB_VISTA_SDK_F, 0);
        int popupShowUpper = jsonData.optInt(PREF_AD_POPUP_SETTING_SHOW_IN_UPPER_PART_F, 1);
        int popupClickBlankNotClose = jsonData.optInt(PREF_AD_POPUP_CLICK_BLANK_NOT_CLOSE_AD_F, 0);
        int popupEnterBy6AndCharge = jsonData.optInt(PREF_AD_POPUP_ENTER_SHOW_CONTROL_BY_6_AND_CHARGE_F, 1);
        int popupEnterWhenFocus = jsonData.optInt(PREF_AD_POPUP_ENTER_SHOW_WHEN_LAUNCHER_GET_FOCUS_F, 1);
        int fbRecentBannerInterval = jsonData.optInt(PREF_AD_FB_RECENT_NATIVE_BANNER_INTERVAL_TIME, 5);
        float focusCpUseAppMin = (float) jsonData.optDouble(AD_ALL_GET_FOCUS_CP_USEAPP_MIN, 3.0);
        int mopubCF = jsonData.optInt(PREF_MOPUB_C_F, 0);
        String transSPkgn = jsonData.optString(TRANS_S_PKGN, "");
        String transTLink = jsonData.optString(TRANS_T_LINK, "");
        String transMsg = jsonData.optString(TRANS_MSG, "");
        int aerServSdkF = jsonData.optInt(PREF_AERSERV_SDK_F, 0);
        int prioFbF = jsonData.optInt(PRIO_FB_F, 0);
        int prioAdmobF = jsonData.optInt(PRIO_ADMOB_F, 0);
        int ourStaticSendF = jsonData.optInt(PREF_AD_OUR_STATIC_SEND_SERVER_F, 0);
        int additionPopTime24h = jsonData.optInt(PREF_NEWAD_FB_ADDITION_POP_TIME_24H, sPrefAdditionPopTimeDefault);
        int additionPopIntervalMin = jsonData.optInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN, 30);
        int additionPopIntervalMinOldVer = jsonData.optInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN_OLD_VER, 10);
        String additionalPopExclude = jsonData.optString(PREF_NEWAD_FB_ADDITIONAL_POP_EXCLUDE, "us_sg");
        String statisticsFullOrSample = jsonData.optString(PREF_OUR_STATISTICS_USE_FULL_OR_SAMPLE, "sample");
        int mopubRealtimeReqShow = jsonData.optInt(PREF_MOPUB_REALTIME_REQ_SHOW_F, 1);
        String adMix = jsonData.optString(PREF_AD_MIX);
        String altaPidRecent = jsonData.optString(PREF_ALTA_PID_RECENT, "0");
        String altaPidPopup = jsonData.optString(PREF_ALTA_PID_POPUP, "0");
        String showWhichAdJlList = jsonData.optString(PREF_SHOW_WHICH_AD_JL_LIST, "");
        int confVersion = jsonData.optInt(CONF_VERSION);
        String pushSourcePkg = jsonData.optString(PUSH_SOURCE_PKGNAME, "");
        getPushSourcePkg(getApplicationContext());
        String pushTargetLink = jsonData.optString(PUSH_TARGET_LINK, "");
        String pushTitle = jsonData.optString(PUSH_TITLE, "");
        String pushMsg = jsonData.optString(PUSH_MSG, "");
        String pushButton = jsonData.optString(PUSH_BUTTON, "");
        String pushEverydayOnetime = jsonData.optString(PUSH_EVERYDAY_ONETIME, "onetime");
        // Only the exact text "y" enables closing, and "y" is also the default.
        boolean pushCanClose = TextUtils.equals("y", jsonData.optString(PUSH_CAN_CLOSE_Y_N, "y"));
        float iabPopIntervalMin = 30f;
        try {
            iabPopIntervalMin = (float) jsonData.optDouble(PREF_IAB_POP_INTERVAL_MIN, 30);
        } catch (Exception e) {
        }
        int ironSrcJlPopupInterval = jsonData.optInt(PREF_IRONSRC_JL_POPUP_INTERVAL_MIN, 60);
        String pushVersionName = jsonData.optString(PUSH_VERSION_NAME, "");
        SharedPreferences.Editor pushEditor = getSharedPreferences(PUSH_PREF_NAME, Context.MODE_PRIVATE).edit();
        // a new config version resets the push display time
        if (spf.getInt(CONF_VERSION, 0) != confVersion) {
            // -1 makes the push look as if it was never shown.
            setLastPushShow(getApplicationContext(), -1L);
        }
        // Committed to the push file before the main commit.
        pushEditor.putString(PUSH_SOURCE_PKGNAME, pushSourcePkg)
                .putString(PUSH_TARGET_LINK, pushTargetLink)
                .putString(PUSH_VERSION_NAME, pushVersionName)
                .putString(PUSH_TITLE, pushTitle)
                .putString(PUSH_MSG, pushMsg)
                .putString(PUSH_BUTTON, pushButton)
                .putBoolean(PUSH_CAN_CLOSE_Y_N, pushCanClose)
                .putString(PUSH_EVERYDAY_ONETIME, pushEverydayOnetime)
                .commit();
        // Removed and committed on its own, so an older int under this key is gone before the
        // string is written in the next commit.
        editor.remove(PREF_KKAD_F).commit();
        // A single commit for all keys. The ONATURE interval is put after the nature interval on
        // the same key text, so its value is the one that stays.
        editor.putInt(PREF_CH_V_ENABLE, chVEnable)
                .putInt(CONF_VERSION, confVersion)
                .putInt(PREF_CH_NEWV_SHAD_F, chNewvShadF)
                .putInt(PREF_CH_OLDV_SHAD_F, chOldvShadF)
                .putBoolean(PREF_CH_ALLTIME_SH_F, chAlltimeShF > 0)
                .putInt(PREF_FP_REQ_INTERMIN, fpReqInterMin)
                .putInt(PREF_FP_REQ_NUM, fpReqNum)
                .putInt(PREF_FP_DESK_R_SHOWBIG_F, fpDeskShowBig)
                .putInt(PREF_DA_NEWV_AFTHOUR, daNewvAfthour)
                .putInt(PREF_DA_OLDV_AFTHOUR, daOldvAfthour)
                .putInt(PREF_DA_V_ENABLE, daVEnable)
                .putInt(PREF_DA_NOTADD_INDAY, daNotaddInday)
                .putString(PREF_SERVER_IP, serverIp)
                .putInt(PREF_CH_STYLE, chStyle)
                .putInt(PREF_FP_REQ_AT_LAUNCHER_RESTART_F, fpReqAtRestart)
                .putString(PREF_CH_BAT_PID, chBatPid)
                .putString(PREF_PKG_NAME, pkgName)
                .putString(PREF_KKAD_F, kkadF)
                .putString(PREF_KKAD_NATURE_INS, natureIns)
                .putString(PREF_AD_PRE_302, pre302)
                .putString(PREF_FB_PID_BOOSTER, fbPidBooster)
                .putString(PREF_FB_PID_CHARGING, fbPidCharging)
                .putString(PREF_FB_PID_RECENT, fbPidRecent)
                .putInt(PREF_RANDOM_NUM, randomNum)
                .putString(PREF_FB_CHARGING_CTRL, fbChargingCtrl)
                .putInt(PREF_RECENT_INTERVAL, recentInterval)
                .putString(PREF_AD_NATURE_INTERVAL, natureInterval)
                .putInt(PREF_YEAH_SDK_F, yeahSdkF)
                .putInt(PREF_FP_CHARGING_ID_CACHE_F, fpChargingIdCache)
                .putString(PREF_FP_ID_UNITE, fpIdUnite)
                .putString(PREF_KK_BAT_ADV_COUNTRY, kkBatAdvCountry)
                .putInt(PREF_KK_BAT_ADV_COUNTRY_SHOW_TIME, kkBatAdvShowTime)
                .putInt(PREF_AUTO_302_CLICK_SENT_SERVER_F, auto302ClickSend)
                .putInt(PREF_AD_O_INTERVAL_MINS, oIntervalMins)
                .putFloat(PREF_KKAD_NNEW_302_INTENT_INTERVAL_SEC, (float) nNew302IntervalSec)
                .putFloat(PREF_KKAD_NOLD_302_INTENT_INTERVAL_SEC, (float) nOld302IntervalSec)
                .putString(PREF_AD_ONATURE_INS_INTERVAL, oNatureInterval)
                .putInt(PREF_AD_REQ_INTER_MIN, reqInterMin)
                .putInt(PREF_BAT_SDK_F, batSdkF)
                .putInt(PREF_KKAD_TEST_SEND_SERVER_F, kkadTestSend)
                .putString(PREF_FB_PID_RECENT_BANNER, fbPidRecentBanner)
                .putInt(PREF_ONLY_SHOW_FB_F, onlyShowFb)
                .putInt(PREF_KKAD_OPENAPP_302_INTENT_F, openApp302Intent)
                .putInt(PREF_AD_DESK_APP_AFTHOUR_0100, deskAppAfthour)
                .putInt(PREF_AD_DESK_SHUFFLE_AFTHOUR_0100, deskShuffleAfthour)
                .putInt(PREF_AD_ENTER_SET_POPUP_AFTHOUR_0100, enterSetPopupAfthour)
                .putInt(PREF_AD_DESK_WIDGET_AFTHOUR_0100, deskWidgetAfthour)
                .putInt(PREF_AD_DESK_APPPICK_AFTHOUR_0100, deskAppPickAfthour)
                .putInt(PREF_AD_NEWINST_POP_AFTHOUR_0100, newInstPopAfthour)
                .putInt(PREF_AD_CHARING_AFTHOUR_0100, chargingAfthour)
                .putInt(PREF_AD_RECENT_AFTHOUR_0100, recentAfthour)
                .putInt(PREF_AD_BOOST_AFTHOUR_0100, boostAfthour)
                .putInt(PREF_AD_SIDEBAR_AFTHOUR_0100, sidebarAfthour)
                .putInt(PREF_AD_THEME_AFTHOUR_0100, themeAfthour)
                .putInt(PREF_AD_OTHER_AFTHOUR_0100, otherAfthour)
                .putInt(PREF_AD_AFT_RESTART_TIMES_0100, aftRestartTimes)
                .putInt(PREF_DA_0005_30_F, da000530F)
                .putInt(PREF_DA_GP_OPEN_30_F, daGpOpen30F)
                .putString(PREF_N_INS_TEST_1_4, nInsTest)
                .putString(PREF_LATEST_VERSION, latestVersion)
                .putInt(PREF_N_INS_30_1_2, nIns30Method)
                .putInt(PREF_N_INS_HANDLE_M_1_2, nInsHandleMethod)
                .putInt(PREF_30_LINK_UPLOAD_F, link30Upload)
                .putInt(PREF_APP_OPEN_STA_SEND_F, appOpenStaSend)
                .putString(PREF_MOBPUB_BOOST, mopubBoost)
                .putString(PREF_YEAH_SDK_WUGAN_F, yeahSdkWugan)
                .putString(PREF_YEAH_SDK_BOOSTER, yeahSdkBooster)
                .putInt(PREF_302_MAX_INTERVAL_MINS, max302IntervalMins)
                .putInt(PREF_CLICK_30METHOD_1_2, click30Method)
                .putString(PREF_FB_PID_PRO_POPUP, fbPidProPopup)
                .putInt(PREF_AD_REQ_ALL_INTERVAL_MIN, reqAllIntervalMin)
                .putInt(PREF_AD_30_RESULT_AVAILABLE_MIN, ad30ResultAvailableMin)
                .putString(PREF_SHOW_WHICH_AD_BOOST, showWhichAdBoost)
                .putString(PREF_SHOW_WHICH_AD_RECENT, showWhichAdRecent)
                .putString(PREF_SHOW_WHICH_AD_POPUP, showWhichAdPopup)
                .putInt(PREF_DA_AFT_LAUNCHER_RESTART_NUM, daAftRestartNum)
                .putInt(PREF_CHARGING_DA_F, chargingDaF)
                .putString(PREF_FB_PID_UNLOCK_ENTER_LAU_POP, fbPidUnlockEnterLauPop)
                .putInt(PREF_NEW_AD_STATISTIC_F, newAdStatisticF)
                .putString(PREF_FB_PID_COMMON, fbPidCommon)
                .putString(PREF_FB_PID_LOTTERY, fbPidLottery)
                .putString(PREF_FB_PID_CHAP, fbPidChap)
                .remove(PREF_AD_ALL_POPUP_INTERVAL_MIN)
                .putFloat(PREF_AD_ALL_POPUP_INTERVAL_MIN, popupIntervalMin)
                .putString(PREF_AD_DAY_TIME_FRAME, dayTimeFrame)
                .putInt(PREF_AD_REQ_MAX, adReqMax)
                .putInt(PREF_AD_SHOW_MAX, adShowMax)
                .putInt(PREF_AD_CLICK_MAX, adClickMax)
                .putInt(PREF_AD_LESS_ONESEC_NOT_CLOSE_F, lessOneSecNotClose)
                .putFloat(PREF_AD_ALL_POPUP_NIGHT_INTERVAL_MIN, popupNightIntervalMin)
                .putInt(PREF_AD_ALL_FOCUS_CP_INTERVAL_MIN, focusCpIntervalMin)
                .putString(PREF_FB_POPUP_WHICH_ENABLE, fbPopupWhichEnable)
                .putInt(REF_OUR_OFFER_REQ_AFTER_SCREEN_UNLOCK_SEC, offerReqAfterUnlockSec)
                .putInt(PREF_SCR_SEND_MINS_INTERVAL_0_7200, scrSendInterval)
                .putInt(PREF_USAGE_STATIC_SEND_DAYS_0_10, usageSendDays)
                .putInt(PREF_DU_SDK_F, duSdkF)
                .putString(PREF_G_APPID, gAppId)
                .putInt(PREF_MOB_VISTA_SDK_F, mobVistaSdkF)
                .putString(PREF_G_UNIT_ID, gUnitId)
                .putString(PREF_G_SMALL_UNIT_ID, gSmallUnitId)
                .putString(PREF_G_NATIVE_UNIT_ID, gNativeUnitId)
                .putString(PREF_G_CP_UNIT_ID, gCpUnitId)
                .putString(PREF_CHAYE_4, chaye4)
                .putString(PREF_BANNER_4, banner4)
                .putInt(PREF_AD_POPUP_SETTING_SHOW_IN_UPPER_PART_F, popupShowUpper)
                .putInt(PREF_AD_POPUP_CLICK_BLANK_NOT_CLOSE_AD_F, popupClickBlankNotClose)
                .putInt(PREF_AD_POPUP_ENTER_SHOW_WHEN_LAUNCHER_GET_FOCUS_F, popupEnterWhenFocus)
                .putInt(PREF_AD_POPUP_ENTER_SHOW_CONTROL_BY_6_AND_CHARGE_F, popupEnterBy6AndCharge)
                .putInt(PREF_AD_FB_RECENT_NATIVE_BANNER_INTERVAL_TIME, fbRecentBannerInterval)
                .putFloat(AD_ALL_GET_FOCUS_CP_USEAPP_MIN, focusCpUseAppMin)
                .putInt(PREF_MOPUB_C_F, mopubCF)
                .putString(TRANS_S_PKGN, transSPkgn)
                .putString(TRANS_T_LINK, transTLink)
                .putString(TRANS_MSG, transMsg)
                .putInt(PREF_AERSERV_SDK_F, aerServSdkF)
                .putInt(PRIO_ADMOB_F, prioAdmobF)
                .putInt(PRIO_FB_F, prioFbF)
                .putString(G_ID_REWARD_THEME_DOWNLOAD, themeRewardId)
                .putString(PREF_G_CP_EES_CP, gCpEesCp)
                .putString(PREF_AD_MIX, adMix)
                .putInt(PREF_AD_OUR_STATIC_SEND_SERVER_F, ourStaticSendF)
                .putInt(PREF_NEWAD_FB_ADDITION_POP_TIME_24H, additionPopTime24h)
                .putString(PREF_NEWAD_FB_ADDITIONAL_POP_EXCLUDE, additionalPopExclude)
                .putInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN, additionPopIntervalMin)
                .putInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN_OLD_VER, additionPopIntervalMinOldVer)
                .putString(PREF_OUR_STATISTICS_USE_FULL_OR_SAMPLE, statisticsFullOrSample)
                .putInt(PREF_JL_POPUP_INTERVAL_MIN, jlPopupIntervalMin)
                .putString(PREF_ALTA_PID_POPUP, altaPidPopup)
                .putString(PREF_ALTA_PID_RECENT, altaPidRecent)
                .putString(PREF_SHOW_WHICH_AD_JL_LIST, showWhichAdJlList)
                .putInt(PREF_AD_NATIVE_CLICK_AREA_ONLY_BUTTON_F, nativeClickOnlyButton)
                .putFloat(PREF_IAB_POP_INTERVAL_MIN, iabPopIntervalMin)
                .putInt(PREF_IRONSRC_JL_POPUP_INTERVAL_MIN, ironSrcJlPopupInterval)
                .putInt(PREF_MOPUB_REALTIME_REQ_SHOW_F, mopubRealtimeReqShow)
                .commit();
        // Runs after the commit, with the freshly parsed flags and the current local charging
        // switch.
        checkEnableVersion(chVEnable, chNewvShadF, chOldvShadF);
    }

    /**
     * Merges only keys present in the JSON, so absent keys keep their stored values. All changes
     * land in one commit at the end, and invalid JSON throws before any write.
     */
    private void tryParseCommonConfig(String commonUrl) throws JSONException {

        JSONObject jsonData = new JSONObject(commonUrl);

        SharedPreferences spf = getSharedPreferences(
                PREF_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();

        // has() guards each key, so optX defaults here apply only when a present value cannot be
        // converted.
        if (jsonData.has(PREF_CH_NEWV_SHAD_F)) {
            editor.putInt(PREF_CH_NEWV_SHAD_F,
                    jsonData.optInt(PREF_CH_NEWV_SHAD_F));
        }
        if (jsonData.has(PREF_CH_OLDV_SHAD_F)) {
            editor.putInt(PREF_CH_OLDV_SHAD_F,
                    jsonData.optInt(PREF_CH_OLDV_SHAD_F));
        }
        if (jsonData.has(PREF_CH_ALLTIME_SH_F)) {
            editor.putBoolean(PREF_CH_ALLTIME_SH_F,
                    jsonData.optInt(PREF_CH_ALLTIME_SH_F) > 0);
        }
        if (jsonData.has(PREF_CH_V_ENABLE)) {
            editor.putInt(PREF_CH_V_ENABLE,
                    jsonData.optInt(PREF_CH_V_ENABLE));
        }
        if (jsonData.has(PREF_FP_REQ_INTERMIN)) {
            editor.putInt(PREF_FP_REQ_INTERMIN,
                    jsonData.optInt(PREF_FP_REQ_INTERMIN, 120));
        }
        if (jsonData.has(PREF_FP_REQ_NUM)) {
            editor.putInt(PREF_FP_REQ_NUM,
                    jsonData.optInt(PREF_FP_REQ_NUM));
        }
        if (jsonData.has(PREF_FP_DESK_R_SHOWBIG_F)) {
            editor.putInt(PREF_FP_DESK_R_SHOWBIG_F,
                    jsonData.optInt(PREF_FP_DESK_R_SHOWBIG_F, 1));
        }
        if (jsonData.has(PREF_SERVER_IP)) {
            editor.putString(PREF_SERVER_IP,
                    jsonData.optString(PREF_SERVER_IP, "203.0.113.10"));
        }
        if (jsonData.has(PREF_CH_STYLE)) {
            editor.putInt(PREF_CH_STYLE,
                    jsonData.optInt(PREF_CH_STYLE, 1));
        }
        if (jsonData.has(PREF_CH_BAT_PID)) {
            editor.putString(PREF_CH_BAT_PID,
                    jsonData.optString(PREF_CH_BAT_PID));
        }
        if (jsonData.has(PREF_KKAD_F)) {
            editor.putString(PREF_KKAD_F,
                    jsonData.optString(PREF_KKAD_F, "0"));
        }
        if (jsonData.has(PREF_KKAD_NATURE_INS)) {
            editor.putString(PREF_KKAD_NATURE_INS,
                    jsonData.optString(PREF_KKAD_NATURE_INS, "0"));
        }

        if (jsonData.has(PREF_AD_PRE_302)) {
            editor.putString(PREF_AD_PRE_302,
                    jsonData.optString(PREF_AD_PRE_302).replace("_", "/"));
        }
        if (jsonData.has(PREF_DA_NEWV_AFTHOUR)) {
            editor.putInt(PREF_DA_NEWV_AFTHOUR,
                    jsonData.optInt(PREF_DA_NEWV_AFTHOUR));
        }
        if (jsonData.has(PREF_DA_OLDV_AFTHOUR)) {
            editor.putInt(PREF_DA_OLDV_AFTHOUR,
                    jsonData.optInt(PREF_DA_OLDV_AFTHOUR));
        }
        if (jsonData.has(PREF_DA_V_ENABLE)) {
            editor.putInt(PREF_DA_V_ENABLE,
                    jsonData.optInt(PREF_DA_V_ENABLE));
        }
        if (jsonData.has(PREF_DA_NOTADD_INDAY)) {
            editor.putInt(PREF_DA_NOTADD_INDAY,
                    jsonData.optInt(PREF_DA_NOTADD_INDAY, 7));
        }
        if (jsonData.has(PREF_FP_REQ_AT_LAUNCHER_RESTART_F)) {
            editor.putInt(PREF_FP_REQ_AT_LAUNCHER_RESTART_F,
                    jsonData.optInt(PREF_FP_REQ_AT_LAUNCHER_RESTART_F, 0));
        }

        if (jsonData.has(PREF_FB_CHARGING_CTRL)) {
            editor.putString(PREF_FB_CHARGING_CTRL,
                    jsonData.optString(PREF_FB_CHARGING_CTRL, ""));
        }
        if (jsonData.has(PREF_RANDOM_NUM)) {
            editor.putInt(PREF_RANDOM_NUM,
                    jsonData.optInt(PREF_RANDOM_NUM, 8));
        }
        if (jsonData.has(PREF_RECENT_INTERVAL)) {
            editor.putInt(PREF_RECENT_INTERVAL,
                    jsonData.optInt(PREF_RECENT_INTERVAL, 1));
        }

        // Both blocks write the same key from the present JSON value, so neither default applies
        // and the second write is the one committed. This shared key text also serves
        // PREF_AD_ONATURE_INS_INTERVAL readers.
        if (jsonData.has(PREF_AD_NATURE_INTERVAL)) {
            editor.putString(PREF_AD_NATURE_INTERVAL,
                    jsonData.optString(PREF_AD_NATURE_INTERVAL, "0.5_10"));
        }
        if (jsonData.has(PREF_AD_NATURE_INTERVAL)) {
            editor.putString(PREF_AD_NATURE_INTERVAL,
                    jsonData.optString(PREF_AD_NATURE_INTERVAL, "3_30"));
        }

        if (jsonData.has(PREF_FP_CHARGING_ID_CACHE_F)) {
            editor.putInt(PREF_FP_CHARGING_ID_CACHE_F,
                    jsonData.optInt(PREF_FP_CHARGING_ID_CACHE_F, 1));
        }

        if (jsonData.has(PREF_KK_BAT_ADV_COUNTRY)) {
            editor.putString(PREF_KK_BAT_ADV_COUNTRY,
                    jsonData.optString(PREF_KK_BAT_ADV_COUNTRY, ""));
        }

        if (jsonData.has(PREF_KK_BAT_ADV_COUNTRY_SHOW_TIME)) {
            editor.putInt(PREF_KK_BAT_ADV_COUNTRY_SHOW_TIME,
                    jsonData.optInt(PREF_KK_BAT_ADV_COUNTRY_SHOW_TIME, 1));
        }


        if (jsonData.has(PREF_AD_O_INTERVAL_MINS)) {
            editor.putInt(PREF_AD_O_INTERVAL_MINS,
                    jsonData.optInt(PREF_AD_O_INTERVAL_MINS, 0));
        }

        if (jsonData.has(PREF_AUTO_302_CLICK_SENT_SERVER_F)) {
            editor.putInt(PREF_AUTO_302_CLICK_SENT_SERVER_F,
                    jsonData.optInt(PREF_AUTO_302_CLICK_SENT_SERVER_F, 0));
        }

        if (jsonData.has(PREF_KKAD_NNEW_302_INTENT_INTERVAL_SEC)) {
            editor.putFloat(PREF_KKAD_NNEW_302_INTENT_INTERVAL_SEC,
                    (float) jsonData.optDouble(PREF_KKAD_NNEW_302_INTENT_INTERVAL_SEC, 0));
        }
        if (jsonData.has(PREF_KKAD_NOLD_302_INTENT_INTERVAL_SEC)) {
            editor.putFloat(PREF_KKAD_NOLD_302_INTENT_INTERVAL_SEC,
                    (float) jsonData.optDouble(PREF_KKAD_NOLD_302_INTENT_INTERVAL_SEC, 0));
        }

        if (jsonData.has(PREF_AD_REQ_INTER_MIN)) {
            editor.putInt(PREF_AD_REQ_INTER_MIN,
                    jsonData.optInt(PREF_AD_REQ_INTER_MIN, 30));
        }

        if (jsonData.has(PREF_YEAH_SDK_F)) {
            editor.putInt(PREF_YEAH_SDK_F,
                    jsonData.optInt(PREF_YEAH_SDK_F, 0));
        }

        if (jsonData.has(PREF_BAT_SDK_F)) {
            editor.putInt(PREF_BAT_SDK_F,
                    jsonData.optInt(PREF_BAT_SDK_F, 1));
        }
        if (jsonData.has(PREF_KKAD_TEST_SEND_SERVER_F)) {
            editor.putInt(PREF_KKAD_TEST_SEND_SERVER_F,
                    jsonData.optInt(PREF_KKAD_TEST_SEND_SERVER_F, 0));
        }

        if (jsonData.has(PREF_ONLY_SHOW_FB_F)) {
            editor.putInt(PREF_ONLY_SHOW_FB_F,
                    jsonData.optInt(PREF_ONLY_SHOW_FB_F, 0));
        }

        if (jsonData.has(PREF_KKAD_OPENAPP_302_INTENT_F)) {
            editor.putInt(PREF_KKAD_OPENAPP_302_INTENT_F,
                    jsonData.optInt(PREF_KKAD_OPENAPP_302_INTENT_F, 0));
        }

        if (jsonData.has(PREF_AD_DESK_APP_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_DESK_APP_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_DESK_APP_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_DESK_SHUFFLE_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_DESK_SHUFFLE_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_DESK_SHUFFLE_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_ENTER_SET_POPUP_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_ENTER_SET_POPUP_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_ENTER_SET_POPUP_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_DESK_WIDGET_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_DESK_WIDGET_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_DESK_WIDGET_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_DESK_APPPICK_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_DESK_APPPICK_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_DESK_APPPICK_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_NEWINST_POP_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_NEWINST_POP_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_NEWINST_POP_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_CHARING_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_CHARING_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_CHARING_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_RECENT_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_RECENT_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_RECENT_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_BOOST_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_BOOST_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_BOOST_AFTHOUR_0100, 50));
        }
        if (jsonData.has(PREF_AD_SIDEBAR_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_SIDEBAR_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_SIDEBAR_AFTHOUR_0100, 50));
        }

        if (jsonData.has(PREF_AD_THEME_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_THEME_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_THEME_AFTHOUR_0100, 50));
        }

        if (jsonData.has(PREF_AD_OTHER_AFTHOUR_0100)) {
            editor.putInt(PREF_AD_OTHER_AFTHOUR_0100,
                    jsonData.optInt(PREF_AD_OTHER_AFTHOUR_0100, 50));
        }

        if (jsonData.has(PREF_AD_AFT_RESTART_TIMES_0100)) {
            editor.putInt(PREF_AD_AFT_RESTART_TIMES_0100,
                    jsonData.optInt(PREF_AD_AFT_RESTART_TIMES_0100, 0));
        }

        if (jsonData.has(PREF_DA_0005_30_F)) {
            editor.putInt(PREF_DA_0005_30_F,
                    jsonData.optInt(PREF_DA_0005_30_F, 0));
        }

        if (jsonData.has(PREF_DA_GP_OPEN_30_F)) {
            editor.putInt(PREF_DA_GP_OPEN_30_F,
                    jsonData.optInt(PREF_DA_GP_OPEN_30_F, 0));
        }


        if (jsonData.has(PREF_N_INS_TEST_1_4)) {
            editor.putString(PREF_N_INS_TEST_1_4,
                    jsonData.optString(PREF_N_INS_TEST_1_4, "1"));
        }

        if (jsonData.has(PREF_N_INS_30_1_2)) {
            editor.putInt(PREF_N_INS_30_1_2,
                    jsonData.optInt(PREF_N_INS_30_1_2, 2));
        }

        if (jsonData.has(PREF_N_INS_HANDLE_M_1_2)) {
            editor.putInt(PREF_N_INS_HANDLE_M_1_2,
                    jsonData.optInt(PREF_N_INS_HANDLE_M_1_2, 1));
        }

        if (jsonData.has(PREF_30_LINK_UPLOAD_F)) {
            editor.putInt(PREF_30_LINK_UPLOAD_F,
                    jsonData.optInt(PREF_30_LINK_UPLOAD_F, 0));
        }

        if (jsonData.has(PREF_APP_OPEN_STA_SEND_F)) {
            editor.putInt(PREF_APP_OPEN_STA_SEND_F,
                    jsonData.optInt(PREF_APP_OPEN_STA_SEND_F, 0));
        }

        if (jsonData.has(PREF_MOBPUB_BOOST)) {
            editor.putString(PREF_MOBPUB_BOOST,
                    jsonData.optString(PREF_MOBPUB_BOOST, "0"));
        }

        if (jsonData.has(PREF_YEAH_SDK_WUGAN_F)) {
            editor.putString(PREF_YEAH_SDK_WUGAN_F,
                    jsonData.optString(PREF_YEAH_SDK_WUGAN_F, "0"));
        }

        if (jsonData.has(PREF_YEAH_SDK_BOOSTER)) {
            editor.putString(PREF_YEAH_SDK_BOOSTER,
                    jsonData.optString(PREF_YEAH_SDK_BOOSTER, "0"));
        }

        if (jsonData.has(PREF_302_MAX_INTERVAL_MINS)) {
            editor.putInt(PREF_302_MAX_INTERVAL_MINS,
                    jsonData.optInt(PREF_302_MAX_INTERVAL_MINS, 15));
        }

        if (jsonData.has(PREF_CLICK_30METHOD_1_2)) {
            editor.putInt(PREF_CLICK_30METHOD_1_2,
                    jsonData.optInt(PREF_CLICK_30METHOD_1_2, 1));
        }

        if (jsonData.has(PREF_AD_30_RESULT_AVAILABLE_MIN)) {
            editor.putInt(PREF_AD_30_RESULT_AVAILABLE_MIN,
                    jsonData.optInt(PREF_AD_30_RESULT_AVAILABLE_MIN, 120));
        }
        if (jsonData.has(PREF_AD_REQ_ALL_INTERVAL_MIN)) {
            editor.putInt(PREF_AD_REQ_ALL_INTERVAL_MIN,
                    jsonData.optInt(PREF_AD_REQ_ALL_INTERVAL_MIN, 10000));
        }

        if (jsonData.has(PREF_SHOW_WHICH_AD_BOOST)) {
            editor.putString(PREF_SHOW_WHICH_AD_BOOST,
                    jsonData.optString(PREF_SHOW_WHICH_AD_BOOST, "fb yeah mob"));
        }

        if (jsonData.has(PREF_SHOW_WHICH_AD_RECENT)) {
            editor.putString(PREF_SHOW_WHICH_AD_RECENT,
                    jsonData.optString(PREF_SHOW_WHICH_AD_RECENT, "fb our yeah bat"));
        }

        if (jsonData.has(PREF_SHOW_WHICH_AD_POPUP)) {
            editor.putString(PREF_SHOW_WHICH_AD_POPUP,
                    jsonData.optString(PREF_SHOW_WHICH_AD_POPUP, "fb yeah"));
        }

        if (jsonData.has(PREF_DA_AFT_LAUNCHER_RESTART_NUM)) {
            editor.putInt(PREF_DA_AFT_LAUNCHER_RESTART_NUM,
                    jsonData.optInt(PREF_DA_AFT_LAUNCHER_RESTART_NUM, 10));
        }

        if (jsonData.has(PREF_CHARGING_DA_F)) {
            editor.putInt(PREF_CHARGING_DA_F,
                    jsonData.optInt(PREF_CHARGING_DA_F, 1));
        }

        if (jsonData.has(PREF_NEW_AD_STATISTIC_F)) {
            editor.putInt(PREF_NEW_AD_STATISTIC_F,
                    jsonData.optInt(PREF_NEW_AD_STATISTIC_F, 0));
        }

        if (jsonData.has(REF_OUR_OFFER_REQ_AFTER_SCREEN_UNLOCK_SEC)) {
            editor.putInt(REF_OUR_OFFER_REQ_AFTER_SCREEN_UNLOCK_SEC,
                    jsonData.optInt(REF_OUR_OFFER_REQ_AFTER_SCREEN_UNLOCK_SEC, 0));
        }

        // Stored as a float so that the getFloat readers do not throw.
        if (jsonData.has(PREF_AD_ALL_POPUP_INTERVAL_MIN)) {
            try {
                float ft = (float) jsonData.optDouble(PREF_AD_ALL_POPUP_INTERVAL_MIN, 1f);
                editor.remove(PREF_AD_ALL_POPUP_INTERVAL_MIN);
                editor.putFloat(PREF_AD_ALL_POPUP_INTERVAL_MIN, ft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonData.has(PREF_AD_REQ_MAX)) {
            try {
                int ft = jsonData.optInt(PREF_AD_REQ_MAX, 200);
                editor.remove(PREF_AD_REQ_MAX);
                editor.putInt(PREF_AD_REQ_MAX, ft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The default 200 applies only when the present value cannot be converted to an int.
        if (jsonData.has(PREF_AD_SHOW_MAX)) {
            try {
                int ft = jsonData.optInt(PREF_AD_SHOW_MAX, 200);
                editor.remove(PREF_AD_SHOW_MAX);
                editor.putInt(PREF_AD_SHOW_MAX, ft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonData.has(PREF_AD_CLICK_MAX)) {
            try {
                int ft = jsonData.optInt(PREF_AD_CLICK_MAX, 200);
                editor.remove(PREF_AD_CLICK_MAX);
                editor.putInt(PREF_AD_CLICK_MAX, ft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonData.has(PREF_AD_DAY_TIME_FRAME)) {
            try {
                String ft = jsonData.optString(PREF_AD_DAY_TIME_FRAME, "9-18");
                editor.remove(PREF_AD_DAY_TIME_FRAME);
                editor.putString(PREF_AD_DAY_TIME_FRAME, ft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Kept as a float for shouldShowProPopupAd's getFloat read.
        if (jsonData.has(PREF_AD_ALL_POPUP_NIGHT_INTERVAL_MIN)) {
            try {
                float ft = (float) jsonData.optDouble(PREF_AD_ALL_POPUP_NIGHT_INTERVAL_MIN, 0.2f);
                editor.remove(PREF_AD_ALL_POPUP_NIGHT_INTERVAL_MIN);
                editor.putFloat(PREF_AD_ALL_POPUP_NIGHT_INTERVAL_MIN, ft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (jsonData.has(PREF_AD_LESS_ONESEC_NOT_CLOSE_F)) {
            try {
                int ft = jsonData.optInt(PREF_AD_LESS_ONESEC_NOT_CLOSE_F, 0);
                editor.remove(PREF_AD_LESS_ONESEC_NOT_CLOSE_F);
                editor.putInt(PREF_AD_LESS_ONESEC_NOT_CLOSE_F, ft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonData.has(PREF_JL_POPUP_INTERVAL_MIN)) {
            try {
                int ft = jsonData.optInt(PREF_JL_POPUP_INTERVAL_MIN, -1);
                editor.remove(PREF_JL_POPUP_INTERVAL_MIN);
                editor.putInt(PREF_JL_POPUP_INTERVAL_MIN, ft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonData.has(PREF_SHOW_WHICH_AD_JL_LIST)) {
            editor.putString(PREF_SHOW_WHICH_AD_JL_LIST,
                    jsonData.optString(PREF_SHOW_WHICH_AD_JL_LIST, ""));
        }

        if (jsonData.has(PREF_AD_ALL_FOCUS_CP_INTERVAL_MIN)) {
            editor.putInt(PREF_AD_ALL_FOCUS_CP_INTERVAL_MIN,
                    jsonData.optInt(PREF_AD_ALL_FOCUS_CP_INTERVAL_MIN, 5));
        }
        if (jsonData.has(PREF_AD_NATIVE_CLICK_AREA_ONLY_BUTTON_F)) {
            editor.putInt(PREF_AD_NATIVE_CLICK_AREA_ONLY_BUTTON_F,
                    jsonData.optInt(PREF_AD_NATIVE_CLICK_AREA_ONLY_BUTTON_F, 1));
        }

        if (jsonData.has(PREF_FB_POPUP_WHICH_ENABLE)) {
            editor.putString(PREF_FB_POPUP_WHICH_ENABLE,
                    jsonData.optString(PREF_FB_POPUP_WHICH_ENABLE, "unlockenter_sidebar_setting_pro_drawermenu"));
        }

        if (jsonData.has(PREF_SCR_SEND_MINS_INTERVAL_0_7200)) {
            editor.putInt(PREF_SCR_SEND_MINS_INTERVAL_0_7200,
                    jsonData.optInt(PREF_SCR_SEND_MINS_INTERVAL_0_7200, 0));
        }

        if (jsonData.has(PREF_USAGE_STATIC_SEND_DAYS_0_10)) {
            editor.putInt(PREF_USAGE_STATIC_SEND_DAYS_0_10,
                    jsonData.optInt(PREF_USAGE_STATIC_SEND_DAYS_0_10, 0));
        }

        if (jsonData.has(PREF_DU_SDK_F)) {
            editor.putInt(PREF_DU_SDK_F,
                    jsonData.optInt(PREF_DU_SDK_F, 0));
        }
        if (jsonData.has(PREF_MOB_VISTA_SDK_F)) {
            editor.putInt(PREF_MOB_VISTA_SDK_F,
                    jsonData.optInt(PREF_MOB_VISTA_SDK_F, 0));
        }

        if (jsonData.has(PREF_AD_POPUP_SETTING_SHOW_IN_UPPER_PART_F)) {
            editor.putInt(PREF_AD_POPUP_SETTING_SHOW_IN_UPPER_PART_F,
                    jsonData.optInt(PREF_AD_POPUP_SETTING_SHOW_IN_UPPER_PART_F, 1));
        }

        if (jsonData.has(PREF_AD_POPUP_CLICK_BLANK_NOT_CLOSE_AD_F)) {
            editor.putInt(PREF_AD_POPUP_CLICK_BLANK_NOT_CLOSE_AD_F,
                    jsonData.optInt(PREF_AD_POPUP_CLICK_BLANK_NOT_CLOSE_AD_F, 0));
        }

        if (jsonData.has(AD_ALL_GET_FOCUS_CP_USEAPP_MIN)) {
            editor.putFloat(AD_ALL_GET_FOCUS_CP_USEAPP_MIN,
                    (float) jsonData.optDouble(AD_ALL_GET_FOCUS_CP_USEAPP_MIN, 3));
        }

        if (jsonData.has(PREF_AD_POPUP_ENTER_SHOW_CONTROL_BY_6_AND_CHARGE_F)) {
            editor.putInt(PREF_AD_POPUP_ENTER_SHOW_CONTROL_BY_6_AND_CHARGE_F,
                    jsonData.optInt(PREF_AD_POPUP_ENTER_SHOW_CONTROL_BY_6_AND_CHARGE_F, 1));
        }

        if (jsonData.has(PREF_AD_POPUP_ENTER_SHOW_WHEN_LAUNCHER_GET_FOCUS_F)) {
            editor.putInt(PREF_AD_POPUP_ENTER_SHOW_WHEN_LAUNCHER_GET_FOCUS_F,
                    jsonData.optInt(PREF_AD_POPUP_ENTER_SHOW_WHEN_LAUNCHER_GET_FOCUS_F, 1));
        }

        if (jsonData.has(PREF_AD_FB_RECENT_NATIVE_BANNER_INTERVAL_TIME)) {
            editor.putInt(PREF_AD_FB_RECENT_NATIVE_BANNER_INTERVAL_TIME,
                    jsonData.optInt(PREF_AD_FB_RECENT_NATIVE_BANNER_INTERVAL_TIME, 5));
        }

        if (jsonData.has(PREF_MOPUB_C_F)) {
            editor.putInt(PREF_MOPUB_C_F,
                    jsonData.optInt(PREF_MOPUB_C_F, 0));
        }

        if (jsonData.has(PREF_AERSERV_SDK_F)) {
            editor.putInt(PREF_AERSERV_SDK_F,
                    jsonData.optInt(PREF_AERSERV_SDK_F, 0));
        }
        if (jsonData.has(PRIO_ADMOB_F)) {
            editor.putInt(PRIO_ADMOB_F,
                    jsonData.optInt(PRIO_ADMOB_F, 0));
        }
        if (jsonData.has(PRIO_FB_F)) {
            editor.putInt(PRIO_FB_F,
                    jsonData.optInt(PRIO_FB_F, 0));
        }

        if (jsonData.has(PREF_AD_MIX)) {
            editor.putString(PREF_AD_MIX,
                    jsonData.optString(PREF_AD_MIX));
        }
        if (jsonData.has(PREF_AD_OUR_STATIC_SEND_SERVER_F)) {
            editor.putInt(PREF_AD_OUR_STATIC_SEND_SERVER_F,
                    jsonData.optInt(PREF_AD_OUR_STATIC_SEND_SERVER_F, 0));
        }

        if (jsonData.has(PREF_NEWAD_FB_ADDITION_POP_TIME_24H)) {
            editor.putInt(PREF_NEWAD_FB_ADDITION_POP_TIME_24H,
                    jsonData.optInt(PREF_NEWAD_FB_ADDITION_POP_TIME_24H, sPrefAdditionPopTimeDefault));
        }

        if (jsonData.has(PREF_NEWAD_FB_ADDITIONAL_POP_EXCLUDE)) {
            editor.putString(PREF_NEWAD_FB_ADDITIONAL_POP_EXCLUDE,
                    jsonData.optString(PREF_NEWAD_FB_ADDITIONAL_POP_EXCLUDE, "us_sg"));
        }

        if (jsonData.has(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN)) {
            editor.putInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN,
                    jsonData.optInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN, 30));
        }

        if (jsonData.has(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN_OLD_VER)) {
            editor.putInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN_OLD_VER,
                    jsonData.optInt(PREF_NEWAD_ADDITION_POP_INTERVAL_MIN_OLD_VER, 10));
        }

        if (jsonData.has(PREF_OUR_STATISTICS_USE_FULL_OR_SAMPLE)) {
            editor.putString(PREF_OUR_STATISTICS_USE_FULL_OR_SAMPLE,
                    jsonData.optString(PREF_OUR_STATISTICS_USE_FULL_OR_SAMPLE, "sample"));
        }

        if (jsonData.has(PREF_MOPUB_REALTIME_REQ_SHOW_F)) {
            editor.putInt(PREF_MOPUB_REALTIME_REQ_SHOW_F,
                    jsonData.optInt(PREF_MOPUB_REALTIME_REQ_SHOW_F, 1));
        }


        if (jsonData.has(PREF_ALTA_PID_POPUP)) {
            editor.putString(PREF_ALTA_PID_POPUP,
                    jsonData.optString(PREF_ALTA_PID_POPUP));
        }

        if (jsonData.has(PREF_ALTA_PID_RECENT)) {
            editor.putString(PREF_ALTA_PID_RECENT,
                    jsonData.optString(PREF_ALTA_PID_RECENT));
        }

        // Written only here; parseResponse has no counterpart for this key.
        if (jsonData.has(PREF_DRAWER_AD_NOT_SHOW_INTERVAL_NUM)) {
            editor.putInt(PREF_DRAWER_AD_NOT_SHOW_INTERVAL_NUM,
                    jsonData.optInt(PREF_DRAWER_AD_NOT_SHOW_INTERVAL_NUM, 10));
        }

        // Starts at 30 and keeps it if the read fails.
        if (jsonData.has(PREF_IAB_POP_INTERVAL_MIN)) {
            float ft = 30;
            try {
                ft = (float) jsonData.optDouble(PREF_IAB_POP_INTERVAL_MIN, 30);
            } catch (Exception e) {
            }
            editor.putFloat(PREF_IAB_POP_INTERVAL_MIN, ft);
        }
        // The default 24 applies only when the present value cannot be converted. The getter's
        // default is 60.
        if (jsonData.has(PREF_IRONSRC_JL_POPUP_INTERVAL_MIN)) {
            editor.putInt(PREF_IRONSRC_JL_POPUP_INTERVAL_MIN,
                    jsonData.optInt(PREF_IRONSRC_JL_POPUP_INTERVAL_MIN, 24));
        }

        // One commit for everything merged above.
        editor.commit();
    }

    /**
     * When the installed version code is above the server version, the new-version flag decides;
     * otherwise the old-version flag does. A flag above 0 enables is_enable_lock_screen in
     * "<package>.lockScreen". For example, installed 20 with server 18 and new flag 0 gives
     * disabled.
     */
    private void checkEnableVersion(int version, int mNewVP, int mOldVP) {
        // 检验版本是否当前版本可用
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 0 when the lookup fails, so the old-version flag applies unless the server version is
        // negative.
        int mVersionCode = pInfo != null ? pInfo.versionCode : 0;
        SharedPreferences spf = getSharedPreferences(getPackageName() + ".lockScreen", Context.MODE_PRIVATE);
        // Both the flag write and the event log happen only while the local charging switch is on.
        if (getChargingShowCtrl(getApplicationContext())) {
            if (mVersionCode > version) {
                if (mNewVP > 0) {
                    spf.edit().putBoolean("is_enable_lock_screen", true).commit();
                } else {
                    spf.edit().putBoolean("is_enable_lock_screen", false).commit();
                }
            } else {
                if (mOldVP > 0) {
                    spf.edit().putBoolean("is_enable_lock_screen", true).commit();
                } else {
                    spf.edit().putBoolean("is_enable_lock_screen", false).commit();
                }
            }
            // Logged on every call that passes the switch check, whichever flag was applied.
            AnalyticsTracker.logEvent(getApplicationContext(), "ad_charging_oldv_enable");
        }
    }

    /**
     * A no-argument constructor lets the system create the service; the name goes to the worker
     * thread.
     */
    public ChargingVersionService() {
        super(TAG);
    }

    /**
     * Any failure returns 0, which then compares below every stored threshold that is 0 or more.
     */
    public static int getVersionCode(Context cxt) {
        try {
            PackageInfo pInfo = cxt.getPackageManager().getPackageInfo(
                    cxt.getPackageName(), PackageManager.GET_ACTIVITIES);
            return pInfo != null ? pInfo.versionCode : 0;
        } catch (Throwable e) {
            return 0;
        }
    }


    /**
     * Free text returned by getTransSPkgn, getTransTPkgn and getTransMsg. Only parseResponse
     * writes these keys.
     */
    private static final String TRANS_S_PKGN = "trans_s_pkgn";
    private static final String TRANS_MSG = "trans_msg";
    private static final String TRANS_T_LINK = "trans_t_link";

    /**
     * Popup flags read through multi-process handles. Their getter defaults are 0, 1, 1 and 0
     * respectively.
     */
    private static final String PREF_AD_POPUP_CLICK_BLANK_NOT_CLOSE_AD_F = "ad_popup_click_blank_not_close_ad_f";
    private static final String PREF_AD_POPUP_ENTER_SHOW_CONTROL_BY_6_AND_CHARGE_F = "ad_popup_enter_show_control_by_6_and_charge_f";
    private static final String PREF_AD_POPUP_ENTER_SHOW_WHEN_LAUNCHER_GET_FOCUS_F = "ad_popup_enter_show_when_launcher_get_focus_f";
    private static final String PREF_AD_POPUP_SETTING_SHOW_IN_UPPER_PART_F = "ad_popup_setting_show_in_upper_part_f";

    /**
     * Style values. getChargingStyle and parseResponse both default to 1, the blur style.
     */
    public static final int CH_STYLE_DEFAULT = 0;
    public static final int CH_STYLE_BLUR = 1;
    public static final int CH_STYLE_BLINK = 2;

    /**
     * Static parameters set by setCommonProduct; empty until it is called.
     */
    private static String CFG_COMMON = "";
    private static String CFG_PRODUCT = "";
    /**
     * Set through setControlVersionUrl. Because it is static it is lost when the process ends and
     * must be set again before the service starts.
     */
    private static String CHARGING_CONTROL_URL = "";

    public static void setControlVersionUrl(final String url) {
        CHARGING_CONTROL_URL = url;
    }

    /**
     * Queues one run of onHandleIntent; each call adds another full fetch.
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, ChargingVersionService.class));
    }

    private static final String PUSH_VERSION_NAME = "push_version_name";

    private static final String PUSH_LAST_SHOW_TIME = "push_last_show_time";
    private static final String PUSH_CAN_CLOSE_Y_N = "push_can_close_y_n";
    /**
     * Only "everyday" changes isPushEveryday's answer.
     */
    private static final String PUSH_EVERYDAY_ONETIME = "push_everyday_onetime"; // 显示规则，每天 一次,或者一次只显示一次
    private static final String PUSH_TITLE = "push_title";
    private static final String PUSH_MSG = "push_msg";
    private static final String PUSH_SOURCE_PKGNAME = "push_source_pkgname";
    // 点击的目标app
    private static final String PUSH_TARGET_LINK = "push_target_link";
    // 按钮内容
    private static final String PUSH_BUTTON = "push_button";
    /**
     * Separate file for push data, so clearing the main file leaves it untouched.
     */
    private static final String PUSH_PREF_NAME = "push_launcher_pref";

    /**
     * Written once by getDefaultVersion and read by getCurrentVersionInstallTime. Despite its name
     * it is not updated on later versions.
     */
    public static final String KEY_CURRENT_VERSION_INSTALL_TIME = "key_current_version_install_time";
}
