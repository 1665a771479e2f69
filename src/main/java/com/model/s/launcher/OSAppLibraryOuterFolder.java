/*
 * Shows one app-library folder as a tile: either up to four icon slots, or, once the folder holds
 * four or more items, three icons plus an OSAppLibraryInnerFolder that receives the full item
 * list. setData binds a FolderInfo, creates or reuses a Folder, and registers this view as that
 * folder's updateAppLibraryFolderListener, so that updateAppLibraryFolder redraws the slots when
 * the contents change. A tap on a slot launches the item at the same position in the folder's
 * reading order, or handles the settings and theme pseudo-shortcuts, and a tap on the tile body
 * opens the folder. A long press shows a QuickAction menu, whose hide entry records the package as
 * hidden, removes its copies from this folder, the desktop and other folders, and then broadcasts
 * a library refresh.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.widget.QuickAction;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public class OSAppLibraryOuterFolder extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener, Folder.updateAppLibraryFolderListener{

	/**
	 * Assigned by setData; onClick reads its reading order and onLongClick checks its read-only
	 * flag.
	 */
	Folder folder;
	/**
	 * Model last passed to setData; the hide action removes the hidden shortcut from it.
	 */
	FolderInfo folderInfo;
	IconCache iconCache;
	/**
	 * Rebuilt on every long press that has a tagged view.
	 */
	private QuickAction mQuickAction;
	/**
	 * Read once at construction, so a later night-mode change does not restyle an existing tile.
	 */
	boolean isDark = false;

	private ConstraintLayout appFolder;
	private ImageView appOne;
	private ImageView appTwo;
	private ImageView appThree;
	private ImageView appFour;
	private OSAppLibraryInnerFolder innerFolder;
	/**
	 * The four slots in index order, so entry i shows content item i in the fewer-than-four
	 * layout.
	 */
	private ArrayList<ImageView> imgs = new ArrayList<>();
	/**
	 * Reused buffer for the pressed view's on-screen bounds, which anchor the QuickAction menu.
	 */
	private final Rect mTempRect = new Rect();

	Launcher mLauncher;

    /**
     * The context must be the Launcher activity, because it is cast directly. The layout is
     * inflated into this view before any findViewById lookup can succeed.
     */
    public OSAppLibraryOuterFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
		mLauncher = (Launcher) context;
		isDark =  SettingData.getNightModeEnable(context);
		LayoutInflater.from(context).inflate(R.layout.folder_os_app_library, this);

		appFolder = findViewById(R.id.app_library_folder);
		appOne = findViewById(R.id.app_library_folder_1);
		appTwo = findViewById(R.id.app_library_folder_2);
		appThree = findViewById(R.id.app_library_folder_3);
		appFour = findViewById(R.id.app_library_folder_4);
		innerFolder = findViewById(R.id.app_library_inner_folder);
		// Same id as appFolder, so both fields refer to the tile body; only this one gets the dark
		// background.
		folderView = findViewById(R.id.app_library_folder);
		if (isDark) {
			folderView.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_library_folder_bg_dark));
		}
		// The order of these adds fixes the slot-to-index mapping that setData and
		// updateAppLibraryFolder loop over.
		imgs.add(appOne);
		imgs.add(appTwo);
		imgs.add(appThree);
		imgs.add(appFour);

    }

	/**
	 * Returns true when the intent's component class name is one of two pseudo-components and the
	 * matching screen has already been opened here, so the caller skips the normal launch. The
	 * intent must carry a component.
	 */
	private boolean isShortcutIntent(Intent intent){
		if(intent.getComponent().getClassName().equals("launcher_setting")){
			// The iOS-style build opens SettingChooseActivity for a result and blurs the
			// workspace; other builds open the launcher settings directly and record a stat.
			if (Utilities.IS_IOS_LAUNCHER) {
				Intent ss = new Intent(mLauncher, SettingChooseActivity.class);
				mLauncher.startActivityForResult(ss, Launcher.REQUEST_SETTING_CHOOSE_ACTIVITY);
				mLauncher.addBlurWorkspace(0);
			}else{
				LauncherSetting.startLauncherSetting(mLauncher);
				StatReporter.reportSimpleStat(mLauncher, "new_click_launcher_setting_desktop");
			}
			return true;
		}
		if(intent.getComponent().getClassName().equals("theme")){
			KKStoreTabHostActivity.startStore(mLauncher, null, 0, false);
			return  true;
		}
		return false;
	}


	/**
	 * The four slot ids map to positions 0 to 3 in folder.getItemsInReadingOrder(); the slot's own
	 * tag is not used here. For example, tapping app_library_folder_3 resolves to the third view
	 * in reading order, and its ShortcutInfo intent is checked first for the settings and theme
	 * cases.
	 */
	@Override
	public void onClick(View v) {
        ArrayList<View> items = folder.getItemsInReadingOrder();
		BubbleTextView btv;
        int position = 0;
		switch (v.getId()) {
			case R.id.app_library_folder_1:
                position = 0;
				btv = (BubbleTextView)items.get(position);
				if(isShortcutIntent(((ShortcutInfo)btv.getTag()).intent)){
					return;
				}
				break;
			case R.id.app_library_folder_2:
                position = 1;
				btv = (BubbleTextView)items.get(position);
				if(isShortcutIntent(((ShortcutInfo)btv.getTag()).intent)){
					return;
				}
				break;
			case R.id.app_library_folder_3:
                position = 2;
				btv = (BubbleTextView)items.get(position);
				if(isShortcutIntent(((ShortcutInfo)btv.getTag()).intent)){
					return;
				}
				break;
			case R.id.app_library_folder_4:
                position = 3;
				btv = (BubbleTextView)items.get(position);
				if(isShortcutIntent(((ShortcutInfo)btv.getTag()).intent)){
					return;
				}
				break;
			// The tile body opens the full folder instead of launching an app.
			case R.id.app_library_folder:
            	mLauncher.openFolder(folder);
				return;
			default:
				return;
		}
		// Reached only for an ordinary app: the intent is started, and its component is passed to
		// the favorite-sort manager so that drawer ordering can count the launch.
		getContext().startActivity(((ShortcutInfo)items.get(position).getTag()).intent);
		DrawerSortByFavoriteManager.getInstance(getContext()).insertOrUpdate(((ShortcutInfo)items.get(position).getTag()).intent.getComponent());
	}

	@Override
	public boolean onLongClick(View view) {
		if (folder.isOnlyRead) {
			return true;
		}
        if (view != null) {
            final ItemInfo tag = (ItemInfo) view.getTag();
            if (tag != null) {
                Bitmap icon = null;
                IconCache iconCache = LauncherAppState.getInstance().getIconCache();
                // A folder tag borrows its first item's icon for tinting; an empty folder leaves
                // the icon null, so the menu falls back to white.
                if (tag instanceof FolderInfo) {
                    FolderInfo fi = (FolderInfo) tag;
                    if (fi.contents.size() > 0) {
                        icon = fi.contents.get(0).getIcon(iconCache);
                    }
                }
                if (tag instanceof ShortcutInfo) {
                    icon = ((ShortcutInfo) tag).getIcon(iconCache);
                }
                view.getGlobalVisibleRect(mTempRect);
                mQuickAction = new QuickAction(mLauncher, null, mTempRect, view,
                        new QuickAction.onActionListener() {
                            @Override
                            public void onActionClick(int id, View view, Object obj) {
                                // Any exception while resolving the package leaves packageName
                                // null, which makes the info and uninstall entries do nothing.
                                String packageName = null;
                                try {
                                    if (tag instanceof AppInfo) {
                                        packageName = ((AppInfo) tag).componentName.getPackageName();
                                    } else if (tag instanceof ShortcutInfo) {
                                        packageName = ItemInfo.getPackageName(((ShortcutInfo) tag).intent);
                                    } else if (tag instanceof PendingAddItemInfo) {
                                        packageName = ((PendingAddItemInfo) tag).componentName.getPackageName();
                                    }
                                } catch (Exception e) {

                                }
                                // These ids match the addItem calls below: 119 adds the app to the
                                // home screen, 101 shows app info, 103 uninstalls and 114 hides.
                                switch (id) {
                                    case 101:
                                        if (packageName != null) {
                                            LauncherUtils.viewAppDetail(mLauncher, packageName);
                                            StatReporter.reportTypedStat(mLauncher, "202006_long_press_icon_menu_click", "app_info");
                                            // The extra stat only separates desktop and dock
                                            // containers; other containers record only the generic
                                            // menu stat.
                                            if (tag.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                                                StatReporter.reportTypedStat(mLauncher, "LongClickMenu", "AppInfo_Desktop");
                                            } else if (tag.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                                                StatReporter.reportTypedStat(mLauncher, "LongClickMenu", "AppInfo_Dock");
                                            }
                                        }
                                        break;
                                    case 103:
                                        if (packageName != null) {
                                            LauncherUtils.uninstallApp(mLauncher, packageName);
                                            if (tag.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                                                StatReporter.reportTypedStat(mLauncher, "LongClickMenu", "Uninstall_Dock");
                                            } else if (tag.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                                                StatReporter.reportTypedStat(mLauncher, "LongClickMenu", "Uninstall_Desktop");
                                            }
                                            StatReporter.reportTypedStat(mLauncher, "202006_long_press_icon_menu_click", "uninstall");
                                        }
                                        break;
                                    case 114:
                                        // Hidden packages are kept as one string of
                                        // semicolon-terminated names, so hiding "b" when the list
                                        // is "a;" stores "a;b;".
                                        StringBuffer stringBuffer = new StringBuffer(SettingData.getHideAppsPkg(getContext()));
                                        String item = ItemInfo.getPackageName(((ShortcutInfo) tag).intent) + ";";
                                        stringBuffer.append(item);
                                        String availableHideSet = stringBuffer.toString();
                                        SettingData.setHideAppsPkg(getContext(), availableHideSet, true);
                                        // 把这个app从AppLibrary中删除掉
										LauncherModel.deleteItemFromDatabase(mLauncher, tag);
                                        folderInfo.remove((ShortcutInfo) tag);

                                        // 把桌面和文件夹中的该app也删掉
										Launcher launcher = mLauncher;
										// Walks a snapshot of the background workspace item list,
										// comparing each item's ComponentName.toShortString() with
										// the hidden shortcut's.
										ArrayList<ItemInfo> shortcuts = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
										for (ItemInfo info : shortcuts) {
											if (info instanceof ShortcutInfo) {
												ShortcutInfo shortcut = (ShortcutInfo) info;
												if (shortcut.intent != null && shortcut.intent.getComponent() != null &&
														shortcut.intent.getComponent().toShortString().equals((((ShortcutInfo) tag).intent.getComponent().toShortString()))) {
													// A matching desktop shortcut only has its view
													// removed from its CellLayout; this loop does not
													// delete it from the database.
													View viewForTag = mLauncher.mWorkspace.getViewForTag(shortcut);
													if (viewForTag != null) {
														CellLayout cellLayout = mLauncher.mWorkspace.getParentCellLayoutForView(viewForTag);
														if (cellLayout != null) {
															cellLayout.removeView(viewForTag);
															// Moves on after a desktop match so folder copies
															// later in the list are still checked.
															continue;
														}
													}
												}
											}
											if (info instanceof FolderInfo) {
												// This local shadows the folderInfo field. Inside
												// each folder, only the first matching shortcut is
												// deleted from the database and removed, because of
												// the break.
												FolderInfo folderInfo = (FolderInfo) info;
												for (ShortcutInfo shortcut : folderInfo.contents) {
													if (shortcut.intent != null && shortcut.intent.getComponent() != null &&
															shortcut.intent.getComponent().toShortString().equals((((ShortcutInfo) tag).intent.getComponent().toShortString()))) {
                                                        LauncherModel.deleteItemFromDatabase(mLauncher, shortcut);
                                                        folderInfo.remove(shortcut);
                                                        break;
													}
												}
											}
										}

                                        // The hide notice appears only while its setting is
                                        // enabled.
                                        if (SettingData.getIsShowHideAppNotice(getContext())) {
                                            mLauncher.showIOSHideAppNotice();
                                        }
                                        StatReporter.reportTypedStat(mLauncher, "202006_long_press_icon_menu_click", "hide_app");
                                        // ask the app library to refresh
                                        Intent refreshLibrary = new Intent(getContext().getPackageName() + ".refresh_library");
                                        getContext().sendBroadcast(refreshLibrary);
                                        break;
                                    case 119:
										// Passes the component both as a string and as a
										// ComponentName to the launcher's positioning logic.
										mLauncher.positioningApp(((ShortcutInfo) tag).intent.getComponent().toString(),
												true, ((ShortcutInfo) tag).intent.getComponent());
                                        break;
                                }
                            }
                        });
                // The menu is tinted with a colour that Launcher derives from the item's icon.
                if (icon != null) {
                    mQuickAction.setColorFilter(Launcher.getIconColor(icon));
                } else {
                    mQuickAction.setColorFilter(Color.WHITE);
                }
                int type = tag.itemType;
                // Only application and shortcut items get entries; any other type leaves the menu
                // empty, so the isEmpty check below skips show().
                if (type == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                        || type == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT) {
                    tag.getIntent();
					mQuickAction.addItem(119, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_add_to_home_screen);
					mQuickAction.addItem(101, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_info);
                    mQuickAction.addItem(103, R.drawable.quick_item_ic_uninstall, R.string.quickmenu_uninstall);
                    mQuickAction.addItem(114, R.drawable.quick_item_ic_hideapp, R.string.quickmenu_hide_app);
                }
                if (!mQuickAction.isEmpty) {
                    mQuickAction.show();
                }
            }
        }
        return true;
	}

	/**
	 * A null FolderInfo hides the tile and returns null. Otherwise the folder used for clicks is
	 * returned, either the one passed in or a new one inflated, marked as an app-library folder
	 * and bound to the info.
	 */
	public final Folder setData(Folder tempfolder, FolderInfo openfolder){
		if (openfolder == null) {
			setVisibility(View.GONE);
			return null;
		}else{
			setVisibility(View.VISIBLE);
		}
		folderInfo = openfolder;
		if (tempfolder == null) {
			folder = Folder.fromXml(mLauncher);
			folder.isOSAppLibraryFolder = true;
			if (folderInfo.id == -111L) {
				folder.isOnlyRead = true;
			}
			folder.setDragController(mLauncher.getDragController());
			folder.bind(folderInfo);
		}else
			folder = tempfolder;
		// Repeated after the branch so that a reused folder for id -111 is also marked read-only,
		// not only a newly built one.
		if (folderInfo.id == -111L) {
			folder.isOnlyRead = true;
		}
		// 0XFFFFFFFF is opaque white in ARGB.
		folder.setFolderBackgroud(0XFFFFFFFF);
		// Registering here lets the folder push content changes back through
		// updateAppLibraryFolder.
		folder.updateAppLibraryFolderListener = this;
		// Captured before the slots are updated; the four-or-more branch hands this list to the
		// inner folder.
		ArrayList<View> appContents = folder.getItemsInReadingOrder();

		iconCache = LauncherAppState.getInstance().getIconCache();

		// Every slot starts GONE so that no icon from a previous binding survives.
		appOne.setVisibility(GONE);
		appFour.setVisibility(GONE);
		appTwo.setVisibility(GONE);
		appThree.setVisibility(GONE);

		// With fewer than four items, slot i shows content i or turns INVISIBLE, which keeps its
		// grid space. For example, two items show slots 0 and 1, hide slots 2 and 3, and hide the
		// inner folder; an empty folder leaves all four slots invisible.
		if(folderInfo.contents.size() < 4){
			for (int i = 0; i < imgs.size(); i++) {
				if (folderInfo.contents.size() > i) {
					imgs.get(i).setVisibility(VISIBLE);
					imgs.get(i).setBackgroundDrawable(new BitmapDrawable(folderInfo.contents.get(i).getIcon(iconCache)));
					imgs.get(i).setOnClickListener(this);
					imgs.get(i).setOnLongClickListener(this);
					imgs.get(i).setTag(folderInfo.contents.get(i));
				}else{
					imgs.get(i).setVisibility(INVISIBLE);
				}
			}
			innerFolder.setVisibility(GONE);
		}else{
			// With four or more items, slots 0 to 2 show contents 0 to 2, the fourth slot is GONE,
			// and the inner folder receives every view. Seven items, for example, give three icons
			// plus an inner folder built from all seven.
			appOne.setVisibility(VISIBLE);
			appTwo.setVisibility(VISIBLE);
			appThree.setVisibility(VISIBLE);
			appFour.setVisibility(GONE);
			innerFolder.setVisibility(VISIBLE);
			appOne.setBackgroundDrawable(new BitmapDrawable(folderInfo.contents.get(0).getIcon(iconCache)));
			appTwo.setBackgroundDrawable(new BitmapDrawable(folderInfo.contents.get(1).getIcon(iconCache)));
			appThree.setBackgroundDrawable(new BitmapDrawable(folderInfo.contents.get(2).getIcon(iconCache)));

			innerFolder.setData(appContents);

			appOne.setVisibility(VISIBLE);
			appOne.setOnClickListener(this);
			appOne.setOnLongClickListener(this);
			appOne.setTag(folderInfo.contents.get(0));
			appTwo.setVisibility(VISIBLE);
			appTwo.setOnClickListener(this);
			appTwo.setOnLongClickListener(this);
			appTwo.setTag(folderInfo.contents.get(1));
			appThree.setVisibility(VISIBLE);
			appThree.setOnClickListener(this);
			appThree.setOnLongClickListener(this);
			appThree.setTag(folderInfo.contents.get(2));
		}
		// Set in both layouts so a tap on the tile body always reaches onClick.
		appFolder.setOnClickListener(this);

		return folder;
	}
	@Override
	public final void updateAppLibraryFolder(ArrayList<View> appContents) {
		if(appContents.size() < 4){
			for (int i = 0; i < imgs.size(); i++) {
				// Slots becoming filled again are set back to VISIBLE here.
				if (appContents.size() > i) {
					imgs.get(i).setVisibility(VISIBLE);
					imgs.get(i).setBackgroundDrawable(((BubbleTextView)appContents.get(i)).getIcon());
					imgs.get(i).setOnClickListener(this);
					imgs.get(i).setOnLongClickListener(this);
					imgs.get(i).setTag(((BubbleTextView)appContents.get(i)).getTag());
				}else{
					imgs.get(i).setVisibility(INVISIBLE);
				}
			}
			innerFolder.setVisibility(GONE);
		}else{
			appOne.setVisibility(VISIBLE);
			appTwo.setVisibility(VISIBLE);
			appThree.setVisibility(VISIBLE);
			appFour.setVisibility(GONE);
			innerFolder.setVisibility(VISIBLE);
			appOne.setBackgroundDrawable(((BubbleTextView)appContents.get(0)).getIcon());
			appTwo.setBackgroundDrawable(((BubbleTextView)appContents.get(1)).getIcon());
			appThree.setBackgroundDrawable(((BubbleTextView)appContents.get(2)).getIcon());

			innerFolder.setData(appContents);

			appOne.setOnClickListener(this);
			appOne.setOnLongClickListener(this);
			appOne.setTag(((BubbleTextView)appContents.get(0)).getTag());
			appTwo.setOnClickListener(this);
			appTwo.setOnLongClickListener(this);
			appTwo.setTag(((BubbleTextView)appContents.get(1)).getTag());
			appThree.setOnClickListener(this);
			appThree.setOnLongClickListener(this);
			appThree.setTag(((BubbleTextView)appContents.get(2)).getTag());
		}
		appFolder.setOnClickListener(this);
	}
	/**
	 * Points at the same view as appFolder.
	 */
	View folderView;
}
