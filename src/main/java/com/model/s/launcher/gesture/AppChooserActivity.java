/*
 * Lets the user pick what a gesture does: a built-in launcher action, an installed app, or a
 * shortcut made by another app. Callers start it through the static helpers. Desktop gestures pass
 * a preference key with fling value 0; dock swipes pass fling value 3 or 4, and when the caller is
 * a Launcher its DockGesturesInfo is published in a static field. onCreate builds three tabbed
 * lists backed by ActivityListAdapter. A tap either writes the choice to default SharedPreferences
 * and SettingData under the key, or hands it to saveDockGesture; the shortcut tab first
 * round-trips through startActivityForResult. Saving paths close through end(), which updates
 * Workspace's static gesture flags before finishing.
 */
package com.model.s.launcher.gesture;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.AppsCustomizePagedView;
import com.model.s.launcher.BaseThemeActivity;
import com.model.s.launcher.DockGesturesInfo;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.Workspace;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppChooserActivity extends BaseThemeActivity {

	/**
	 * Intent extra names used to carry the fling value and preference key from the static launch
	 * helpers into onCreate.
	 */
	private static String FLING_GESTURE = "fling_gesture";
	private static String PREFERENCE_KEY = "preference_key";

	/**
	 * Set only when the caller is a Launcher and cleared in onDestroy. saveDockGesture returns
	 * early while it is null, so dock choices made after launch from any other Activity are not
	 * stored.
	 */
	public static DockGesturesInfo sDockGesturesInfo;
	private ListView mFunctionsList;
	private ListView mAppsList;
	private ListView mShortcutsList;

	Context mContext;
	/**
	 * Backs the functions tab: a leading default row plus the fixed list of launcher actions.
	 */
	ActivityListAdapter mKKShortcutsAdapter;
	ActivityListAdapter mAppsAdapter;
	ActivityListAdapter mShortcutsAdapter;
	/**
	 * 0 means the choice is stored under mPreferenceKey; 3 and 4 route it to the dock object; any
	 * other value leaves the click handlers with nothing to save.
	 */
	int mFlingGesture;
	String mPreferenceKey;

	static int REQUEST_CREATE_SHORTCUT = 1;

	/**
	 * Dock entry point: no preference key is sent, so setGestureSwitch returns at once for these
	 * launches.
	 */
	public static void showAppChooserAcivity(Activity launcher,
			int finngerFling) {
		showAppChooserAcivity(launcher, null, finngerFling);
	}

	/**
	 * Desktop entry point: fling value 0 makes every click handler write to preferences under
	 * presetingKey.
	 */
	public static void showAppChooserAcivity(Activity launcher,
			String presetingKey) {
		showAppChooserAcivity(launcher, presetingKey, 0);
	}

	private static void showAppChooserAcivity(Activity launcher,
			String presetingKey, int finngerFling) {
		Intent i = new Intent(launcher, AppChooserActivity.class);
		i.putExtra(FLING_GESTURE, finngerFling);
		if (null != presetingKey) {
			i.putExtra(PREFERENCE_KEY, presetingKey);
		}
		if (launcher instanceof Launcher) {
			Launcher lp = (Launcher) launcher;
			sDockGesturesInfo = lp.dockGesturesInfo;
		}
		launcher.startActivity(i);
	}

	/**
	 * Receives the result of the shortcut-creation activity started from the shortcuts tab.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CREATE_SHORTCUT) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Intent intent = (Intent) data
							.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

					String name = data
							.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

					if (intent != null) {
						// The label is stored inside the intent's extras so it survives the
						// toURI() string that is persisted.
						intent.putExtra("shortcut_extra_name", name);
						// The preference path saves action "7" as a string, while the dock path
						// passes the same code 7 as an int, so both stores mark a shortcut action.
						if (mFlingGesture == 0) {
							SettingData.setShortcutIntent(mContext,
									mPreferenceKey, intent.toURI());
							SettingData
									.setGuestureAction(
											mContext,
											mPreferenceKey,
											"7");
						} else {
							if (mFlingGesture == 3 || mFlingGesture == 4) {
								saveDockGesture(sDockGesturesInfo,
										7, null,
										intent.toURI(), name, mFlingGesture);
							}

						}
					}
				}
				// Reached only on RESULT_OK; a cancelled shortcut creation leaves the chooser open
				// so the user can pick again.
				end(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isNightMode = SettingData.getNightModeEnable(this);
		mContext = this;
		mFlingGesture = getIntent().getIntExtra(FLING_GESTURE, 0);
		mPreferenceKey = getIntent().getStringExtra(PREFERENCE_KEY);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_app_chooser, null);
		ViewGroup tabs = (ViewGroup) view.findViewById(R.id.dialog_tabs);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		// Converts 16dp to pixels for the current screen, e.g. 32px at density 2.0.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		SimplePagedTabsHelper helper = new SimplePagedTabsHelper(mContext,
				tabs, pager);

		// Each tab is tied to the list view id it shows, so the order here is the order of the
		// tabs.
		helper.addTab(R.string.shortcut_actions, R.id.functions_list);
		helper.addTab(R.string.group_applications, R.id.apps_list);
		helper.addTab(R.string.group_shortcuts, R.id.shortcuts_list);

		mFunctionsList = (ListView) view.findViewById(R.id.functions_list);
		mFunctionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				int resultAction;
				boolean showToast = false;
				// Only the default row gets id -1 from getItemId; it maps to action 0 and leaves
				// showToast false, so end() recomputes flags from the paired gestures instead of
				// forcing them on.
				if (id == -1 && position == 0) {
					resultAction = 0;
				} else {
					// Subtracts one for the default row, e.g. list position 3 reads mInfos index
					// 2.
					AppInfo app = mKKShortcutsAdapter.mInfos
							.get(position
									- (mKKShortcutsAdapter.mAllowUseDefault ? 1
											: 0));
					resultAction = app.guestureTag;
					// A row tagged -1 saves nothing and keeps the chooser open.
					if (resultAction == -1)
						return;
					showToast = true;
				}

				if (mFlingGesture == 0) {
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(mContext);
					// The action code is stored as its decimal string, e.g. 15 becomes "15".
					sharedPreferences.edit()
							.putString(mPreferenceKey,
									String.valueOf(resultAction)).commit();
				} else {
					if (mFlingGesture == 3 || mFlingGesture == 4) {
						saveDockGesture(sDockGesturesInfo, resultAction, null,
								null, null, mFlingGesture);
					}
				}
				end(showToast);
			}

		});
		mAppsList = (ListView) view.findViewById(R.id.apps_list);
		mAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				// The apps adapter has no default row, so the offset is 0 and the position indexes
				// mInfos directly.
				int index = position - (mAppsAdapter.mAllowUseDefault ? 1 : 0);
				AppInfo answerInfo = mAppsAdapter.mInfos.get(index);
				// Builds "package;class;title;", the form saved for launching an app from a
				// gesture.
				StringBuffer pkg = new StringBuffer();
				if (answerInfo != null) {
					pkg.append(answerInfo.componentName.getPackageName())
							.append(";")
							.append(answerInfo.componentName.getClassName())
							.append(";").append(answerInfo.title).append(";");
				}

				String answer = pkg.toString();
				// The string can only be empty when the list held a null entry; a toast is shown
				// and nothing is saved.
				if (TextUtils.isEmpty(answer)) {
					Toast.makeText(mContext,
							R.string.pre_more_notification_unsave,
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					if (answer != null) {
						if (mFlingGesture == 0) {
							SharedPreferences sharedPreferences = PreferenceManager
									.getDefaultSharedPreferences(mContext);
							// Action "6" marks "launch app"; the app string itself goes to a
							// second setting keyed by mPreferenceKey plus "_string".
							sharedPreferences
									.edit()
									.putString(
											mPreferenceKey,
											"6")
									.commit();
							SettingData.setNotificationAppsPkg(mContext,
									answer, mPreferenceKey + "_string");
							Toast.makeText(mContext,
									R.string.pre_more_notification_save,
									Toast.LENGTH_SHORT).show();
						} else {
							if (mFlingGesture == 3 || mFlingGesture == 4) {
								saveDockGesture(sDockGesturesInfo,
										6, answer, null,
										answerInfo.title, mFlingGesture);
							}
						}
					}
				}
				end(true);
			}

		});

		mShortcutsList = (ListView) view.findViewById(R.id.shortcuts_list);
		mShortcutsList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long id) {
						// getIntent copies the ACTION_CREATE_SHORTCUT query and pins it to the
						// tapped component; this adapter has no default row, so no position yields
						// null here.
						startActivityForResult(
								mShortcutsAdapter.getIntent(position),
								REQUEST_CREATE_SHORTCUT);
					}

				});
		// The adapter fields start null on every new instance, so each onCreate builds all three
		// adapters here.
		if (mKKShortcutsAdapter == null && mAppsAdapter == null
				&& mShortcutsAdapter == null) {
			// only show default action in functions
			mKKShortcutsAdapter = new ActivityListAdapter(null, true, false, true);
			// do not show default in allapps
			mAppsAdapter = new ActivityListAdapter(new Intent(Intent.ACTION_MAIN)
					.addCategory(Intent.CATEGORY_LAUNCHER), false, true, false);
			// The shortcuts adapter lists activities answering ACTION_CREATE_SHORTCUT; one is
			// started when tapped.
			mShortcutsAdapter = new ActivityListAdapter(new Intent(
					Intent.ACTION_CREATE_SHORTCUT).addCategory(Intent.CATEGORY_DEFAULT),
					false, false, false);
		}
		if (mKKShortcutsAdapter != null && mFunctionsList != null
				&& mAppsAdapter != null && mAppsList != null
				&& mShortcutsAdapter != null && mShortcutsList != null) {
			mFunctionsList.setAdapter(mKKShortcutsAdapter);
			mAppsList.setAdapter(mAppsAdapter);
			mShortcutsList.setAdapter(mShortcutsAdapter);
		}

		// The inflated layout is attached only after the adapters and listeners are in place.
		setContentView(view);
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		// In night mode each list gets a 1px themed divider, and the pager and tabs take the
		// theme's primary color.
		if (isNightMode) {
			Drawable divider = ContextCompat.getDrawable(this,
					R.color.setting_line_color);
			mFunctionsList.setDivider(divider);
			mFunctionsList.setDividerHeight(1);
			mAppsList.setDivider(divider);
			mAppsList.setDividerHeight(1);
			mShortcutsList.setDivider(divider);
			mShortcutsList.setDividerHeight(1);
			pager.setBackgroundColor(ThemeUtil.getColorPrimary(mContext));
			tabs.setBackgroundColor(ThemeUtil.getColorPrimary(mContext));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Drops the static reference so the dock object is not held after the chooser closes.
		sDockGesturesInfo = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow behaves like back and closes the chooser without saving.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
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
	 * One adapter class serves three modes chosen by its constructor: the fixed action list with a
	 * default row, the model's app list, or the result of a PackageManager query. Positions are
	 * shifted by one whenever the default row is present.
	 */
	final class ActivityListAdapter extends BaseAdapter {

		ArrayList<AppInfo> mInfos;
		private Intent mQueryIntent;
		private PackageManager mPackageManager;
		boolean mAllowUseDefault;
		private boolean isKKShortcuts = false;

		/**
		 * allowUseDefault takes priority: when true the intent and showAllApps are ignored and the
		 * built-in actions are added.
		 */
		private ActivityListAdapter(Intent intent, boolean allowUseDefault,
				boolean showAllApps, boolean isKKShortcuts) {
			mQueryIntent = intent;
			mPackageManager = mContext.getPackageManager();
			mAllowUseDefault = allowUseDefault;
			this.isKKShortcuts = isKKShortcuts;
			mInfos = new ArrayList<AppInfo>();
			if (!mAllowUseDefault) {
				if (showAllApps) {
					// Works on a clone, so hiding entries and sorting change only this adapter's
					// list and not the model's data.
					mInfos = (ArrayList<AppInfo>) LauncherAppState
							.getInstance().getModel().mBgAllAppsList.data
							.clone();
					Launcher.hideAndPfolderAppIfNeeds(mContext, mInfos);
					Collections.sort(mInfos, LauncherModel.getAppNameComparator());
					return;
				}
				// Each resolved activity becomes an AppInfo with icon, label and component, so
				// later getIntent can target it.
				final List<ResolveInfo> activities = mPackageManager
						.queryIntentActivities(intent, 0);
				AppInfo appInfo = null;
				for (ResolveInfo info : activities) {
					appInfo = new AppInfo();
					appInfo.iconBitmap = Utilities.createIconBitmap(
							info.loadIcon(mPackageManager), mContext);
					appInfo.title = info.loadLabel(mPackageManager);
					appInfo.componentName = new ComponentName(
							info.activityInfo.packageName,
							info.activityInfo.name);
					mInfos.add(appInfo);
				}
				// Sorts by plain String.compareTo, which is case-sensitive: "Zoom" sorts before
				// "alarm".
				Collections.sort(mInfos, new Comparator() {
					public final int compare(Object a, Object b) {
						AppInfo aInfo = (AppInfo) a;
						AppInfo bInfo = (AppInfo) b;
						return aInfo.title.toString().compareTo(
								bInfo.title.toString());
					}
				});
			} else {
				// Rows appear in the order added, and each tag is the action code the click
				// handler saves. The conditional rows below shift later positions, which is
				// harmless because clicks look rows up by position at click time.
				add(R.drawable.action_app_search,
						R.string.shortcut_open_app_search,
						15);
				add(R.drawable.action_hide_app,
						R.string.gesture_open_hide_app,
						13);

				if (!AppsCustomizePagedView.DISABLE_ALL_APPS)
					add(R.drawable.action_allapps,
							R.string.shortcut_appdrawer,
							4);

				if (Utilities.IS_OS14_LAUNCHER) {
					add(R.drawable.action_control_center,
							R.string.shortcut_app_library,
							17);
				}
				if (Utilities.IS_IOS_LAUNCHER) {
					add(R.drawable.action_control_center,
							R.string.shortcut_control_center,
							16);
				}
				add(R.drawable.action_system_setting,
						R.string.shortcut_system_settings,
						2);

				add(R.drawable.action_edit_mode,
						R.string.shortcut_edit_mode,
						8);

				add(R.drawable.action_toggle_notification_bar,
						R.string.shortcut_toggle_notificationbar,
						10);
				add(R.drawable.action_expand_notification_bar,
						R.string.shortcut_expand_notificationbar,
						1);
				add(R.drawable.action_recent_apps,
						R.string.shortcut_recent_apps,
						9);

				add(R.drawable.action_default_screen,
						R.string.shortcut_default_page,
						5);
				add(R.drawable.action_search, R.string.shortcut_search,
						11);
				add(R.drawable.action_voice, R.string.shortcut_voice,
						12);
				add(R.drawable.action_model_x,
						R.string.shortcut_settings,
						3);
			}
		}

		/**
		 * Builds a row from resources; only icon, title and tag are set, since these rows are
		 * never launched through getIntent.
		 */
		private void add(int icon, int title, int guestureTag) {
			AppInfo ai = new AppInfo();
			ai.iconBitmap = Utilities
					.createIconBitmap(mContext.getResources().getDrawable(
							icon), mContext);
			ai.title = mContext.getResources().getString(title);
			ai.guestureTag = guestureTag;
			mInfos.add(ai);
		}

		@Override
		public final int getCount() {
			// One extra row is counted for the default entry when it is enabled.
			return mInfos.size() + (mAllowUseDefault ? 1 : 0);
		}

		/**
		 * Returns null for the default row; other rows get a copy of the query intent aimed at
		 * their component.
		 */
		public final Intent getIntent(int position) {
			if (mAllowUseDefault && position == 0) {
				return null;
			}
			return new Intent(mQueryIntent)
					.setComponent(mInfos
							.get(position - (mAllowUseDefault ? 1 : 0)).componentName);
		}

		@Override
		public final Object getItem(int position) {
			if (mAllowUseDefault && position == 0) {
				return null;
			}
			return mInfos.get(position - (mAllowUseDefault ? 1 : 0));
		}

		/**
		 * The -1 id marks the default row, and the functions click handler tests for it.
		 */
		@Override
		public final long getItemId(int position) {
			if (mAllowUseDefault && position == 0) {
				return -1;
			}
			// If a row's componentName is null, as rows made by add leave it unset, hashCode
			// throws and the position is used as the id instead.
			try {
				return mInfos.get(position - (mAllowUseDefault ? 1 : 0)).componentName
						.hashCode();
			} catch (Exception e) {
				return position;
			}
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused as-is; the row type never changes within one adapter, so
			// one layout per adapter is enough.
			if (convertView == null) {
				if (isKKShortcuts) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.list_item_intent_kkshortcut, parent, false);
				} else {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.list_item_intent, parent, false);
				}
			}
			// The default row shows a fixed label and icon instead of an mInfos entry.
			if (mAllowUseDefault && position == 0) {
				((TextView) convertView.findViewById(android.R.id.text1))
						.setText(AppChooserActivity.this
								.getString(R.string.pref_guesture_action_default));
				((ImageView) convertView.findViewById(android.R.id.icon))
						.setImageResource(R.drawable.action_do_nothing);
			} else {
				AppInfo info = mInfos.get(position
						- (mAllowUseDefault ? 1 : 0));
				((TextView) convertView.findViewById(android.R.id.text1))
						.setText(info.title);
				// Wraps the stored bitmap so the ImageView can show it.
				BitmapDrawable bitmapDrawable = new BitmapDrawable(
						info.iconBitmap);
				((ImageView) convertView.findViewById(android.R.id.icon))
						.setImageDrawable(bitmapDrawable);
			}
			return convertView;
		}
	}

	/**
	 * Flags are updated before finish() so Workspace sees the new state as soon as this activity
	 * closes.
	 */
	final void end(boolean showToast) {
		setGestureSwitch(showToast);
		finish();
	}

	/**
	 * Writes an action into the dock object for swipe up (3) or swipe down (4). Absent package,
	 * shortcut or name values are stored as the literal "null_string".
	 */
	final void saveDockGesture(DockGesturesInfo mDockGesturesInfo, int action,
			String pkgClass, String shortcutUri, CharSequence newName,
			int finngerFling) {
		if (null == mDockGesturesInfo) {
			return;
		}
		// Saving action 14 is reported as a stat. When swipe up moves away from 14, a broadcast
		// carrying the dock's component name goes out instead.
		if (action == 14) {
			StatReporter.reportTypedStat(getApplicationContext(),
					"LongClickMenu",
					"save_gesture_open_cover_widget");
		} else if (finngerFling == 3 && mDockGesturesInfo.upSpinnerSwitch == 14
				&& mDockGesturesInfo.upSpinnerSwitch != action) {
			ComponentName name = mDockGesturesInfo.getComponentName();
			if (null != name) {
				Intent intent = new Intent(
						"com.model.s10.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
				intent.putExtra("extra_widget_componentname", name);
				sendBroadcast(intent);
			}
		}

		// 3 is a swipe up on the dock, 4 a swipe down
		switch (finngerFling) {
		case 3:
			// Every field is overwritten, so a new choice clears any app or shortcut left from an
			// earlier one.
			mDockGesturesInfo.upSpinnerSwitch = action;
			if (pkgClass != null) {
				mDockGesturesInfo.upLauncherApp = pkgClass;
			} else {
				mDockGesturesInfo.upLauncherApp = "null_string";
			}
			if (shortcutUri != null) {
				mDockGesturesInfo.upShortcutIntent = shortcutUri;
			} else {
				mDockGesturesInfo.upShortcutIntent = "null_string";
			}
			// A given name (app title or shortcut label) sets the displayed name; otherwise the
			// action code decides it.
			if (newName != null) {
				mDockGesturesInfo.setDockSwipeUpSpinnerName(newName);
			} else {
				mDockGesturesInfo.setDockSwipeUpSpinner(action);
			}
			break;
		case 4:
			mDockGesturesInfo.downSpinnerSwitch = action;
			if (pkgClass != null) {
				mDockGesturesInfo.downLauncherApp = pkgClass;
			} else {
				mDockGesturesInfo.downLauncherApp = "null_string";
			}
			if (shortcutUri != null) {
				mDockGesturesInfo.downShortcutIntent = shortcutUri;
			} else {
				mDockGesturesInfo.downShortcutIntent = "null_string";
			}
			if (newName != null) {
				mDockGesturesInfo.setDockSwipeDownSpinnerName(newName);
			} else {
				mDockGesturesInfo.setDockSwipeDownSpinner(action);
			}
			break;
		}
	}

	/**
	 * The parameter receives end()'s showToast. When true, the flag for the key's gesture family
	 * is turned on. When false (the default row), the family flag stays on only if the paired
	 * gesture's stored action is non-zero. For example, a default for swipe down leaves
	 * mSwipeGestureOn true only when swipe up is set. Double tap has no pair and is switched off.
	 */
	private void setGestureSwitch(boolean isGridmode) {
		// Dock launches carry no key, so they leave the Workspace flags untouched.
		if (mPreferenceKey == null) {
			return;
		}

		if (isGridmode) {
			if (mPreferenceKey.equals("pref_guesture_swipe_down")) {
				Workspace.mSwipeGestureOn = true;
			} else if (mPreferenceKey.equals("pref_guesture_swipe_up")) {
				Workspace.mSwipeGestureOn = true;
			} else if (mPreferenceKey.equals("pref_guesture_pinch_in")) {
				Workspace.mPinchGestureOn = true;
			} else if (mPreferenceKey.equals("pref_guesture_pinch_out")) {
				Workspace.mPinchGestureOn = true;
			} else if (mPreferenceKey
					.equals("pref_guesture_desktop_double_tap")) {
				Workspace.mDoubleTapGestureOn = true;
			} else if (mPreferenceKey.equals("pref_guesture_two_fingers_up")) {
				Workspace.sTwoFingersUpDownOn = true;
			} else if (mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
				Workspace.sTwoFingersUpDownOn = true;
			} else if (mPreferenceKey
					.equals("pref_guesture_two_fingers_rotate_ccw")) {
				Workspace.sTwoFingersRotateOn = true;
			} else if (mPreferenceKey
					.equals("pref_guesture_two_fingers_rotate_cw")) {
				Workspace.sTwoFingersRotateOn = true;
			}
		} else {
			if (mPreferenceKey.equals("pref_guesture_swipe_down")) {
				Workspace.mSwipeGestureOn = (SettingData
						.getGuestureSwipeUp(mContext) != 0);
			} else if (mPreferenceKey.equals("pref_guesture_swipe_up")) {
				Workspace.mSwipeGestureOn = (SettingData
						.getGuestureSwipeDown(mContext) != 0);
			} else if (mPreferenceKey.equals("pref_guesture_pinch_in")) {
				Workspace.mPinchGestureOn = (SettingData
						.getGuesturePinchOut(mContext) != 0);
			} else if (mPreferenceKey.equals("pref_guesture_pinch_out")) {
				Workspace.mPinchGestureOn = (SettingData
						.getGuesturePinchIn(mContext) != 0);
			} else if (mPreferenceKey
					.equals("pref_guesture_desktop_double_tap")) {
				Workspace.mDoubleTapGestureOn = false;
			} else if (mPreferenceKey.equals("pref_guesture_two_fingers_up")) {
				Workspace.sTwoFingersUpDownOn = (SettingData
						.getGuestureTwoFingersDown(mContext) != 0);
			} else if (mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
				Workspace.sTwoFingersUpDownOn = (SettingData
						.getGuestureTwoFingersUp(mContext) != 0);
			} else if (mPreferenceKey
					.equals("pref_guesture_two_fingers_rotate_ccw")) {
				Workspace.sTwoFingersRotateOn = (SettingData
						.getGuestureTwoFingersRotateCW(mContext) != 0);
			} else if (mPreferenceKey
					.equals("pref_guesture_two_fingers_rotate_cw")) {
				Workspace.sTwoFingersRotateOn = (SettingData
						.getGuestureTwoFingersRotateCCW(mContext) != 0);
			}
		}

	}

}
