package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.example.model.ChatMessage;
import com.example.util.FeedbackUtil;
import com.lib.http.HostSetting;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

// 拉取开发者回复的 Service：MainActivity.onStart 绑定时从服务器取回复，
// 经 ServiceMessageHandler 广播 ACTION（data=回复）给 FeedbackReceiver（what=2），再由 ChatSaveTask 存入 CHATDATA.txt（what=1）
public class GetFeedBackService extends Service {
    public static final String ACTION = "com.example.feedback_client.GetFeedBackService.REPLIES";
    // The form's receiver is registered under this name; it is the action the replies are sent with.
    public static final String BROADCAST_ACTION = ACTION;
    // Set by ChatSaveTask once the replies are written to CHATDATA.txt.
    public static boolean dataSaved;

    private final String replyUrl = "http://203.0.113.10:8000/web_feedback_wallpaper/feedback/getreply_back.php";
    String pendingData;
    String chatData;
    List<ChatMessage> chatList;
    JSONArray chatJson;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        this.chatList = new ArrayList<>();
        this.handler = new ServiceMessageHandler(this);
        // The replies newer than the latest one the form has shown (FeedbackReceiver keeps its timestamp).
        final long time = this.getSharedPreferences("cache", 0).getLong("time", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetFeedBackService.this.pendingData = GetFeedBackService.this.fetchReplies(time);
                GetFeedBackService.this.handler.sendEmptyMessage(2);
                GetFeedBackService.this.handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    /** The server's answer, or "" when it can't be reached or has nothing. */
    private String fetchReplies(long time) {
        HttpURLConnection connection = null;
        try {
            String url = this.replyUrl + "?uid=" + URLEncoder.encode(FeedbackUtil.getUid(), "UTF-8")
                    + "&product_name=" + URLEncoder.encode(String.valueOf(MainActivity.productName), "UTF-8")
                    + "&time=" + time;
            connection = (HttpURLConnection) new URL(HostSetting.resolve(url)).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
