package com.galtanix.model;

import android.content.Context;
import android.text.TextUtils;

import com.jalriza.AdStatistics;
import com.lib.ch.ChargingVersionService;
import com.model.s.ad.DeviceUtil;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The in-house offers (the "our" and "bat" ad channels): init names the product and its offer
 * places, the server's in-house ad switch turns them on, and each offer shown is reported to the
 * ad statistics. The code holds no address of an offer feed, so start fetches nothing and
 * loadOffers has no offer to give: those channels find no fill and their callers go on to the
 * next channel.
 */
public final class MobiOfferService {

    private static String sProduct = "";
    private static String sProductName = "";

    private MobiOfferService() {
    }

    public static void init(String product, String productName, String chargingPlace,
                            String themePid, String chargingPid, String otherPid) {
        sProduct = product;
        sProductName = productName;
    }

    public static boolean isEnabled(Context context) {
        return !TextUtils.isEmpty(sProduct) && ChargingVersionService.isOtherAllowKKAd(context);
    }

    public static void start(Context context, String userAgent) {
        // No offer feed to ask: nothing is fetched.
    }

    public static String getCountry(Context context) {
        return DeviceUtil.getCountryCode(context);
    }

    /** The offers to show, a new list the caller may filter and shuffle: none, as nothing is fetched. */
    public static ArrayList<RecommendAppItem> loadOffers(Context context) throws JSONException {
        return new ArrayList<>();
    }

    public static void recordAdShow(Context context, String offerId, String placement, String adType, String source) {
        AdStatistics.StatisticsParams params = new AdStatistics.StatisticsParams();
        params.adSource = source;
        params.adPlacement = placement;
        params.adType = TextUtils.isEmpty(adType) ? null : adType;
        params.productName = sProductName;
        params.adAction = "show";
        AdStatistics.report(context, params);
    }
}
