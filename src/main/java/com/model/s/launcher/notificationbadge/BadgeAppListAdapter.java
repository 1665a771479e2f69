/*
 * Backs a RecyclerView list of apps whose checkboxes choose which packages show notification
 * badges. The selection is read once from SettingData as a semicolon-joined string into
 * mSelectedPkgs. Checkbox listeners change that list and then write all of it back after every
 * toggle. In more-apps mode every row is an app. Otherwise one extra trailing row opens the
 * more-apps screen, and app rows first check notification listener access, offering a dialog that
 * opens system settings and then a guide. setCustomToast and setGuideAnimManager choose that guide
 * and are read only when the dialog button is pressed.
 */
package com.model.s.launcher.notificationbadge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.fragment.SettingsActivity;
import com.model.s.launcher.util.SystemUIUtils;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class BadgeAppListAdapter extends RecyclerView.Adapter {
	/**
	 * Row data, indexed directly by adapter position; the same list is handed to the more-apps
	 * screen from the trailing row.
	 */
	List<AppInfo> mApps;
	Context mContext;
	CustomToast mCustomToast;
	/**
	 * Chooses the follow-up after the settings dialog: true starts the guide activity, false falls
	 * back to mCustomToast if one was set.
	 */
	boolean mGuideAnimManager;
	private boolean isMoreApps;
	/**
	 * In-memory selection and the source of every write to SettingData; adds check contains first,
	 * so a package appears at most once.
	 */
	ArrayList<String> mSelectedPkgs = new ArrayList<String>();

	public BadgeAppListAdapter(Context context, boolean isMoreApps2,
			List<AppInfo> apps) {
		mContext = context;
		isMoreApps = isMoreApps2;
		mApps = apps;
		// Runs before any bind, so checkbox states reflect the stored selection from the first
		// frame.
		initSelectedPkgs();

	}

	private void initSelectedPkgs() {
		String pkgs = SettingData.getShowBadgeApps(mContext);
		if (!TextUtils.isEmpty(pkgs)) {
			// String.split drops trailing empty strings, so a stored "a;b;" yields exactly "a" and
			// "b", matching the format written back on toggle.
			String[] mSelectedPkgString = pkgs.split(";");
			for (int i = 0; i < mSelectedPkgString.length; i++) {
				mSelectedPkgs.add(mSelectedPkgString[i]);
			}
		}
	}

	private boolean isSelected(String packageName) {
		// This one package's checked state comes from its own unread flag, not from the package
		// list.
		if ("com.google.android.gm".equals(packageName)) {
			return SettingData.getNotificationEnableUnreadGmail(mContext);
		}
		return mSelectedPkgs != null && !mSelectedPkgs.isEmpty()
				&& mSelectedPkgs.contains(packageName);
	}

	@Override
	public final int getItemCount() {
		// With five apps and isMoreApps false the count is six, and position five is the trailing
		// more-apps row.
		if (isMoreApps) {
			return mApps.size();
		} else {
			return mApps.size() + 1;
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final BadgeAppViewHolder badgeHolder = (BadgeAppViewHolder) holder;
		if (isMoreApps) {
			final AppInfo info = mApps.get(position);
			// The checkbox itself is not clickable (see the holder), so a row tap is routed to
			// performClick, which toggles it and fires the listener below.
			badgeHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					badgeHolder.mCheckBox.performClick();
				}
			});
			badgeHolder.mCheckBox.setVisibility(View.VISIBLE);
			badgeHolder.mToMoreIcon.setVisibility(View.GONE);
			if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
				badgeHolder.mAppIcon.setImageBitmap(info.iconBitmap);
			}
			badgeHolder.mAppName.setText(info.title);

			// The old listener is detached first because setChecked on a recycled holder would
			// otherwise fire it and rewrite settings for the app it showed before.
			badgeHolder.mCheckBox.setOnCheckedChangeListener(null);
			if (info.componentName != null) {
				badgeHolder.mCheckBox.setChecked(isSelected(info.componentName
						.getPackageName()));
			}
			badgeHolder.mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public final void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							// These are plain String.contains checks, so a package that is a
							// substring of the stored default phone or message value also counts
							// as a match.
							String missedCallPackage = SettingData.getNotificationDockDefaultPhoneCom(mContext);
					        String emailPackage = SettingData.getNotificationDockDefaultMessageCom(mContext);
							SettingData.getNotificationAppsPkg(
									mContext, "pref_more_unread_gmail_count_string");

							if (info.componentName != null) {
								final String packageName = info.componentName
										.getPackageName();
								if (isChecked) {
									if (!mSelectedPkgs.contains(packageName)) {
										mSelectedPkgs.add(packageName);
									}
										// The phone match is tested first, so a package matching
										// both updates only the missed-call flag.
										if (missedCallPackage.contains(packageName)) {
											SettingData.setNotificationEnableMissedCall(mContext, true);
										} else if (emailPackage.contains(packageName)) {
											SettingData.setNotificationEnableUnreadSMS(mContext, true);
										}
								} else {
									if (mSelectedPkgs.contains(packageName)) {
										mSelectedPkgs.remove(packageName);
									}
									if (missedCallPackage.contains(packageName)) {
										SettingData.setNotificationEnableMissedCall(mContext, false);
									} else if (emailPackage.contains(packageName)) {
										SettingData.setNotificationEnableUnreadSMS(mContext, false);
									}
								}
								// The selection is saved even when empty, so unchecking the last
								// package clears the stored string.
								{
									// Joining with a trailing separator, for example "a" and "b"
									// into "a;b;", produces the format that initSelectedPkgs
									// splits.
									StringBuffer buffer = new StringBuffer();
									for (String pkgname : mSelectedPkgs) {
										buffer.append(pkgname);
										buffer.append(";");
									}
									String pkgs = buffer.toString();
									// A failed save is only printed; mSelectedPkgs keeps the
									// change, so the checkbox and the stored setting can disagree
									// until the next successful write.
									try {
										SettingData
												.setShowBadgeApps(mContext, pkgs);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
			// Ends the more-apps branch so the trailing-row and normal-row code below never runs
			// in this mode.
			return;
		}

		// Only reachable when isMoreApps is false, because that is the only case where
		// getItemCount adds this extra position.
		if (position == mApps.size()) {
			// When Utilities.ATLEAST_JB_MR2 is false the row is hidden instead of offering the
			// more-apps screen.
			if (!Utilities.ATLEAST_JB_MR2) {
				badgeHolder.itemView.setVisibility(View.GONE);
			}
			badgeHolder.mAppIcon.setImageResource(R.drawable.icon_more_apps);
			badgeHolder.mAppName.setText(R.string.to_set_more_badge_app_text);
			badgeHolder.mCheckBox.setVisibility(View.GONE);
			badgeHolder.mToMoreIcon.setVisibility(View.VISIBLE);
			badgeHolder.itemView.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					// The more-apps screen opens only once notification listener access is
					// granted; otherwise the user is asked to grant it.
					if (SystemUIUtils
							.isNotificationListenerServiceEnabled(mContext)) {
						SetMoreAppsShowBadgeActivity.startMoreAppsActivity(
								mContext, mApps);
					} else {
						new AlertDialog.Builder(mContext)
								.setMessage(
										mContext.getResources().getString(
												R.string.notification_permission_request))
								.setPositiveButton(
										mContext.getResources().getString(
												R.string.got_it),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface didialog,
													int arg1) {
												// The cast sits inside the try, so a context that is
												// not an Activity is caught and printed like a
												// failed launch, and the guide logic below still
												// runs.
												try {
													((Activity) mContext)
															.startActivityForResult(
																	new Intent(
																			Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
																	1234);
												} catch (Exception e) {
													e.printStackTrace();
												}
												// Posting to a Handler defers the guide activity
												// until this click callback returns, so it is
												// started after the settings request.
												if (mGuideAnimManager) {
													Handler handler = new Handler();
													handler.post(new Runnable() {
														public final void run() {
															Intent intent = new Intent(
																	mContext,
																	NotificationAccessGuideAnimActivity.class);
															((Activity) mContext)
																	.startActivity(intent);
														}
													});
												} else if (mCustomToast != null) {
													mCustomToast
															.startAddGuideView();
												}
											}
										})
								.setNegativeButton(
										mContext.getResources().getString(
												R.string.cancel), null).show();
					}
				}
			});
		} else {
			final AppInfo info = mApps.get(position);
			badgeHolder.itemView.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					// This package opens its own settings screen instead of toggling, which
					// matches isSelected reading its state from a separate flag.
					if ("com.google.android.gm".equals(info.componentName.getPackageName())) {
						SettingsActivity.startGmailUnreadActivity(mContext);
					} else {
						if (SystemUIUtils
								.isNotificationListenerServiceEnabled(mContext)) {
							// With access granted a tap toggles the checkbox; without it the tap
							// only shows the permission dialog and leaves the selection unchanged.
							badgeHolder.mCheckBox.performClick();
						} else {
							new AlertDialog.Builder(mContext)
									.setMessage(
											mContext.getResources().getString(
													R.string.notification_permission_request))
									.setPositiveButton(
											mContext.getResources().getString(
													R.string.got_it),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface didialog,
														int arg1) {

													try {
														((Activity) mContext)
																.startActivityForResult(
																		new Intent(
																				Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
																		1234);
													} catch (Exception e) {
														e.printStackTrace();
													}
													if (mGuideAnimManager) {
														Handler handler = new Handler();
														handler.post(new Runnable() {
															public final void run() {
																Intent intent = new Intent(
																		mContext,
																		NotificationAccessGuideAnimActivity.class);
																((Activity) mContext)
																		.startActivity(intent);
															}
														});
													} else if (mCustomToast != null) {
														mCustomToast
																.startAddGuideView();
													}
												}
											})
									.setNegativeButton(
											mContext.getResources().getString(
													R.string.cancel), null)
									.show();
						}
					}
				}
			});
			badgeHolder.mCheckBox.setVisibility(View.VISIBLE);
			badgeHolder.mToMoreIcon.setVisibility(View.GONE);
			if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
				badgeHolder.mAppIcon.setImageBitmap(info.iconBitmap);
			}
			badgeHolder.mAppName.setText(info.title);

			// Detached for the same recycling reason as in the more-apps branch.
			badgeHolder.mCheckBox.setOnCheckedChangeListener(null);
			if (info.componentName != null) {
				badgeHolder.mCheckBox.setChecked(isSelected(info.componentName
						.getPackageName()));
			}
			badgeHolder.mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public final void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							// Same update rules as the more-apps listener: the phone match wins
							// over the message match, and the whole list is saved after each
							// toggle.
							String missedCallPackage = SettingData.getNotificationDockDefaultPhoneCom(mContext);
					        String smsPackage = SettingData.getNotificationDockDefaultMessageCom(mContext);
							SettingData.getNotificationAppsPkg(
									mContext, "pref_more_unread_gmail_count_string");

							if (info.componentName != null) {
								final String packageName = info.componentName
								.getPackageName();
								if (isChecked) {
									if (!mSelectedPkgs.contains(packageName)) {
										mSelectedPkgs.add(packageName);
									}
									if (missedCallPackage.contains(packageName)) {
										SettingData.setNotificationEnableMissedCall(mContext, true);
									} else if (smsPackage.contains(packageName)) {
										SettingData.setNotificationEnableUnreadSMS(mContext, true);
									}
								} else {
									if (mSelectedPkgs.contains(packageName)) {
										mSelectedPkgs.remove(packageName);
									}
									if (missedCallPackage.contains(packageName)) {
										SettingData.setNotificationEnableMissedCall(mContext, false);
									} else if (smsPackage.contains(packageName)) {
										SettingData.setNotificationEnableUnreadSMS(mContext, false);
									}
								}
								// Same rule as the full list: an empty selection is also written,
								// so the stored package list is cleared.
								{
									StringBuffer buffer = new StringBuffer();
									for (String pkgname : mSelectedPkgs) {
										buffer.append(pkgname);
										buffer.append(";");
									}
									String pkgs = buffer.toString();
									try {
										SettingData
												.setShowBadgeApps(mContext, pkgs);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// attachToRoot is false because the RecyclerView attaches the item view itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.badge_item,
				parent, false);
		return new BadgeAppViewHolder(view);
	}

	public final void setCustomToast(CustomToast customToast) {
		mCustomToast = customToast;
	}

	/**
	 * The Boolean is unboxed, so passing null throws NullPointerException.
	 */
	public final void setGuideAnimManager(Boolean isanim) {
		mGuideAnimManager = isanim.booleanValue();
	}

	/**
	 * An inner class, so it can read the adapter's mContext for night-mode colours.
	 */
	public final class BadgeAppViewHolder extends RecyclerView.ViewHolder {
		ImageView mAppIcon;
		TextView mAppName;
		ImageView mToMoreIcon;
		CheckBox mCheckBox;
		View mLine;

		public BadgeAppViewHolder(View itemView) {
			super(itemView);

			mAppIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
			mAppName = (TextView) itemView.findViewById(R.id.tv_app_name);
			mToMoreIcon = (ImageView) itemView
					.findViewById(R.id.iv_to_more_apps);
			mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_badge_app);
			// Making the box non-clickable forces taps through the row listener, where the access
			// check and the special package handling happen.
			mCheckBox.setClickable(false);
			mLine = itemView.findViewById(R.id.line);
			// night
			if (SettingData.getNightModeEnable(mContext)) {
				mAppName.setTextColor(ContextCompat.getColor(mContext,
						R.color.text_title_night));
				mLine.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext,
						R.color.setting_line_color)));
			}
		}
	}
}
