package com.model.s.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtanix.model.RecommendAppItem;
import com.jalriza.AdStatistics;
import com.model.s.analytics.StatReporter;

/**
 * A tap on the in-house offer card: the offer's app opens in the store, the click is reported and
 * the popup closes.
 */
final class RecommendClickListener implements View.OnClickListener {

	final PopupAdDialog dialog;
	final Context context;

	RecommendClickListener(PopupAdDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof RecommendAppItem) {
			RecommendAppItem item = (RecommendAppItem) tag;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (Exception ignored) {
			}
			StatReporter.reportTypedStat(context, "fbad_booster_action_para", "click");
			AdStatistics.StatisticsParams params = new AdStatistics.StatisticsParams();
			params.adSource = "our";
			params.adType = "native";
			params.adAction = "click";
			params.productName = "S10";
			AdStatistics.report(context, params);
		}
		dialog.dismiss();
	}
}
