/*
 * Sorts installed apps into named categories, such as Communication or Personalization, and
 * returns a map from category name to app components. Both public entry points first make sure the
 * bundled asset classify.zip has been unpacked into this app's databases directory (unzipDB) and
 * then open classify.db through AssetsDatabaseManager. analyzApps lists every launcher activity
 * itself, looks up each package's numeric category code in the table, and puts anything unresolved
 * into Other; intent probes then move matching components out of Other. analyzeApps takes a list
 * from the caller and asks analyzeApp for each package, which uses the same lookup and the same
 * probes, but per package.
 */
package com.model.s.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.model.s.launcher.AssetsDatabaseManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// 应用分类 
@SuppressWarnings("resource")
public final class ClassifyUtil {
	/**
	 * Directory template whose %s gets this app's own package name, so with a package com.example
	 * it becomes /data/data/com.example/databases.
	 */
	private static String databasepath = "/data/data/%s/databases";

	/* 分类 */
	public static HashMap<String, ArrayList<ComponentName>> analyzApps(
			final Context context) {
		// Category name to components. The database lookup fills it first, and the later probes
		// only move items out of the Other list. Each move also removes the item from Other, so
		// the first probe that matches decides. The returned map always has the keys Other,
		// Personalization, Communication, Tools and System, though their lists may be empty.
		final HashMap<String, ArrayList<ComponentName>> categorys = new HashMap<String, ArrayList<ComponentName>>();
		// 应用列表
		PackageManager packageManager = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// One ResolveInfo per activity that answers MAIN/LAUNCHER, so a package with two launcher
		// activities gives two components here.
		final List<ResolveInfo> localAllLauncherApps = packageManager
				.queryIntentActivities(mainIntent, 0);
		// 数据库分类
		AssetsDatabaseManager.initManager(context);
		try {
			// Copies classify.db out of the asset only when needed. A failure is only logged, and
			// the method carries on with whatever database it can open.
			unzipDB(context, "classify.zip");
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		final AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		// If this is null, the loop skips the query and every launcher app stays in Other.
		final SQLiteDatabase db = mg.getDatabase("classify.db");
		// Maps the code strings stored in _classify to display names; for example, a row holding
		// "7" files the app under Communication.
		final HashMap<String, String> classify = new HashMap<String, String>();
		classify.put("1", "Art & Design");
		classify.put("2", "Auto & Vehicles");
		classify.put("3", "Beauty");
		classify.put("4", "Books & Reference");
		classify.put("5", "Business");
		classify.put("6", "Comics");
		classify.put("7", "Communication");
		classify.put("8", "Dating");
		classify.put("9", "Education");
		classify.put("10", "Entertainment");
		classify.put("11", "Finance");
		classify.put("12", "Food & Drink");
		classify.put("13", "Health & Fitness");
		classify.put("14", "House & Home");
		classify.put("15", "Libraries & Demo");
		classify.put("16", "Life");
		classify.put("17", "Maps & Navigation");
		classify.put("18", "Medical");
		classify.put("19", "Music & Audio");
		classify.put("20", "News & Magazines");
		classify.put("21", "Personalization");
		classify.put("22", "Photography");
		classify.put("23", "Productivity");
		classify.put("24", "Shopping");
		classify.put("25", "Social");
		classify.put("26", "Sports");
		classify.put("27", "Tools");
		classify.put("28", "Travel & Local");
		classify.put("29", "Video Players & Editors");
		classify.put("30", "Weather");
		classify.put("31", "Game");

		// With no database every launcher app is collected under "Other".
		if (localAllLauncherApps != null) {
			for (final ResolveInfo resolveInfo : localAllLauncherApps) {
				final String pkg = resolveInfo.activityInfo.packageName;
				final ComponentName component = new ComponentName(pkg,
						resolveInfo.activityInfo.name);
				// 读数据库分类
				final String sql = "d";
				// One lookup per component in table d, by package name. Only the first row's
				// _classify value is read.
				final Cursor c = db == null ? null : db.query(sql, new String[] { "_classify" },
						"_pkg = ? ", new String[] { pkg }, null, null, null);
				String classifier = "Other";
				if (c != null && c.moveToFirst()) {
					classifier = c.getString(0);
					// A code with no entry here is kept as the raw string, so an unmapped value
					// such as "40" becomes its own category key.
					if (classify.containsKey(classifier)) {
						classifier = classify.get(classifier);
					}
				}
				// Appends to the category's list, creating the list the first time that category
				// appears.
				if (categorys.get(classifier) != null) {
					categorys.get(classifier).add(component);
				} else {
					final ArrayList<ComponentName> arrayList = new ArrayList<ComponentName>();
					arrayList.add(component);
					categorys.put(classifier, arrayList);
				}
				// The cursor is closed on each pass so that one is not left open per app. Errors
				// from close are ignored.
				if (c != null) {
					try {
						c.close();
					} catch (final Exception e) {
					}
				}
			}
		}
		/* 其他 */
		ArrayList<ComponentName> external = categorys.get("Other");
		// Makes sure Other exists, because every probe below reads from it even when the database
		// placed nothing there.
		if (external == null) {
			external = new ArrayList<ComponentName>();
			categorys.put("Other", external);
		}
		/* 个性化 */
		ArrayList<ComponentName> personalization = categorys
				.get("Personalization");
		// Created empty if needed, because home, theme and gallery matches are added to it below.
		if (personalization == null) {
			personalization = new ArrayList<ComponentName>();
			categorys.put("Personalization", personalization);
		}
		// 类型：桌面
		final Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
		resolveIntent.addCategory(Intent.CATEGORY_HOME);
		final List<ResolveInfo> infos = packageManager.queryIntentActivities(
				resolveIntent, 0);
		// A match needs both the package and the activity name to be equal. A home app whose
		// launcher activity differs from its HOME activity therefore stays in Other.
		for (int i = 0; i < infos.size(); i++) {
			final ResolveInfo resolveInfo = infos.get(i);
			for (int j = 0; j < external.size(); j++) {
				final ComponentName com = external.get(j);
				final ComponentName myHomeInfo = new ComponentName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				if (com != null && com.equals(myHomeInfo)) {
					personalization.add(com);
					// remove shifts the later elements down, so the break right after it is
					// needed. Each ResolveInfo moves at most one component.
					external.remove(com);
					break;
				}
			}
		}
		/* 通讯 */
		ArrayList<ComponentName> communication = categorys.get("Communication");
		// Created empty if needed, because browser, mail and SMS matches are added to it below.
		if (communication == null) {
			communication = new ArrayList<ComponentName>();
			categorys.put("Communication", communication);
		}
		// 类型：浏览器
		final Intent web = new Intent(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addCategory(Intent.CATEGORY_BROWSABLE);
		// An http URI with no MIME type resolves to activities that open web links, that is,
		// browsers.
		web.setDataAndType(Uri.parse("http://"), null);
		final List<ResolveInfo> matches = packageManager.queryIntentActivities(
				web, 0);
		if (matches != null) {
			for (int i = 0; i < matches.size(); i++) {
				final ResolveInfo resolveInfo = matches.get(i);
				for (int j = 0; j < external.size(); j++) {
					final ComponentName com = external.get(j);
					final ComponentName myWebBrowerInfo = new ComponentName(
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (com != null && com.equals(myWebBrowerInfo)) {
						communication.add(com);
						external.remove(com);
						break;
					}
				}
			}
		}
		// 个性化
		final Intent goTheme = new Intent("com.gau.go.launcherex.theme");
		// Launcher activities that answer this theme action move to Personalization, and so do
		// those answering the two theme actions that follow.
		final List<ResolveInfo> resolveInfos = packageManager
				.queryIntentActivities(goTheme, 0);
		if (resolveInfos != null) {
			for (int i = 0; i < resolveInfos.size(); i++) {
				final ResolveInfo resolveInfo = resolveInfos.get(i);
				for (int j = 0; j < external.size(); j++) {
					final ComponentName com = external.get(j);
					final ComponentName gothemeapp = new ComponentName(
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (com != null && com.equals(gothemeapp)) {
						personalization.add(com);
						external.remove(com);
						break;
					}
				}
			}
		}
		// 个性化
		final Intent adw = new Intent("org.adw.launcher.THEMES");
		final List<ResolveInfo> resolveInfos2 = packageManager
				.queryIntentActivities(adw, 0);
		if (resolveInfos2 != null) {
			for (int i = 0; i < resolveInfos2.size(); i++) {
				final ResolveInfo resolveInfo = resolveInfos2.get(i);
				for (int j = 0; j < external.size(); j++) {
					final ComponentName com = external.get(j);
					final ComponentName adwthemeapp = new ComponentName(
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (com != null && com.equals(adwthemeapp)) {
						personalization.add(com);
						external.remove(com);
						break;
					}
				}
			}
		}
		// 个性化
		final Intent ilauncher = new Intent("com.i.launcher.themes");
		final List<ResolveInfo> resolveInfos3 = packageManager
				.queryIntentActivities(ilauncher, 0);
		if (resolveInfos3 != null) {
			for (int i = 0; i < resolveInfos3.size(); i++) {
				final ResolveInfo resolveInfo = resolveInfos3.get(i);
				for (int j = 0; j < external.size(); j++) {
					final ComponentName com = external.get(j);
					final ComponentName ilauncherapp = new ComponentName(
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (com != null && com.equals(ilauncherapp)) {
						personalization.add(com);
						external.remove(com);
						break;
					}
				}
			}
		}
		// 个性化
		final String CATEGORY_APP_GALLERY = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? "android.intent.category.APP_GALLERY"
				: "";
		// On releases before ICE_CREAM_SANDWICH_MR1 the category added here is the empty string,
		// not APP_GALLERY.
		final Intent gallery = new Intent(Intent.ACTION_MAIN);
		gallery.addCategory(CATEGORY_APP_GALLERY);
		final List<ResolveInfo> resolveInfos4 = packageManager
				.queryIntentActivities(gallery, 0);
		if (resolveInfos4 != null) {
			for (int i = 0; i < resolveInfos4.size(); i++) {
				final ResolveInfo resolveInfo = resolveInfos4.get(i);
				for (int j = 0; j < external.size(); j++) {
					final ComponentName com = external.get(j);
					final ComponentName galleryapp = new ComponentName(
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (com != null && com.equals(galleryapp)) {
						personalization.add(com);
						external.remove(com);
						break;
					}
				}
			}
		}
		// 邮件
		final Intent email = new Intent(Intent.ACTION_SEND);
		// ACTION_SEND with mailto: data resolves to mail clients. The empty subject and text
		// extras play no part in intent resolution.
		email.setData(android.net.Uri.parse("mailto:"));
		email.putExtra(Intent.EXTRA_SUBJECT, "");
		email.putExtra(Intent.EXTRA_TEXT, "");
		final List<ResolveInfo> resolveInfosa = packageManager
				.queryIntentActivities(email, 0);
		if (resolveInfosa != null) {
			for (int i = 0; i < resolveInfosa.size(); i++) {
				final ResolveInfo resolveInfo = resolveInfosa.get(i);
				for (int j = 0; j < external.size(); j++) {
					final ComponentName com = external.get(j);
					final ComponentName emailapp = new ComponentName(
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (com != null && com.equals(emailapp)) {
						communication.add(com);
						external.remove(com);
						break;
					}
				}
			}
		}
		// 短信
		final Intent msg = new Intent(Intent.ACTION_VIEW);
		// ACTION_VIEW with smsto: data resolves to messaging apps. Intent resolution ignores the
		// extra.
		msg.setData(android.net.Uri.parse("smsto:"));
		msg.putExtra("", "");
		final List<ResolveInfo> resolveInfosb = packageManager
				.queryIntentActivities(msg, 0);
		if (resolveInfosb != null) {
			for (int i = 0; i < resolveInfosb.size(); i++) {
				final ResolveInfo resolveInfo = resolveInfosb.get(i);
				for (int j = 0; j < external.size(); j++) {
					final ComponentName com = external.get(j);
					final ComponentName msgapp = new ComponentName(
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (com != null && com.equals(msgapp)) {
						communication.add(com);
						external.remove(com);
						break;
					}
				}
			}
		}

		/* 工具 */
		ArrayList<ComponentName> tool = categorys.get("Tools");
		// This only makes sure a Tools key exists; nothing later in this method adds to it.
		if (tool == null) {
			tool = new ArrayList<ComponentName>();
			categorys.put("Tools", tool);
		}
		/* 系统 */
		ArrayList<ComponentName> system = categorys.get("System");
		// Created empty if needed. It is filled by the loop below, and only with components still
		// left in Other.
		if (system == null) {
			system = new ArrayList<ComponentName>();
			categorys.put("System", system);
		}
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ApplicationInfo> pinfo = packageManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		// This step runs after all the probes, so only apps that no earlier probe claimed can end
		// up in System.
		for (int i = 0; i < pinfo.size(); i++) {
			final ApplicationInfo info = pinfo.get(i);
			// 未更新过的系统应用
			final boolean filter = (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
					&& (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			// For example, a preinstalled app that has received an update has both flags set. It
			// fails this test and stays in Other.
			if (filter) {
				final Intent intent1 = packageManager
						.getLaunchIntentForPackage(info.packageName);
				// Only the package's main launch component is compared, so a second launcher
				// activity of the same package stays in Other.
				if (intent1 != null && intent1.getComponent() != null) {
					for (int j = 0; j < external.size(); j++) {
						final ComponentName com = external.get(j);
						final ComponentName pmapp = intent1.getComponent();
						if (com != null && com.equals(pmapp)) {
							system.add(com);
							external.remove(com);
							break;
						}

					}
				}
			}
		}
		return categorys;
	}

	// 分析某个app类别
	private static String analyzeApp(final SQLiteDatabase db,
			final Context mContext, final String pkg) {
		/** 判断数据库获取分类 **/
		String category = "Other";
		// The table lookup decides first. Only a result of Other leads to the intent probes below,
		// which run in the same order as in analyzApps and return on the first match. When db is
		// null, the probes alone decide.
		if (db != null) {
			final Cursor c = db.query("d", new String[] { "_classify" },
					"_pkg = ? ", new String[] { pkg }, null, null, null);
			String classifier = "Other";
			if (c != null && c.moveToFirst()) {
				classifier = c.getString(0);
				final HashMap<String, String> classify = new HashMap<String, String>();
				classify.put("1", "Art & Design");
				classify.put("2", "Auto & Vehicles");
				classify.put("3", "Beauty");
				classify.put("4", "Books & Reference");
				classify.put("5", "Business");
				classify.put("6", "Comics");
				classify.put("7", "Communication");
				classify.put("8", "Dating");
				classify.put("9", "Education");
				classify.put("10", "Entertainment");
				classify.put("11", "Finance");
				classify.put("12", "Food & Drink");
				classify.put("13", "Health & Fitness");
				classify.put("14", "House & Home");
				classify.put("15", "Libraries & Demo");
				classify.put("16", "Life");
				classify.put("17", "Maps & Navigation");
				classify.put("18", "Medical");
				classify.put("19", "Music & Audio");
				classify.put("20", "News & Magazines");
				classify.put("21", "Personalization");
				classify.put("22", "Photography");
				classify.put("23", "Productivity");
				classify.put("24", "Shopping");
				classify.put("25", "Social");
				classify.put("26", "Sports");
				classify.put("27", "Tools");
				classify.put("28", "Travel & Local");
				classify.put("29", "Video Players & Editors");
				classify.put("30", "Weather");
				classify.put("31", "Game");
				// Unlike analyzApps, an unknown code yields null here and falls back to Other. For
				// example, code "12" gives Food & Drink and skips every probe.
				classifier = classify.get(classifier);
				if (TextUtils.isEmpty(classifier)) {
					classifier = "Other";
				}
				category = classifier;
			}
			if (c != null) {
				try {
					c.close();
				} catch (final Exception e) {
				}
			}
		}
		final PackageManager packageManager = mContext.getPackageManager();
		if (TextUtils.equals(category, "Other")) {
			Intent is = null;
			List<ResolveInfo> resolveInfos;// 类型：桌面
			is = new Intent(Intent.ACTION_MAIN);
			is.addCategory(Intent.CATEGORY_HOME);
			// setPackage limits resolution to pkg, so a non-empty result means this package itself
			// handles the intent.
			is.setPackage(pkg);
			resolveInfos = packageManager.queryIntentActivities(is, 0);
			if (resolveInfos.size() > 0) {
				return "Personalization";
			}

			// 类型：浏览器
			is = new Intent(android.content.Intent.ACTION_VIEW);
			is.addCategory(Intent.CATEGORY_DEFAULT);
			is.addCategory(Intent.CATEGORY_BROWSABLE);
			is.setDataAndType(Uri.parse("http://"), null);
			is.setPackage(pkg);
			resolveInfos = packageManager.queryIntentActivities(is, 0);
			if (resolveInfos != null && resolveInfos.size() > 0) {
				return "Communication";
			}

			// 个性化
			is = new Intent("com.gau.go.launcherex.theme");
			is.setPackage(pkg);
			resolveInfos = packageManager.queryIntentActivities(is, 0);
			if (resolveInfos != null && resolveInfos.size() > 0) {
				return "Personalization";
			}

			// 个性化
			is = new Intent("org.adw.launcher.THEMES");
			is.setPackage(pkg);
			resolveInfos = packageManager.queryIntentActivities(is, 0);
			if (resolveInfos != null && resolveInfos.size() > 0) {
				return "Personalization";
			}

			// 个性化
			is = new Intent("com.i.launcher.themes");
			is.setPackage(pkg);
			resolveInfos = packageManager.queryIntentActivities(is, 0);
			if (resolveInfos != null && resolveInfos.size() > 0) {
				return "Personalization";
			}

			// 个性化
			final String CATEGORY_APP_GALLERY = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? "android.intent.category.APP_GALLERY"
					: "";
			is = new Intent(Intent.ACTION_MAIN);
			is.addCategory(CATEGORY_APP_GALLERY);
			is.setPackage(pkg);
			resolveInfos = packageManager.queryIntentActivities(is, 0);
			if (resolveInfos != null && resolveInfos.size() > 0) {
				return "Personalization";
			}

			// 邮件
			is = new Intent(Intent.ACTION_SEND);
			is.setData(android.net.Uri.parse("mailto:"));
			is.putExtra(Intent.EXTRA_SUBJECT, "");
			is.putExtra(Intent.EXTRA_TEXT, "");
			is.setPackage(pkg);
			resolveInfos = packageManager.queryIntentActivities(is, 0);
			if (resolveInfos != null && resolveInfos.size() > 0) {
				return "Communication";
			}

			// 短信
			is = new Intent(android.content.Intent.ACTION_VIEW);
			is.setData(android.net.Uri.parse("smsto:"));
			is.putExtra("", "");
			is.setPackage(pkg);
			resolveInfos = packageManager.queryIntentActivities(is, 0);
			if (resolveInfos != null && resolveInfos.size() > 0) {
				return "Communication";
			}

			return category;
		} else {
			return category;
		}
	}

	// 排序分类
	public static HashMap<String, ArrayList<ComponentName>> analyzeApps(
			final Context mContext, final ArrayList<ComponentName> pkgList) {
		// Components of one package always share a category, because analyzeApp works by package
		// only. Only categories that actually occur become keys, so an empty pkgList yields an
		// empty map.
		try {
			unzipDB(mContext, "classify.zip");
		} catch (final Exception e2) {
			e2.printStackTrace();
		}
		AssetsDatabaseManager.initManager(mContext);
		final AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		// A null db is passed on as is; analyzeApp then relies on the intent probes alone.
		final SQLiteDatabase db = mg.getDatabase("classify.db");
		final HashMap<String, ArrayList<ComponentName>> hmp = new HashMap<String, ArrayList<ComponentName>>();
		for (int i = 0; i < pkgList.size(); i++) {
			final ComponentName mpc = pkgList.get(i);
			final String pkg = pkgList.get(i).getPackageName();
			final String category = analyzeApp(db, mContext, pkg);
			ArrayList<ComponentName> list = hmp.get(category);
			if (list == null) {
				list = new ArrayList<ComponentName>();
				hmp.put(category, list);
			}
			list.add(mpc);
		}
		return hmp;
	}

	/**
	 * Joins the databases directory and dbName, for example
	 * /data/data/com.example/databases/classify.db.
	 */
	private static String getDatabaseFile(final Context ctx,
			final String dbName) {
		final String filePath = getDatabaseFilepath(ctx);

		return filePath + "/" + dbName;
	}

	/**
	 * Fills the %s in databasepath with this app's package name.
	 */
	private static String getDatabaseFilepath(final Context ctx) {

		return String.format(databasepath, ctx.getApplicationInfo().packageName);
	}

	/**
	 * Extracts each entry of the asset zipName into the databases directory, each under its own
	 * entry name. The work is skipped only when the preference flag under key classify.db is true
	 * and that file exists. If either check fails, for example the flag is set but the file was
	 * deleted, the zip is unpacked again and existing files are overwritten. An IOException from
	 * opening the asset reaches the caller. Errors while writing an entry are logged, and the next
	 * entry is tried.
	 */
	private static void unzipDB(final Context context, final String zipName)
			throws IOException {
		AssetManager assetManager = null;
		assetManager = context.getAssets();
		if (assetManager == null)
			return;
		InputStream inf;
		String dbName = "classify.db";
		String dbfile = getDatabaseFile(context, dbName);
		File f = new File(dbfile);
		// The flag lives in a private preferences file named by the class string of
		// AssetsDatabaseManager.
		SharedPreferences dbPreferences = context.getSharedPreferences(
				AssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
		boolean databaseUnziped = dbPreferences.getBoolean(dbName, false);
		if (databaseUnziped && f.exists())
			return;

		inf = assetManager.open(zipName);
		String databaseDestDirectoryPath = String.format(databasepath,
				context.getApplicationInfo().packageName) + "/";
		try {
			ZipInputStream inZip = new ZipInputStream(inf);
			ZipEntry zipEntry = null;
			String szName = "";
			while ((zipEntry = inZip.getNextEntry()) != null) {
				final StringBuilder buffer = new StringBuilder("=");
				buffer.append(zipEntry.toString());
				try {
					int size = 0;
					byte[] data = new byte[4096];
					szName = zipEntry.getName();
					szName = szName.substring(0);
					final File out = new File(databaseDestDirectoryPath
							+ szName);
					// Entry names that contain subfolders get those directories created before
					// writing.
					final File fileParent = new File(out.getParent());
					if (!fileParent.exists()) {
						fileParent.mkdirs();
					}
					FileOutputStream fout = null;
					fout = new FileOutputStream(out);
					BufferedOutputStream buffOut = null;
					buffOut = new BufferedOutputStream(fout, 4096);
					while ((size = inZip.read(data, 0, 4096)) != -1) {
						buffOut.write(data, 0, size);
					}
					buffOut.flush();
					buffOut.close();
					// Set after any entry is written, not only classify.db. It is committed
					// synchronously, so the next call already sees it.
					dbPreferences.edit().putBoolean(dbName, true).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			inZip.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
