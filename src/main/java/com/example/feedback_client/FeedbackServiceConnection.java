package com.example.feedback_client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// MainActivity 绑定 GetFeedBackService 用的连接：服务自行拉取并广播回复，连接本身不做处理
final class FeedbackServiceConnection implements ServiceConnection {
    private final MainActivity activity;

    FeedbackServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
