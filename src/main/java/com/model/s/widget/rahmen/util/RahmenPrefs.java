/*
 * Persists RahmenEntry objects in the "rahmen_share_pre" preferences as one string per entry,
 * keyed by its id. saveEntry writes "|file1|file2|...|title", and loadEntry parses that back.
 */
package com.model.s.widget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class RahmenPrefs {
	private static String prefFileName = "rahmen_share_pre";
	private SharedPreferences prefs;

	public RahmenPrefs(Context context) {
		prefs = context.getSharedPreferences(prefFileName, 1 << 2);
	}

	public final RahmenEntry loadEntry(int id) {
		String entryStr = prefs.getString(String.valueOf(id), "");
		if (entryStr.equals("")) {
			return null;
		}
		RahmenEntry entry = new RahmenEntry();
		entry.setId(id);

		// Example: "|a.png|b.png|Trip" gives title "Trip"; the prefix "|a.png|b.png" splits into
		// ["", "a.png", "b.png"], and the loop from 1 skips the leading empty item.
		int index = entryStr.lastIndexOf("|");
		String title;
		// No pipe (index -1) or only the leading one (index 0) means no files, so the list stays
		// empty.
		if (index <= 0) {
			title = entryStr.substring(index + 1);
		} else {
			title = entryStr.substring(index + 1);
			String filesStr = entryStr.substring(0, index);
			String[] items = filesStr.split("\\|");
			List<String> files = new ArrayList<String>();
			for (int i = 1; i < items.length; i++) {
				files.add(items[i]);
			}
			entry.setFiles(files);
		}
		entry.setTitle(title);
		return entry;
	}

	public final void deleteEntry(Context ctx, int id) {
		// Read before the key is removed, since removing it first would lose the file list.
		RahmenEntry entry = loadEntry(id);
		prefs.edit().remove(String.valueOf(id)).commit();
		if (entry == null) {
			return;
		}
		List<String> files = entry.getFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.size(); i++) {
			ctx.deleteFile(files.get(i));
		}
	}

	public final void saveEntry(RahmenEntry entry) {
		List<String> files = entry.getFiles();
		String title = entry.getTitle();
		int id = entry.getId();
		String entryStr = "|";
		for (int i = 0; i < files.size(); i++) {
			entryStr += files.get(i) + "|";
		}
		entryStr += title;
		prefs.edit().putString(String.valueOf(id), entryStr).commit();
	}

}
