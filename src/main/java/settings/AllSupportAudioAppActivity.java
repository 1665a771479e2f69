package settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.controlcenter.adapter.ControlCenterAdapter;
import model.ControlCenterItem;

/**
 * Picks the music player the control center's music card controls: the apps that play audio files
 * or take media buttons. The choice is kept where the panel reads it (Utils.PrefReader, prefs file
 * and key control_center_music_player). Opened from the panel (extra isOpenByCenter), the screen
 * closes once a player is picked.
 */
public class AllSupportAudioAppActivity extends Activity implements AdapterView.OnItemClickListener {
    static final String MUSIC_PLAYER = "control_center_music_player";

    private final List<ControlCenterItem> items = new ArrayList<>();
    private ControlCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.controlcenter_music_player_title);
        boolean dark = SettingData.getNightModeEnable(this);
        loadPlayers();
        ListView list = new ListView(this);
        list.setBackgroundColor(dark ? 0xFF000000 : 0xFFFFFFFF);
        adapter = new ControlCenterAdapter(this, items, dark);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    private void loadPlayers() {
        PackageManager packageManager = getPackageManager();
        Set<String> packages = new LinkedHashSet<>();
        Intent play = new Intent(Intent.ACTION_VIEW);
        play.setDataAndType(Uri.parse("file:///music.mp3"), "audio/*");
        for (ResolveInfo info : packageManager.queryIntentActivities(play, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        for (ResolveInfo info : packageManager.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0)) {
            packages.add(info.activityInfo.packageName);
        }
        packages.remove(getPackageName());
        for (String packageName : packages) {
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                items.add(new ControlCenterItem(packageName, appInfo.loadLabel(packageManager), appInfo.loadIcon(packageManager)));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        Collections.sort(items, new Comparator<ControlCenterItem>() {
            @Override
            public int compare(ControlCenterItem a, ControlCenterItem b) {
                return a.getTitle().toString().compareToIgnoreCase(b.getTitle().toString());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getSharedPreferences(MUSIC_PLAYER, 0).edit().putString(MUSIC_PLAYER, items.get(position).getId()).commit();
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        if (getIntent().getBooleanExtra("isOpenByCenter", false)) {
            finish();
        }
    }
}
