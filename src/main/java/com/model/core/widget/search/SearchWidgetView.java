/*
 * Search bar widget hosted by the launcher: it inflates its layout, wires ripple and click
 * listeners, and shows one of three containers chosen by the saved bar background setting. Values
 * 3 and 4 show a bar with day and year text, 5 shows a variant built from separate logo, mic and
 * box images, and any other value shows the standard bar. For the date styles, attaching to the
 * window posts a date refresh and registers a receiver for date, time and timezone broadcasts, and
 * detaching undoes both. Voice search sends a web search intent and shows a toast when nothing can
 * be launched.
 */
package com.model.core.widget.search;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.example.search.view.RippleView;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.SearchDrawable;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.Calendar;

public final class SearchWidgetView extends LauncherKKWidgetHostView {
	/**
	 * Built with this view, but registered only while a date style is attached; receiverRegistered
	 * tracks that.
	 */
	private final BroadcastReceiver dateTimeReceiver = new RefreshReceiver(
			this);
	/**
	 * Guards both directions: no double registration on reattach, and no unregister of a receiver
	 * that was never registered, which would throw.
	 */
	private boolean receiverRegistered;

	public TextView dayText;
	public TextView yearText;

	/**
	 * Setting values read once in the constructor; barBackground picks the container and the date
	 * format in updateDate, and barColor tints text and images.
	 */
	private int barBackground;
	private int barColor;
	/**
	 * Index into both logoIcons and micIcons, so one setting picks a matching logo and mic pair.
	 */
	private int logoIndex;
	private int[] logoIcons;
	private int[] micIcons;

	ImageView logoView;
	ImageView voiceIconView;
	ImageView boxView;
	private View voiceButtonContainer;
	Context context;
	private RippleView searchButtonContainer;

	/**
	 * Intent extra key that SelectSearchStyleActivity reads to learn whether it was opened by a
	 * widget drop.
	 */
	public static String dropWidgetKey = "is_drop_widget";

	View.OnLongClickListener longClickListener = new LongClickBlocker(this);

	public SearchWidgetView(Context ctx) {
		super(ctx);
		context = ctx;
		LayoutInflater.from(ctx)
				.inflate(R.layout.search_bar_layout_widget, this);
		// The date view, the shortcut view and the search button each get their own ripple
		// listener, and all three share the long-click listener.
		RippleView button = (RippleView) findViewById(R.id.search_widget_date);
		button.setOnLongClickListener(longClickListener);
		button.setRippleListener(new ShortcutSearchListener(this, ctx));
		button = (RippleView) findViewById(R.id.search_widget_short);
		button.setOnLongClickListener(longClickListener);
		button.setRippleListener(new ShortcutSearchListener(this, ctx));
		searchButtonContainer = (RippleView) findViewById(R.id.search_widget_button_container);
		searchButtonContainer.setOnLongClickListener(longClickListener);
		searchButtonContainer.setRippleListener(new ButtonSearchListener(this, ctx));
		voiceButtonContainer = findViewById(R.id.voice_widget_button_container);
		voiceButtonContainer.setOnClickListener(new HapticClickListener(this));

		// Created here so onAttachedToWindow can post dateUpdater; the Handler binds to the looper
		// of the thread running the constructor.
		handler = new Handler();
		dateUpdater = new DateUpdater();

		View searchContainer = findViewById(R.id.search_widget);
		View gSearchContainer = findViewById(R.id.search_widget_g_content);
		View noBgContainer = findViewById(R.id.search_widget_no_bg_content);
		dayText = (TextView) findViewById(R.id.day);
		yearText = (TextView) findViewById(R.id.year);
		View gText = findViewById(R.id.search_widget_g);
		ImageView logo = (ImageView) searchButtonContainer
				.findViewById(R.id.search_widget_button);
		ImageView mic = (ImageView) voiceButtonContainer
				.findViewById(R.id.voice_widget_button);
		logoView = (ImageView) findViewById(R.id.search_no_bg_logo);
		voiceIconView = (ImageView) findViewById(R.id.search_no_bg_voice);
		boxView = (ImageView) findViewById(R.id.search_no_bg_box);
		// These settings must be read before the branch below and before updateDate, which reads
		// barBackground and barColor.
		barBackground = SettingData.getSearchBarBg(getContext());
		barColor = SettingData.getSearchBarColor(getContext());
		logoIndex = SettingData.getSearchBarLogo(getContext());
		logoIcons = loadResourceIds(R.array.pref_search_logo);
		micIcons = loadResourceIds(R.array.pref_mic_logo);

		// Every container starts hidden so that only the branch taken below makes one visible.
		gSearchContainer.setVisibility(View.GONE);
		noBgContainer.setVisibility(View.GONE);
		searchContainer.setVisibility(View.GONE);

		SearchDrawable searchBg = new SearchDrawable(getContext(),
				barBackground, barColor, logoIndex);
		if (barBackground == 3 || barBackground == 4) {
			RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) gText
					.getLayoutParams();
			// Logo values 2 and 3 widen the text background to 100 dp.
			if (logoIndex >= 2 && logoIndex <= 3) {
				textLp.width = Utilities.pxFromDp(100, getResources()
						.getDisplayMetrics());
			}

			// Needs dayText and yearText, which are looked up earlier in the constructor.
			updateDate();
			gText.setBackgroundDrawable(searchBg);
			gSearchContainer.setVisibility(View.VISIBLE);
		} else if (barBackground == 5) {

			// Without this bounds check an index past either array would throw; when it fails, the
			// container is shown with no images set.
			if (logoIndex < logoIcons.length && logoIndex < micIcons.length) {
				Drawable logo2 = ContextCompat.getDrawable(ctx,
						logoIcons[logoIndex]);
				Drawable mic2 = ContextCompat.getDrawable(ctx,
						micIcons[logoIndex]);
				Drawable box2;
				// Logos 0 and 2 keep their own colours, while the others, and their box, are
				// tinted with barColor.
				if (logoIndex == 0 || logoIndex == 2) {
					box2 = ContextCompat.getDrawable(ctx,
							R.drawable.search_no_bg_color_box);
					logoView.setBackgroundDrawable(logo2);
					voiceIconView.setBackgroundDrawable(mic2);
				} else {
					box2 = ContextCompat.getDrawable(ctx,
							R.drawable.search_no_bg_box);
					logoView.setBackgroundDrawable(tintDrawable(logo2,
							barColor));
					voiceIconView.setBackgroundDrawable(tintDrawable(mic2,
							barColor));
					box2 = tintDrawable(box2, barColor);
				}
				boxView.setBackgroundDrawable(box2);
			}
			noBgContainer.setVisibility(View.VISIBLE);

		} else {
			if (searchContainer != null) {
				searchContainer.setVisibility(View.VISIBLE);
				searchContainer.setBackgroundDrawable(searchBg);
			}
			if (logo != null) {
				// Logo value 4 uses a fixed small drawable instead of its array entry, but the mic
				// still comes from micIcons.
				int imageRes = logoIndex == 4 ? R.drawable.search_logo_small
						: logoIcons[logoIndex];
				logo.setImageResource(imageRes);
			}
			if (mic != null) {
				mic.setImageResource(micIcons[logoIndex]);
			}
		}

		// These listeners are attached whatever the style, even when their container stays hidden.
		if (boxView != null) {
			boxView.setOnClickListener(new ClearSearchClickListener(this));
		}
		if (logoView != null) {
			logoView.setOnClickListener(new SearchClickListener(this));
		}
		if (voiceIconView != null) {
			voiceIconView.setOnClickListener(new ShowAllAppsClickListener(this));
		}
	}

	/**
	 * DrawableCompat.wrap returns the drawable that carries the tint, so callers must use the
	 * return value instead of the argument.
	 */
	private static Drawable tintDrawable(Drawable drawable, int color) {
		Drawable wrap = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(wrap, color);
		return wrap;
	}

	/**
	 * Does nothing unless the context is a Launcher.
	 */
	static void openSearch(Context context) {
		if (context instanceof Launcher) {
			Launcher launcher = (Launcher) context;
			launcher.setRecentAppsToSearchPage();
			launcher.startSearch(null, false, null, true);
			StatReporter.reportSimpleStat(context, "new_click_search_bar");
		}
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK so the start works from a non-activity context. A
	 * SecurityException shows a toast and is logged, a NullPointerException is printed, and both
	 * return false. ActivityNotFoundException is not caught here and reaches the caller.
	 */
	private boolean launchIntent(Intent intent, Object tag) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (SecurityException e) {
			Toast.makeText(context, R.string.activity_not_found,
					Toast.LENGTH_SHORT).show();
			Log.e("SearchWidgetView",
					"Launcher does not have the permission to launch "
							+ intent
							+ ". Make sure to create a MAIN intent-filter for the corresponding activity "
							+ "or use the exported attribute for this activity. " + "tag=" + tag + " intent="
							+ intent, e);
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}
		return false;
	}

	/**
	 * Wraps launchIntent, turning ActivityNotFoundException into a false result and showing a
	 * toast whenever the launch did not succeed.
	 */
	private boolean launchIntentSafely(Intent intent, Object tag) {
		boolean result = false;
		try {
			result = launchIntent(intent, tag);
		} catch (ActivityNotFoundException e) {
		}
		if (!result) {
			Toast.makeText(context, R.string.activity_not_found,
					Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	Handler handler;
	DateUpdater dateUpdater;

	/**
	 * Posted to handler to refresh the date text.
	 */
	final class DateUpdater implements Runnable {
		@Override
		public final void run() {
			updateDate();
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		// Reads the setting again instead of using barBackground, so the current preference
		// decides whether date updates start.
		if (SettingData.getSearchBarBg(getContext()) == 3
				|| SettingData.getSearchBarBg(getContext()) == 4) {

			if (handler != null && dateUpdater != null) {
				handler.post(dateUpdater);
			}

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_DATE_CHANGED);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

			if (!receiverRegistered) {
				// getHandler() is passed as scheduler, so onReceive runs on the thread of the
				// view's handler.
				getContext().registerReceiver(dateTimeReceiver, filter, null, getHandler());
				receiverRegistered = true;
			}
		}

		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		if (receiverRegistered) {
			getContext().unregisterReceiver(dateTimeReceiver);
			receiverRegistered = false;
		}
		// Drops a date refresh that is still pending so it does not run after detach.
		if (handler != null && dateUpdater != null) {
			handler.removeCallbacks(dateUpdater);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Copies the resource ids out of a typed array resource; an entry that is not a resource
	 * becomes 0.
	 */
	private int[] loadResourceIds(int arrayResId) {
		TypedArray typedArray;
		typedArray = getResources().obtainTypedArray(arrayResId);
		int len = typedArray.length();
		int[] resIds = new int[len];
		for (int i = 0; i < len; i++) {
			resIds[i] = typedArray.getResourceId(i, 0);
		}
		return resIds;
	}

	/**
	 * Calendar.MONTH counts from 0, so month becomes 1 to 12 before indexing months[month - 1];
	 * DAY_OF_WEEK runs from 1 (Sunday) to 7, hence week[weekDay - 1]. For any barBackground other
	 * than 3 or 4, both strings stay null.
	 */
	private void updateDate() {
		String time = null, date = null;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		if (barBackground == 3) {
			String[] week = getResources().getStringArray(R.array.weeks);
			String[] months = getResources().getStringArray(R.array.months);
			time = String.format(getResources().getString(R.string.month_and_day), months[month - 1], day);
			date = String.format(getResources().getString(R.string.week_and_year), week[weekDay - 1], year);
		} else if (barBackground == 4) {
			String[] week = getResources().getStringArray(R.array.first_weeks);
			String[] months = getResources().getStringArray(R.array.short_months);
			time = String.format(getResources().getString(R.string.week_and_day), week[weekDay - 1], day);
			date = String.format(getResources().getString(R.string.year_and_month), year, months[month - 1]);
		}
		dayText.setText(time);
		yearText.setText(date);
		dayText.setTextColor(barColor);
		yearText.setTextColor(barColor);
	}

	/**
	 * Restricts the web search intent to the global search activity's package when one exists. If
	 * that launch throws ActivityNotFoundException, it retries with no package restriction through
	 * launchIntentSafely.
	 */
	public final void startVoiceSearch() {
		try {
			ComponentName searchActivity = ((SearchManager) context
					.getSystemService("search")).getGlobalSearchActivity();
			Intent intent = new Intent("android.speech.action.WEB_SEARCH");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (searchActivity != null) {
				intent.setPackage(searchActivity.getPackageName());
			}
			launchIntent(intent, "onClickVoiceButton");
		} catch (ActivityNotFoundException e) {
			Intent fallbackIntent = new Intent(
					"android.speech.action.WEB_SEARCH");
			fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launchIntentSafely(fallbackIntent, "onClickVoiceButton");
		}
	}
}
