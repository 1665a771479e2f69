/*
 * Keeps local copies of the theme store config, the wallpaper config and the theme tag config. A
 * background IntentService refreshes them, and static helpers read them back. requestThemeConfig
 * starts the service with the one action onHandleIntent accepts. The handler gets the config urls,
 * either cached for two days in store_pref_file or fetched by fetchConfigUrls, downloads each zip
 * into the cache dir, pulls the text out with readZipConfig and saves it with writeFile.
 * readThemeConfig and loadThemes read the saved theme config and readLabelConfig reads the tag
 * config, so those files exist only after the service has run once. Broadcasts tell the theme and
 * tab screens when new data was written.
 */
package com.welrovan.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.galtanix.util.AdvertisingId;
import com.galtanix.model.MobiOfferService;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.CloseUtil;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.lib.http.HostSetting;
import com.lib.http.HttpClient;
import com.model.s.launcher.theme.store.util.WallpaperUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeConfigService extends IntentService {

	public ThemeConfigService() {
		super("ThemeConfigService");
	}

	/**
	 * Returns only the first line of the tag config file, or null for an empty file. Throws
	 * IOException when the file does not exist yet.
	 */
	public static String readLabelConfig() throws IOException {
		String filePath = themeLabelConfigPath();
		File labelConfig = new File(filePath);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(labelConfig));
			return reader.readLine();
		} finally {
			if (reader != null) {
				CloseUtil.closeQuietly(reader);
			}
		}
	}

	/**
	 * Scans every file entry of the zip and returns the text of one whose name ends in
	 * _cfg_foreign.txt or _cfg_cn.txt, read as UTF-8. If several entries match, the last one in
	 * entry order wins. Any failure is logged and the method returns what it had so far, which is
	 * "" when nothing matched or the zip could not be opened.
	 */
	private static String readZipConfig(File zipFile) {
		String result = "";
		ZipFile zf = null;
		try {
			zf = new ZipFile(zipFile);
			Enumeration<? extends ZipEntry> fes = zf.entries();
			while (fes.hasMoreElements()) {
				ZipEntry ze = fes.nextElement();
				if (!ze.isDirectory()) {
					String content = "";
					String name = ze.getName();
					// the theme config (Themes_cfg_*.txt) or the wallpaper config (Wallpaper_cfg_*.txt)
					if (name.endsWith("_cfg_foreign.txt") || name.endsWith("_cfg_cn.txt")) {
						InputStream inStream = zf.getInputStream(ze);
						if (inStream != null) {
							BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
							StringBuffer stringBuffer = new StringBuffer();
							while (true) {
								String line = reader.readLine();
								if (line == null)
									break;
								// Lines are joined with no separator, so the saved config ends up
								// on one line, which is why readThemeConfig can read it back with
								// a single readLine.
								stringBuffer.append(line);
							}
							content = stringBuffer.toString();
							result = content;
						}
					}
				}
			}
			return result;
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the ZipFile also closes the entry streams opened in the loop.
			if (zf != null) {
				try {
					zf.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Sends the last stored config_version along as the extra_theme_version extra; it is 0 before
	 * the handler has ever saved one.
	 */
	public static void requestThemeConfig(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		int version = sp.getInt("extra_theme_version", 0);
		Intent intent = new Intent(context, ThemeConfigService.class);
		intent.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
		intent.putExtra("extra_theme_version", version);
		context.startService(intent);
	}

	/**
	 * Saved with commit(), so the flag is on disk before the method returns.
	 */
	public static void setNewThemeFlag(Context c, boolean isNew) {
		SharedPreferences sp = c.getSharedPreferences("store_pref_file", 4);
		sp.edit().putBoolean("THEME_NEW", isNew).commit();
	}

	/**
	 * Copies input to output through 8 KB buffers until end of stream, then closes both streams
	 * whether or not the copy succeeded. Errors are logged and not rethrown.
	 */
	public static void copyStream(InputStream input, OutputStream output) {
		byte[] bytes = new byte[8192];
		BufferedInputStream in = new BufferedInputStream(input, 8192);
		BufferedOutputStream out = new BufferedOutputStream(output, 8192);
		try {
			int read = -1;
			while ((read = in.read(bytes, 0, 8192)) != -1) {
				out.write(bytes, 0, read);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the file's contents, since FileWriter truncates. The text is written in the
	 * platform default charset.
	 */
	private static void writeFile(String content, File file) throws IOException {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(file));
			out.write(content);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * Returns the first line of the saved theme config, which holds the whole config because
	 * readZipConfig drops line breaks. Throws when the file does not exist and returns null for an
	 * empty file.
	 */
	public static String readThemeConfig() throws IOException {
		String filePath = themeConfigPath();
		File themeConfig = new File(filePath);

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(themeConfig));
			return reader.readLine();
		} finally {
			if (reader != null) {
				CloseUtil.closeQuietly(reader);
			}
		}
	}

	/**
	 * Asks up to three config endpoints in turn, sending the advertising id and country, and stops
	 * at the first whose JSON gives a non-empty theme_cfg. Returns {theme, wallpaper, tag} urls.
	 * optString yields "" for absent keys; if every call fails before parsing, the entries stay
	 * null or keep values from an earlier parsed reply.
	 */
	public static String[] fetchConfigUrls(Context c) {
		String themeUrl = null;
		String wallpaperUrl = null;
		String tabUrl = null;
		Bundle bundle = new Bundle();
		bundle.putString("gaid", AdvertisingId.get(c));
		bundle.putString("country", MobiOfferService.getCountry(c));
		try {
			String content = HttpClient.get("http://config.example/cfg/get_new_cfg_zip.php", bundle);
			JSONObject jsonObject = new JSONObject(content);
			themeUrl = jsonObject.optString("theme_cfg");
			wallpaperUrl = jsonObject.optString("wallpaper_cfg");
			tabUrl = jsonObject.optString("theme_tag_cfg");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty theme_cfg or a failed call falls through to the next endpoint.
		if (!TextUtils.isEmpty(themeUrl)) {
			return new String[] { themeUrl, wallpaperUrl, tabUrl };
		}
		try {
			String content = HttpClient.get("http://203.0.113.10/cfg/get_new_cfg_zip.php", bundle);
			JSONObject jsonObject = new JSONObject(content);
			themeUrl = jsonObject.optString("theme_cfg");
			wallpaperUrl = jsonObject.optString("wallpaper_cfg");
			tabUrl = jsonObject.optString("theme_tag_cfg");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(themeUrl)) {
			return new String[] { themeUrl, wallpaperUrl, tabUrl };
		}
		try {
			String content = HttpClient.get("http://203.0.113.11/cfg/get_new_cfg_zip.php", bundle);
			JSONObject jsonObject = new JSONObject(content);
			themeUrl = jsonObject.optString("theme_cfg");
			wallpaperUrl = jsonObject.optString("wallpaper_cfg");
			tabUrl = jsonObject.optString("theme_tag_cfg");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The last endpoint's result is returned as it is, even when empty.
		return new String[] { themeUrl, wallpaperUrl, tabUrl };
	}

	/**
	 * Builds a short list of themes from the saved config that are not yet on disk: at most one
	 * theme in the Latest category, then up to two picked at random from the first five after
	 * sorting with ThemeInfoComparator. Returns an empty list when the config is missing. A JSON
	 * error, such as a theme without theme_preview, category_name or tag_category (which
	 * getJSONArray requires), returns whatever targetList held by then, which is empty if it
	 * happens inside the theme loop.
	 */
	public static ArrayList<ThemeInfo> loadThemes() {
		ArrayList<ThemeInfo> targetList = new ArrayList<ThemeInfo>();
		String config = null;
		try {
			config = ThemeConfigService.readThemeConfig();
		} catch (Exception ignored) {
			config = null;
		}
		if (config == null) {
			return targetList;
		}
		ArrayList<ThemeInfo> candidates = new ArrayList<ThemeInfo>();

		try {
			JSONObject root = new JSONObject(config);
			JSONArray themes = root.getJSONArray("themes");
			for (int i = 0; i < themes.length(); ++i) {
				JSONObject themeJson = themes.getJSONObject(i);

				ThemeInfo theme = new ThemeInfo();
				theme.name = themeJson.optString("theme_name");
				theme.directory = ThemeFileUtil.themeDir;
				theme.id = themeJson.optInt("theme_id");
				theme.likeCount = themeJson.optInt("theme_like");
				theme.zipSize = themeJson.optDouble("zip_size");

				theme.previews.clear();
				JSONArray previewArray = themeJson.getJSONArray("theme_preview");
				for (int j = 0; j < previewArray.length(); ++j) {
					String previewUrl = ThemeManager.encodeUrlParam(previewArray.getString(j));
					theme.previews.add(previewUrl);
				}
				if (theme.previews != null && !theme.previews.isEmpty()) {
					theme.previewUrl = theme.previews.get(0);
				}

				theme.categories.clear();
				JSONArray categoryArray = themeJson.getJSONArray("category_name");
				for (int k = 0; k < categoryArray.length(); ++k) {
					theme.categories.add(categoryArray.getString(k));
				}
				if (theme.categories != null && !theme.categories.isEmpty())
					theme.category = theme.categories.get(0);

				theme.tags.clear();
				JSONArray tagArray = themeJson.getJSONArray("tag_category");
				for (int k = 0; k < tagArray.length(); ++k) {
					theme.tags.add(tagArray.getString(k));
				}

				theme.zipUrl = ThemeManager.encodeUrlParam(themeJson.optString("zip_url"));
				theme.downloadable = true;
				theme.installed = false;
				theme.packageName = ("com.welrovan.theme." + theme.name);
				// strip the "com.welrovan.theme." prefix
				String str = theme.packageName.substring(19);
				File themeFile = new File(theme.directory + str);
				if (!themeFile.exists()) {
					// position keeps the theme's index in the config's themes array, from before
					// filtering and sorting.
					theme.position = i;
					candidates.add(theme);
				}
			}

			// Only the first Latest candidate is taken here; the random step below can pick it as
			// well.
			for (ThemeInfo info : candidates) {
				if ("Latest".equalsIgnoreCase(info.category)) {
					targetList.add(info);
					break;
				}
			}

			Collections.sort(candidates, new ThemeInfoComparator());
			// subList is a view, so shuffling it reorders the first entries of candidates itself.
			// For example, with 8 candidates the top 5 are shuffled and the first 2 added; with 1
			// candidate only that one is added.
			List subList = candidates.subList(0, Math.min(5, candidates.size()));
			Collections.shuffle(subList);
			for (int i = 0; i < subList.size() && i < 2; i++) {
				targetList.add((ThemeInfo) subList.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return targetList;
	}

	/** The wallpaper config the config names, unpacked into the file WallpaperUtil reads (the -1 screen, the lottery). */
	private void fetchWallpaperConfig(String wallpaperCfg) {
		// An empty url, meaning no wallpaper config has been stored yet, leaves the current
		// wallpaper config file untouched.
		if (TextUtils.isEmpty(wallpaperCfg)) {
			return;
		}
		try {
			File zip = new File(getCacheDir(), "wallpaper.zip");
			// The zip is downloaded again on every call, overwriting the cached copy, before its
			// config text is extracted.
			copyStream(new URL(HostSetting.resolve(wallpaperCfg)).openStream(), new FileOutputStream(zip));
			String content = readZipConfig(zip);
			File config = new File(WallpaperUtil.CONFIG_PATH);
			config.getParentFile().mkdirs();
			// If the zip has no matching entry, content is "" and the config file is emptied.
			writeFile(content, config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The handler writes and the static readers read through these same two paths, both built by
	 * appending a file name to themeDir.
	 */
	private static String themeConfigPath() {
		return ThemeFileUtil.themeDir + "theme_config_new2";
	}

	private static String themeLabelConfigPath() {
		return ThemeFileUtil.themeDir + "theme_label_config";
	}

	/**
	 * Runs on the IntentService worker thread, one intent at a time, and ignores any intent
	 * without the config action. The steps run in order: settle the config urls, refresh the
	 * wallpaper config, download and save the theme config, then refresh the tag config. A failure
	 * in the theme step ends the method before the tag step is reached.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if ((intent != null) && "com.welrovan.theme.ACTION_GET_THEME_CONFIG".equals(intent.getAction())) {
			String configUrl="";

			try {
				SharedPreferences sharedPreferences = getSharedPreferences("store_pref_file", 4);
				configUrl = sharedPreferences.getString("theme_cfg_url", "");
				String wallpaperCfg = null;
				String tagCfg = null;
				// cached config urls expire after two days
				if (TextUtils.isEmpty(configUrl) || (System.currentTimeMillis() - sharedPreferences.getLong("last_req_service_cfg", -1) >= 172800000L)) {
					configUrl = null;
				}

				// A missing timestamp (-1) makes the age huge, so the first run always refetches.
				// All three urls and the time are saved together, so they go stale as one set.
				if (TextUtils.isEmpty(configUrl)) {
					String[] urls = fetchConfigUrls(getApplicationContext());
					configUrl = urls[0];
					wallpaperCfg = urls[1];
					tagCfg = urls[2];
					SharedPreferences pref = sharedPreferences;
					pref.edit().putString("theme_cfg_url", configUrl).putString("wallpaper_cfg_url", wallpaperCfg).putString("tab_cfg_url", tagCfg)
							.putLong("last_req_service_cfg", System.currentTimeMillis()).commit();
				}

				// The wallpaper url is read back from preferences, so a newly fetched url is used
				// at once, and a cached one still applies when the theme url was reused.
				fetchWallpaperConfig(sharedPreferences.getString("wallpaper_cfg_url", ""));

				if (TextUtils.isEmpty(configUrl)) {
					// Used when no endpoint returned a theme url.
					configUrl = "http://cdn.example/theme_wallpaper/Themes_cfg_cn.zip";
				}

				URL url = new URL(HostSetting.resolve(configUrl));
				String content = "";
				try {
					URLConnection connection = url.openConnection();
					File file = new File(getCacheDir() + File.separator + "theme.zip");
					if (connection != null) {
						int length = connection.getContentLength();
						if (!file.exists())
							file.createNewFile();
						// The download is skipped only when ThemeFileUtil.length of the cached
						// theme.zip equals the server's Content-Length.
						if (!file.exists() || ThemeFileUtil.length(file) != length) {
							FileOutputStream fos = new FileOutputStream(file);
							InputStream inputStream = connection.getInputStream();
							copyStream(inputStream, fos);
							if (length != 0 && length != -1) {
								Log.e("ThemeConfigService", "Download incomplete bytesCopied=0, length" + length);
							}
							fos.close();
						}
					}
					content = readZipConfig(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the download threw, content is still "". An empty or invalid config throws
				// here, leaving the saved theme config, the stored version and the broadcasts as
				// they were.
				JSONObject jsonObject = new JSONObject(content);
				int time = jsonObject.optInt("config_version");
				String path = themeConfigPath();
				File localFile1 = new File(path);

				if (!localFile1.exists()) {
					// mkdirs matters here because writeFile's FileWriter does not create missing
					// folders.
					localFile1.getParentFile().mkdirs();
					localFile1.createNewFile();
				} else {
					String content2 = null;
					try {
						content2 = readThemeConfig();
					} catch (Exception e) {
					}
					if (!TextUtils.isEmpty(content2)) {
						try {
							new JSONObject(content2).optInt("config_version");
						} catch (Exception e) {
						}
					}
				}

				// The flag is set before the write, so it stays on even if writeFile then fails.
				setNewThemeFlag(this, true);

				writeFile(content, localFile1);
				// This stored version is what requestThemeConfig sends with its next request.
				PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("extra_theme_version", time).commit();

				// getJSONArray throws when themes is absent, which skips the broadcast and the tag
				// step even though the file is already saved.
				JSONArray themes = jsonObject.getJSONArray("themes");
				for (int i = 0; i < themes.length(); ++i) {
					JSONObject theme = themes.getJSONObject(i);
					theme.optString("theme_preview");
					theme.optString("package_name");
				}
				Intent localIntent = new Intent();
				localIntent.setAction(ThemeLatestView.ACTION_UNINSTALLED_THEME);
				getApplication().sendBroadcast(localIntent);

				Context mContext = getApplicationContext();
				boolean flag = true;
				// Preferences are read again because the first step may have just written new
				// urls.
				sharedPreferences = getSharedPreferences("store_pref_file", 4);
				tagCfg = sharedPreferences.getString("tab_cfg_url", "");
				// Uses the same two-day rule and the same last_req_service_cfg timestamp as the
				// theme url. This refetch saves with apply(), which writes in the background.
				if (!TextUtils.isEmpty(tagCfg) && (System.currentTimeMillis() - sharedPreferences.getLong("last_req_service_cfg", -1L) >= 172800000L)) {
					tagCfg = null;
				}
				if (TextUtils.isEmpty(tagCfg)) {
					String urls[] = fetchConfigUrls(this.getApplicationContext());
					tagCfg = urls[2];
					wallpaperCfg = urls[1];
					configUrl = urls[0];
					sharedPreferences.edit().putString("theme_cfg_url", configUrl).putString("wallpaper_cfg_url", wallpaperCfg).putString("tab_cfg_url", tagCfg)
							.putLong("last_req_service_cfg", System.currentTimeMillis()).apply();
				}
				JSONObject jsonObject1 = null;
				try {
					String tagConfig = HttpClient.get(tagCfg, new Bundle());
					jsonObject1 = new JSONObject(tagConfig);
					File file = new File(themeLabelConfigPath());

					// The four arrays act as a shape check: if data or any of Style, Shape, Color
					// or Life is missing, getJSONArray throws and nothing is written.
					JSONObject data = jsonObject1.getJSONObject("data");
					data.getJSONArray("Style");
					data.getJSONArray("Shape");
					data.getJSONArray("Color");
					data.getJSONArray("Life");

					int versionFromNetUrl = jsonObject1.optInt("config_version");
					int version = 0;
					String localTagConfig = "";
					try {
						localTagConfig = readLabelConfig();
					} catch (Exception ignored) {
					}

					// A missing or unreadable local tag config counts as version 0.
					if (!TextUtils.isEmpty(localTagConfig)) {
						try {
							version = new JSONObject(localTagConfig).optInt("config_version");
						} catch (Exception ignored) {
						}
					}

					// flag turns false only when the file had to be created, which forces a write
					// whatever the versions are.
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						file.createNewFile();
						flag = false;
					}

					// For example, local version 3 and remote 4 writes and broadcasts, while a
					// remote 3 or lower keeps the file unless it was just created.
					if (!flag || version < versionFromNetUrl) {
						writeFile(tagConfig, file);
						PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("extra_theme_label_version", versionFromNetUrl).commit();
						Intent intent1 = new Intent();
						// The action is the app's own package name followed by the tab suffix.
						intent1.setAction(mContext.getPackageName() + NewThemeTabActivity.TAB_ACTION_SUFFIX);
						getApplication().sendBroadcast(intent1);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
