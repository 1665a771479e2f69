/*
 * Static helpers for files. Fixed paths on external storage and in the data directory, existence
 * checks and deletion, and reading package names from a zipped asset, chosen by the device's
 * country code.
 */
package com.model.s.launcher.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.model.s.ad.DeviceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public final class FileUtil {
	public static final String THEME_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
	public static final String ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String DATA_LAUNCHER_PATH = Environment
			.getDataDirectory()
			+ "/data/";

	/**
	 * 删除文件.
	 */
	public static void deleteFile(final String path) {
		// Any exception is swallowed, so the caller gets no sign of failure. File.delete also
		// removes an empty directory.
		try {
			final File f = new File(path);
			f.delete();
		} catch (final Exception e) {
		}
	}

	/**
	 * 获得备份路径
	 */
	public static String getBaseBackupPath() {

		// The backups folder under getBasePath, built again on every call from the current
		// external storage path.
		return FileUtil.getBasePath() + "/backups";
	}

	/**
	 * 获得根路径
	 */
	public static String getBasePath() {
		return Environment.getExternalStorageDirectory().getPath()
				+ "/launcher_s10";
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean isExistsFile(final String path) {
		// A null path gives false instead of throwing.
		if (path == null) {
			return false;
		}
		final File file = new File(path);
		return file.exists();
	}

	/** 读取拼接文件 **/
	public static ArrayList<String> readAssetsRankPkgFile(
			final Context context) {
		// Reads the zipped asset rank_100. Each file entry is decoded as GBK text, and its lines
		// are joined into one JSON string. The keys of the object under the device's upper-cased
		// country code become the list, in the object's iteration order. A failure to open, read
		// or parse returns what was collected so far, which is empty if it happens before the key
		// loop.
		final ArrayList<String> pkglist = new ArrayList<String>();
		final AssetManager assetManager = context.getAssets();
		if (assetManager == null) {
			return pkglist;
		}
		final StringBuffer s = new StringBuffer();
		InputStream infs = null;
		try {
			infs = assetManager.open("rank_100");
		} catch (final IOException e1) {
			e1.printStackTrace();
		}
		if (infs == null) {
			return pkglist;
		}
		try {
			final ZipInputStream inZip = new ZipInputStream(infs);
			ZipEntry zipEntry = null;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				// ZipEntry的isDirectory()方法是判断selected是否是文件夹的，是返回true，不是返回false。
				if (zipEntry.isDirectory()) {
				} else {
					BufferedReader bf = null;
					bf = new BufferedReader(new InputStreamReader(inZip,
							"GBK"));
					String str = null;
					while ((str = bf.readLine()) != null) {
						// Lines are joined with no separator, so the line breaks in the asset
						// disappear from the JSON text.
						s.append(str);
					}
				}
			}
			// 解析json
			final String data = new String(s);
			// The code is upper-cased before the lookup, so the top-level keys must be upper case,
			// for example US.
			final String cc = DeviceUtil.getCountryCode(context)
					.toUpperCase();
			if (!TextUtils.isEmpty(data)) {
				final JSONObject categoryJsonObject = new JSONObject(data);
				// A country with no entry ends in the catch below, and the returned list is empty.
				final JSONObject abcObject = categoryJsonObject.optJSONObject(cc);
				@SuppressWarnings("unchecked")
				final Iterator<String> keys = abcObject.keys();
				while (keys.hasNext()) {
					final String key = keys.next();
					pkglist.add(key);
				}
			}
		} catch (final Exception e) {
		}
		return pkglist;
	}
}
