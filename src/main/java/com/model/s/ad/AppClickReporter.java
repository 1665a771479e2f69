/*
 * Reports app launches from the launcher. The first time a component is clicked, its icon is
 * written to a local PNG and the PNG is posted as a multipart upload on the shared TaskExecutor
 * pool. A name and locale record is also sent, and the component is stored in preferences so later
 * clicks on it are skipped. recordAppClick drives this through saveIcon, uploadAppLogo and
 * markPackageClicked, and the upload task deletes the PNG only after a 200 response. reportEvent
 * separately queues StatUploadTask for install and open events.
 */
package com.model.s.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.util.FeedbackUtil;
import com.lib.ch.ChargingVersionService;
import com.lib.http.HostSetting;
import com.lib.http.HttpRequests;
import com.midelor.prefs.PrefsManager;
import com.model.s.analytics.AsyncHttpRequest;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.IconCache;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.util.FileUtil;
import com.model.s.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

/**
 * 应用点击日志上报工具
 */
public final class AppClickReporter {

    /**
     * 点击图标日志
     * <p>
     * 分为上传icon和上传点击日志两个部分
     *
     * @param info 点击的图标信息对象，可为null
     */
    public static void recordAppClick(final Context context, final ComponentName componentName, Object info, IconCache iconCache) {
        // Each failed guard drops the click without recording it, so a later click can still be
        // reported.
        if (info == null) return;
        if (!FeedbackUtil.isNetworkAvailable(context)) return;
        if (!ChargingVersionService.isSendAppClick(context)) return;

        // Clicked components are kept as one string of flattened names, each ending in ';'; e.g.
        // "com.a/.Main;com.b/.Home;" contains "com.a/.Main;", so a click on com.a/.Main stops
        // here.
        String component = componentName.flattenToString();
        SharedPreferences share = context.getSharedPreferences("pref_app_clicked", Context.MODE_PRIVATE);
        String pkgs = share.getString("stat_click_pkgs", "");
        if (!TextUtils.isEmpty(pkgs) && pkgs.contains(component + ";")) {
            return;
        }
        // Only ShortcutInfo and AppInfo supply an icon; any other info type returns without saving
        // or reporting.
        if (info instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) info;
            Bitmap bitmap = shortcut.getIcon(iconCache);
            // The PNG file is named after the package, not the component, so components of one
            // package write to the same file.
            boolean saved = saveIcon(bitmap, componentName.getPackageName());
            // The component is marked as soon as the icon is saved and the upload is queued,
            // without waiting for the upload result.
            if (saved) {
                uploadAppLogo(context, bitmap, (String) shortcut.title, componentName);
                markPackageClicked(context, componentName.flattenToString());
            }
        } else if (info instanceof AppInfo) {
            AppInfo app = (AppInfo) info;
            Bitmap bitmap = app.iconBitmap;
            boolean saved = saveIcon(bitmap, componentName.getPackageName());
            if (saved) {
                uploadAppLogo(context, bitmap, (String) app.title, componentName);
                markPackageClicked(context, componentName.flattenToString());
            }
        }
    }

    /**
     * 上传图标和统计
     */
    private static void uploadAppLogo(final Context context, final Bitmap bitmap, String name, final ComponentName componentName) {
        final String pkgName = componentName.getPackageName();

        // Width and height stay 0 for a null or recycled bitmap; they are used only in the
        // uploaded file name.
        int width = 0;
        int height = 0;
        if (bitmap != null && !bitmap.isRecycled()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // This is the file saveIcon wrote, the one named after the package inside app_clicked,
        // despite the variable name.
        String directory = FileUtil.getBasePath() + File.separator + "app_clicked" + File.separator + pkgName;
        // e.g. package com.x with a 192x192 icon gives the upload name com.x_192_192.png.
        stringBuilder.append(pkgName).append("_").append(width).append("_").append(height).append(".png");
        // Queued on the shared pool, so this method returns before the image is sent.
        AsyncHttpRequest.execute(new IconUploadTask(directory, stringBuilder.toString()));
        // The metadata record sent with the image holds the country code, display title, package
        // and the component's class name.
        Bundle data = new Bundle();
        data.putString("locale", DeviceUtil.getCountryCode(context));
        data.putString("name", name);
        data.putString("package", pkgName);
        data.putString("component", componentName.getClassName());
        // Exceptions from the request are caught and printed, so a failed metadata send does not
        // stop the click path.
        try {
            // 上传logo数据
            HttpRequests.fetchWithCallback("http://203.0.113.10:8010/kk_logo/get_data.php", data, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current list and appends the new component with its ';' end mark, writing through
     * PrefsManager with the same file and key names that recordAppClick reads.
     */
    private static void markPackageClicked(Context context, String componentName) {
        PrefsManager mPrefs = PrefsManager.getInstance(context);
        String pref = "pref_app_clicked";
        SharedPreferences share = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        String pkgs = share.getString("stat_click_pkgs", "");
        mPrefs.putString(pref, "stat_click_pkgs", pkgs + componentName + ";");
    }

    /**
     * 其他事件上报
     *
     * @param context  上下文
     * @param sendType 发送类型：app_ins 应用安装,app_open 应用打开,gp_open
     * @param pkgName  应用包名
     */
    public static void reportEvent(Context context, String sendType, String pkgName) {
        // Only app_open depends on the send-app-click switch; app_ins, gp_open and any other type
        // are always queued.
        if (TextUtils.equals("app_open", sendType) && !ChargingVersionService.isSendAppClick(context))
            return;
        AsyncHttpRequest.execute(new StatUploadTask(sendType, context, pkgName));
    }

    /**
     * 保存图标到本地
     */
    private static boolean saveIcon(Bitmap bitmap, String packageName) {
        // Returns true only when the bitmap is usable, the file exists and it was opened for
        // writing; a null or recycled bitmap gives false.
        if (bitmap != null && !bitmap.isRecycled()) {
            String directoryPath = FileUtil.getBasePath() + File.separator + "app_clicked";
            File directoryFile = new File(directoryPath);
            if (!directoryFile.exists()) {
                directoryFile.mkdirs();
            }
            // One file per package, replaced on each save because the output stream truncates it.
            File iconFile = new File(directoryPath + File.separator + packageName);
            try {
                // A failed create is only printed; the exists check below decides whether to go
                // on.
                iconFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (iconFile.exists()) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(iconFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Read an InputStream into a String
     *
     * @param in the InputStream to read
     * @return the String
     * @throws java.io.IOException if reading fails
     */
    private static String readErrorStream(InputStream in) throws IOException {
        // A connection with no error body yields this placeholder instead of null, so the log line
        // is always complete.
        if (in == null) {
            return "no error msg";
        }
        StringBuilder response;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            response = new StringBuilder();
            // Lines are joined without separators, so a body of several lines becomes one line.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } finally {
            // Both the stream and the reader are closed even when reading throws; the exception
            // still reaches the caller.
            IOUtil.close(in);
            IOUtil.close(reader);
        }
        return response.toString();
    }


    /**
     * Posts one saved icon file as a multipart/form-data upload under the field name file, and
     * deletes the local copy after a 200 response.
     */
    static final class IconUploadTask implements Runnable {

        String filePath;
        String fileName;

        IconUploadTask(String filePath, String fileName) {
            this.filePath = filePath;
            this.fileName = fileName;
        }

        /**
         * One random boundary per task; the Content-Type header and every part delimiter must use
         * this same value.
         */
        private final String boundary = UUID.randomUUID().toString();

        @Override
        public final void run() {
            // Network and file errors are printed and end the task, leaving the PNG in place.
            try {
                URL url = new URL(HostSetting.resolve("http://203.0.113.10:8010/kk_logo/get_img.php"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "multipart/form-data;" + " boundary=" + boundary);
                conn.setRequestProperty("Cache-Control", "no-cache,max-age=0");
                conn.setRequestProperty("Pragma", "no-cache");

                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);

                conn.connect();

                final String delimiter = "\r\n";
                final String twoHyphens = "--";
                String twoNewLine = "\r\n\r\n";
                String contentName = "file";
                String contentFileName = fileName;
                String contentSubType = "png";

                StringBuilder partString = new StringBuilder();
                // Part header, e.g. name="file"; filename="com.x_192_192.png", followed by the
                // image/png type and the blank line that ends the headers.
                String contentDisposition = "Content-Disposition: form-data; name=\"" + contentName + "\"; filename=\"" + contentFileName + "\"" + delimiter;
                String contentType = "Content-Type: image/" + contentSubType + delimiter + delimiter;

                partString.append(twoHyphens + boundary + delimiter).append(contentDisposition).append(contentType);

                DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
                outStream.write(partString.toString().getBytes("UTF-8"));

                FileInputStream fileInputStream = new FileInputStream(filePath);
                byte[] bufferOut = new byte[1024];
                int bytesRead;
                // Copies the PNG into the request body in chunks of 1024 bytes.
                while ((bytesRead = fileInputStream.read(bufferOut)) != -1) {
                    outStream.write(bufferOut, 0, bytesRead);
                }
                fileInputStream.close();

                // A CRLF ends the file bytes, then --boundary-- closes the multipart body; the
                // server needs both to find where the part ends.
                outStream.write(delimiter.getBytes());
                outStream.write((twoHyphens + boundary + twoHyphens + delimiter).getBytes());

                outStream.flush();
                outStream.close();

                int serverResponseCode;
                // If reading the status throws, it is read again when an error body exists;
                // otherwise the upload is treated as status 200.
                try {
                    serverResponseCode = conn.getResponseCode();
                } catch (IOException e) {
                    if (conn.getErrorStream() != null) {
                        serverResponseCode = conn.getResponseCode();
                    } else {
                        serverResponseCode = 200;
                    }
                }

                // On any other status the error body and message are logged and the PNG stays on
                // disk.
                if (serverResponseCode != 200) {
                    String error = readErrorStream(conn.getErrorStream());
                    String result = "Connection Failed. Response Code: " + serverResponseCode + ", Response Message: " + conn.getResponseMessage() + ", Error: " + error;
                    Log.e("DaCountUtil", result);
                    return;
                }

                if (serverResponseCode == 200) {
                    // Removes the uploaded PNG, so app_clicked holds only files that have not been
                    // sent.
                    FileUtil.deleteFile(this.filePath);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
