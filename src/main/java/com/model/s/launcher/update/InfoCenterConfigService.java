/*
 * Fetches an information-center config from a server, keeps the raw JSON text in one file, and
 * stores the image that JSON points to as a PNG beside it. onHandleIntent runs on the
 * IntentService worker thread and reacts only to ACTION_GET_INFORMATION_CONFIG. It compares the
 * version passed in the intent with the server's "message_version", and when the server's is not
 * lower it rewrites the file and then calls saveBitmap. getInformationConfigData and
 * getInformationPreviewPatch let other code read those files back. hasNewMessage and setNewMessage
 * share one boolean key in the UpdateConfigPreference store.
 */
package com.model.s.launcher.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lib.ch.ChargingVersionService;
import com.lib.http.HostSetting;
import com.lib.http.HttpClient;
import com.model.s.launcher.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class InfoCenterConfigService extends IntentService {
    public static final String ACTION_GET_INFORMATION_CONFIG = "com.model.s10.launcher.ACTION_GET_INFORMATION_CONFIG";
    private static final String EXTRA_INFOR_CENTER_VERSION = "extra_information_version";

    public InfoCenterConfigService(){
        super("InfoCenterConfigService");
    }

    /** 资讯文件存储目录的根路径，每个文件都由 {@link #getInformationConfigPatch()}
     * 中的 key 值拼接而成 */
    private static String getInformationConfigBasePath(){
        // Both stored files hang off this directory, so changing it moves the config and the image
        // together.
        return FileUtil.getBasePath() + "/.info/";
    }
    /** 资讯文件的路径 */
    private static String getInformationConfigPatch(){
        // Holds the whole server response exactly as onHandleIntent wrote it.
        return getInformationConfigBasePath() + "information_center_config";
    }
    /** icon 图片 文件路径  */
    public static String getInformationPreviewPatch(){
        // Lives in an "icon" subdirectory that saveBitmap creates on demand; the content is always
        // PNG, whatever format the server sent.
        return getInformationConfigBasePath() + "icon/contain_image";
    }

    public static void setNewMessage(Context context){
        SharedPreferences pref = UpdateConfigPreference.getInstance(context).getSharedPreferences();
        // This always writes false, and hasNewMessage also defaults to false, so the flag reads
        // true only if other code stores true under the same key.
        pref.edit().putBoolean("pref_information_center_new",false).apply();
    }

    public static  boolean hasNewMessage(Context context){
        SharedPreferences pref = UpdateConfigPreference.getInstance(context).getSharedPreferences();
        return pref.getBoolean("pref_information_center_new",false);
    }

    /**
     * 获取data文件内容
     * @return
     */
    public static String getInformationConfigData() throws IOException {
        String path = getInformationConfigPatch();
        File file = new File(path);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            // Reading stops at the first line break, so only single-line content comes back whole;
            // an empty file yields null, and a missing file throws FileNotFoundException.
            return reader.readLine();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null){
            return;
        }
        if (!ACTION_GET_INFORMATION_CONFIG.equals(intent.getAction())){
            return;
        }
        // 获取配置服务器IP地址
        String serverIP = ChargingVersionService.getServiceIP(getApplicationContext());
        // Any failure in the steps below, such as a network error, unparsable JSON or a missing
        // "message_version", ends in the silent catch, and nothing is reported to the caller.
        try {
            // 从intent中取出本地配置的版本号
            int localConfigVersion = intent.getIntExtra(EXTRA_INFOR_CENTER_VERSION,0);
            // 从服务器中获取最新的配置文件
            String result = HttpClient.get("http://" + serverIP + "/kklauncher/message_notify/message_config.txt",new Bundle());
            // 格式化JSON 获取配置文件中的版本号
            JSONObject object = new JSONObject(result);
            int version = object.getInt("message_version");
            // Equal versions still refresh: with local 3 and server 3 the file is rewritten and
            // the image fetched again; only a server version below the local one skips.
            if(localConfigVersion <= version ){
                String infoCenterDataPath = getInformationConfigPatch();
                File dataFile = new File(infoCenterDataPath);
                if(!dataFile.exists()){
                    // On first run this creates the ".info" directory so that createNewFile can
                    // succeed.
                    dataFile.getParentFile().mkdirs();
                    dataFile.createNewFile();
                }
                BufferedWriter writer = null;
                try {
                    writer = new BufferedWriter(new FileWriter(dataFile));
                    writer.write(result);
                    writer.flush();
                } finally {
                    writer.close();
                }
                /** 取出图片地址 保存成本地文件 */
                String path = object.optString("content_image");
                // optString returns "" when "content_image" is absent, which skips the image
                // download.
                if(!path.equals("")){
                    saveBitmap(path);
                }
            }
        } catch (Exception e) {
        }
    }

    /** 保存图片文件并返回bitmap */
    private static Bitmap saveBitmap(String path){
        // Resolves the path through HostSetting, decodes the response into a Bitmap and re-encodes
        // it as PNG at quality 100; onHandleIntent ignores the returned bitmap.
        Bitmap preview = null;
        InputStream svgFileInputStream = null;
        HttpURLConnection conn = null;
        OutputStream previewFileOutputStream = null;
        try {
            /** 图片文件 */
            String svgPath = getInformationPreviewPatch();
            File svgFile = new File(svgPath);
            // The empty target file is created before the empty-path check, so even an early
            // return leaves a file on disk.
            if(!svgFile.exists()){
                svgFile.getParentFile().mkdirs();
                svgFile.createNewFile();
            }
            if(path.equals("")){
                return null;
            }
            URL url = new URL(HostSetting.resolve(path));
            conn = (HttpURLConnection) url.openConnection();
            // 等于true才能获取 服务器返回的数据
            conn.setDoInput(true);
            // 获取返回的数据
            conn.connect();
            svgFileInputStream = conn.getInputStream();
            // Opening the stream truncates any previous image before decoding starts, so a failed
            // decode leaves an empty file.
            previewFileOutputStream = new FileOutputStream(svgFile);
            preview = BitmapFactory.decodeStream(svgFileInputStream);
            if(preview != null){
                // 将bitmap 转成文件保存在本地
                preview.compress(Bitmap.CompressFormat.PNG,100,previewFileOutputStream);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }finally {
            if(conn != null){
                conn.disconnect();
            }
            // Each close is wrapped on its own because a stream is still null when an earlier step
            // failed, and the catch absorbs the resulting exception.
            try {
                svgFileInputStream.close();
            }
            catch (Exception e){

            }
            try {
                previewFileOutputStream.close();
            }catch (Exception e){

            }
        }
        return preview;
    }
}
