/*
 * Model for a launcher folder that holds its shortcuts, title and flags, and notifies registered
 * listeners when contents or title change. Adding or removing calls each listener's per-item
 * callback first and then onItemsChanged, so every listener hears of the item before the general
 * change notice. Static helpers keep folder ids in settings strings, either as ':id;' markers or
 * as 'key;;id' entries each followed by ';:', and read them back with substring tests. A most-used
 * folder can rebuild its contents from the favorite sort list when the favorite manager reports a
 * change.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FolderInfo extends ItemInfo {

	boolean isInEditMode = false;

	int index = 0;
	/**
	 * The apps and shortcuts
	 */
	ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

	/**
	 * Notified in registration order and emptied by unbind.
	 */
	ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();

	Bitmap bitmapIcon;

	int cellLayoutIndex = -1;

	boolean isMakefolder = true;
	boolean isMostusefolder = false;
	boolean isGameboostfolder = false;
	boolean isToolboxfolder = false;

	boolean opened;

	boolean customIcon;

	FolderInfo() {
		itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
	}

	private void itemsChanged() {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onItemsChanged();
		}
	}

	/**
	 * Add an app or shortcut
	 */
	public void add(ShortcutInfo item) {
		// The item is appended before listeners run, so onAdd sees it already in contents.
		// Duplicates are not checked and would be stored twice.
		contents.add(item);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onAdd(item);
		}
		itemsChanged();
	}

	/**
	 * Removes an app or shortcut
	 */
	public void remove(ShortcutInfo item) {
		remove(item, false);
	}

	/**
	 * Removes an app or shortcut
	 */
	public void remove(ShortcutInfo item, boolean onExit) {
		// ArrayList.remove drops only the first equal entry and does nothing when the item is
		// absent. Listeners are still notified in that case.
		contents.remove(item);
		// The shared Folder.isFirst flag is set on every removal, even when the item was not
		// present.
		Folder.isFirst = true;
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onRemove(item, onExit);
		}
		itemsChanged();
	}

	/**
	 * Sets the title
	 */
	public void setTitle(CharSequence title) {
		// Unlike add and remove, a title change does not fire onItemsChanged.
		this.title = title;
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onTitleChanged(title);
		}
	}

	@Override
	void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		// The title must be non-null here, or toString throws.
		values.put(LauncherSettings.Favorites.TITLE, title.toString());
	}

	/**
	 * There is no duplicate check, so a listener added twice receives each event twice.
	 */
	void addListener(FolderListener listener) {
		listeners.add(listener);
	}

	@Override
	final void unbind() {
		super.unbind();
		// Clearing listeners after the base unbind means no later change in this folder reaches
		// them.
		listeners.clear();
	}

	@Override
	public String toString() {
		return "FolderInfo(id=" + this.id + " type=" + this.itemType + " container=" + this.container
				+ " screen=" + this.screenId + " cellX=" + this.cellX + " cellY=" + this.cellY
				+ " spanX=" + this.spanX + " spanY=" + this.spanY + " dropPos=" + this.dropPos + ")";
	}

	@Override
	public ComponentKey toComponentKey() {
		// The key uses one fixed component for all folders plus the user, and its equals always
		// returns false. No folder key, not even the same instance, compares equal.
		return new ComponentKey(new ComponentName("com.model.s10.launcher", "foldericon"),
				this.user) {
			@Override
			public boolean equals(Object other) {
				return false;
			}
		};
	}

	/**
	 * Rebuilds a most-used folder only when the favorite manager's isInsertOrUpdate flag is set,
	 * then clears the flag so later opens do nothing until it is set again.
	 */
	public final void resetMostUseFolderByOpen(Context context, IconCache iconCache) {
		if (this.isMostusefolder) {
			DrawerSortByFavoriteManager manager = DrawerSortByFavoriteManager
					.getInstance(context);
			if (manager.isInsertOrUpdate) {
				// Contents are copied first because remove changes contents; removing while
				// iterating contents directly would throw ConcurrentModificationException.
				ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
				Iterator<ShortcutInfo> iterator;
				for (iterator = this.contents.iterator(); iterator.hasNext();) {
					items.add(iterator.next());
				}
				for (int i = 0; i < items.size(); i++) {
					// Each removal notifies listeners and also deletes the item's database row.
					remove(items.get(i));
					LauncherModel.deleteItemFromDatabase(context,
							(ItemInfo) items.get(i));
				}
				List<String> sortFavoriteList = manager.getSortFavoriteList();
				String hideAppsPkg = SettingData.getHideAppsPkg(context);
				String privateFolderApps = SettingData.getCommonPrivateFolderApps(context);
				// Walks the favorite list backwards, so for entries A, B, C the items are added in
				// the order C, B, A.
				for (int i = sortFavoriteList.size() - 1; i >= 0; i--) {
					// Empty entries are skipped. Every other entry must be a flattened component
					// name, because unflattenFromString returns null for text without a '/', and
					// getPackageName would then throw.
					if (!sortFavoriteList.get(i).isEmpty()) {
						ComponentName componentName = ComponentName
								.unflattenFromString(sortFavoriteList.get(i));
						ShortcutInfo info = new ShortcutInfo(componentName,
								iconCache);
						// Both exclusion lists are ';'-terminated strings searched with contains:
						// by package name for hidden apps, and by flattened component for the
						// private folder.
						if ((!hideAppsPkg.contains(componentName.getPackageName() + ";"))
								&& (!privateFolderApps.contains(componentName.flattenToString()
										+ ";"))) {
							add(info);
						}
					}
				}
				// Cleared only after the rebuild, so an exception above leaves the flag set for
				// the next open.
				manager.isInsertOrUpdate = false;
			}
		}
	}

	/**
	 * Ids are stored as ':id;' markers, so id 12 matches ':12;' but not ':112;', because the colon
	 * must come directly before the digits.
	 */
	public static boolean getIsToolboxFolderId(Context context, long id) {
		String str = SettingData.getFolderToolboxKey(context);
		return str.contains(":" + id + ";");
	}

	/**
	 * The marker is appended only if absent, so repeated calls keep a single entry.
	 */
	public static void addToolboxFolderKey(Context context, long id) {
		String str = SettingData.getFolderToolboxKey(context);
		if (!str.contains(":" + id + ";")) {
			SettingData.setFolderToolboxKey(context, str + ":" + id + ";");
		}
	}

	/**
	 * String.replace removes every occurrence of the marker, not just the first.
	 */
	public static void removeMakeCoverKey(Context context, long id) {
		String str = SettingData.getFolderMakeCoverKey(context);

		if (str.contains(":" + id + ";")) {
			SettingData.setFolderMakeCoverKey(context, str.replace(":" + id + ";", ""));
		}
	}

	/**
	 * Same ':id;' marker test as the toolbox check, made against the game-boost string.
	 */
	public static boolean getIsGameBoostFolderId(Context context, long id) {
		String key = SettingData.getFolderGameBoostKey(context);
		if (key.contains(":" + id + ";"))
			return true;
		else
			return false;
	}

	public static boolean getIsMostUseFolderId(Context context, long id) {
		String key = SettingData.getFolderMostUseKey(context);
		if (key.contains(":" + id + ";"))
			return true;
		else
			return false;
	}

	/**
	 * Unlike addToolboxFolderKey, there is no presence check, so calling twice stores the marker
	 * twice.
	 */
	public static void addGameBoostFolderKey(Context context, long id) {
		String key = SettingData.getFolderGameBoostKey(context);
		key = key + ":" + id + ";";
		SettingData.setFolderGameBoostKey(context, key);
	}

	/**
	 * Stores 'key;;id' in the library string. If key occurs anywhere in the string, every entry
	 * containing it is rewritten and the list is rebuilt with ';:' after each entry; otherwise a
	 * new entry is appended. For example, 'music;;5;:' with key 'music' and id 9 becomes
	 * 'music;;9;:'.
	 */
	public static void addLibraryFolderId(Context context, String key, long id)
	{
		String str = SettingData.getLibraryFolderInfo(context);
		if (str.contains(key))
		{
			// split drops trailing empty strings, so the final ';:' does not produce an extra
			// empty entry.
			String[] entries = str.split(";:");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < entries.length; i++)
			{
				if (entries[i].contains(key)) {
					entries[i] = key + ";;" + id;
				}
				builder.append(entries[i]).append(";:");
			}
			str = new String(builder);
		}
		else
		{
			str = str + key + ";;" + id + ";:";
		}
		SettingData.setLibraryFolderInfo(context, str);
	}

	/**
	 * Nothing is written when ';;id;:' is absent. For example, 'a;;3;:b;;13;:' with id 3 drops
	 * 'a;;3', keeps 'b;;13' because it does not end with ';;3', and saves 'b;;13;:'.
	 */
	public static void removeLibraryFolderId(Context context, long id)
	{
		String str = SettingData.getLibraryFolderInfo(context);
		String[] entries;
		if (str.contains(";;" + id + ";:"))
		{
			entries = str.split(";:");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < entries.length; i++) {
				// each entry is "key;;id", so match the id exactly
				if (entries[i].endsWith(";;" + id)) {
					entries[i] = "";
				} else {
					builder.append(entries[i]).append(";:");
				}
			}
			str = new String(builder);
			SettingData.setLibraryFolderInfo(context, str);
		}
	}

	/**
	 * Same update as addLibraryFolderId, applied to the classify settings string.
	 */
	public static void addClassifyFolderId(Context context, String key, long id)
	{
		String str = SettingData.getFolderClassifyInfo(context);
		if (str.contains(key))
		{
			String[] entries = str.split(";:");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < entries.length; i++)
			{
				if (entries[i].contains(key)) {
					entries[i] = key + ";;" + id;
				}
				builder.append(entries[i]).append(";:");
			}
			str = new String(builder);
		}
		else
		{
			str = str + key + ";;" + id + ";:";
		}
		SettingData.setFolderClassifyInfo(context, str);
	}

	/**
	 * Returns the id of the first entry containing key, so 'music;;9;:' with key 'music' gives 9.
	 * Returns -1 when key is absent or no entry matches, and also when the id part is missing or
	 * not a number, because that exception is swallowed.
	 */
	public static long getLibraryFolder(Context context, String key)
	{
		String str = SettingData.getLibraryFolderInfo(context);
		if (str.contains(key))
		{
			String[] entries = str.split(";:");
			try
			{
				for (int i = 0; i < entries.length; i++)
				{
					if (entries[i].contains(key))
					{
						return Long.parseLong(entries[i].split(";;")[1]);
					}
				}
			}
			catch (Exception e)
			{
			}
		}
		return -1L;
	}

	/**
	 * Same removal as removeLibraryFolderId, applied to the classify settings string.
	 */
	public static void removeClassifyFolderId(Context context, long id)
	{
		String str = SettingData.getFolderClassifyInfo(context);
		String[] entries;
		if (str.contains(";;" + id + ";:"))
		{
			entries = str.split(";:");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < entries.length; i++) {
				// each entry is "key;;id", so match the id exactly
				if (entries[i].endsWith(";;" + id)) {
					entries[i] = "";
				} else {
					builder.append(entries[i]).append(";:");
				}
			}
			str = new String(builder);
			SettingData.setFolderClassifyInfo(context, str);
		}
	}

	/**
	 * Same lookup as getLibraryFolder, applied to the classify settings string; -1 means not found
	 * or unparsable.
	 */
	public static long getClassifyFolder(Context context, String key)
	{
		String str = SettingData.getFolderClassifyInfo(context);
		if (str.contains(key))
		{
			String[] entries = str.split(";:");
			try
			{
				for (int i = 0; i < entries.length; i++)
				{
					if (entries[i].contains(key))
					{
						return Long.parseLong(entries[i].split(";;")[1]);
					}
				}
			}
			catch (Exception e)
			{
			}
		}
		return -1L;
	}

	/**
	 * Callbacks fired by FolderInfo: onAdd or onRemove for each item and then onItemsChanged, with
	 * onTitleChanged fired only from setTitle.
	 */
	interface FolderListener {
		void onAdd(ShortcutInfo item);

		void onItemsChanged();

		/**
		 * onExit comes from remove(item, onExit); the one-argument remove passes false.
		 */
		void onRemove(ShortcutInfo item, boolean onExit);

		void onTitleChanged(CharSequence title);
	}
}
