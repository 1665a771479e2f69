package com.model.notificationtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.IconCache;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses what the five slots of the notification toolbar hold: one tab per slot over a pager of
 * lists, each list offering the five tools and the launchable apps. Save stores the slots as
 * "a;b;c;d;e;" and rebuilds a running toolbar; the switch turns the toolbar on or off at once.
 */
public class NotificationToolbarMoreActivity extends Activity implements AdapterView.OnItemClickListener {

    /** Sent after the switch here turned the toolbar on or off. */
    public static final String ACTION_TOOLBAR_CHANGED = "com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGED";

    // A slot holds one of these tools, or an app as its flattened component name.
    public static final String ITEM_BOOST = "boost";
    public static final String ITEM_WIFI = "wifi";
    public static final String ITEM_MOBILE_DATA = "data";
    public static final String ITEM_FLASHLIGHT = "torch";
    public static final String ITEM_ALL_APPS = "all_apps";

    static final String KEY_SLOT_1 = "slot_1";
    static final String KEY_SLOT_2 = "slot_2";
    static final String KEY_SLOT_3 = "slot_3";
    static final String KEY_SLOT_4 = "slot_4";
    static final String KEY_SLOT_5 = "slot_5";

    private static final String[] SLOT_KEYS = {KEY_SLOT_1, KEY_SLOT_2, KEY_SLOT_3, KEY_SLOT_4, KEY_SLOT_5};
    private static final int[] SLOT_LISTS = {R.id.notification_toolbar_more_list1, R.id.notification_toolbar_more_list2,
            R.id.notification_toolbar_more_list3, R.id.notification_toolbar_more_list4, R.id.notification_toolbar_more_list5};

    Context context;
    /** Each slot's value by its KEY_SLOT_ key. */
    Map<String, String> values = new HashMap<>();

    /** What a slot can hold: the tools, then the apps, with the value saved for each. */
    private final List<String> choiceValues = new ArrayList<>();
    private final List<AppInfo> choices = new ArrayList<>();
    private ToolbarTabController tabController;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationToolbarMoreActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_notification_toolbar_more);

        String[] saved = SettingData.getNotificationToolbarMore(this).split(";");
        for (int i = 0; i < SLOT_KEYS.length; i++) {
            values.put(SLOT_KEYS[i], i < saved.length ? saved[i] : null);
        }
        loadChoices();

        CompoundButton toolbarSwitch = (CompoundButton) findViewById(R.id.notification_toolbar_more_switch);
        toolbarSwitch.setChecked(SettingData.getCommonEnableNotificationToolbar(this));
        toolbarSwitch.setOnCheckedChangeListener(new ToolbarSwitchListener(this));
        findViewById(R.id.notification_toolbar_more_save).setOnClickListener(new ToolbarSaveClickListener(this));
        findViewById(R.id.notification_toolbar_more_close).setOnClickListener(new ToolbarCloseClickListener(this));

        ViewPager pager = (ViewPager) findViewById(R.id.notification_toolbar_more_pager);
        pager.setOffscreenPageLimit(SLOT_LISTS.length);
        tabController = new ToolbarTabController(this, (ViewGroup) findViewById(R.id.notification_toolbar_more_tabs), pager);
        ChoiceAdapter adapter = new ChoiceAdapter();
        for (int i = 0; i < SLOT_LISTS.length; i++) {
            ListView list = (ListView) findViewById(SLOT_LISTS[i]);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
            int row = choiceValues.indexOf(values.get(SLOT_KEYS[i]));
            if (row >= 0) {
                list.setItemChecked(row, true);
            }
            tabController.addTab(row >= 0 ? choices.get(row) : null, SLOT_LISTS[i], Math.max(row, 0));
        }
        tabController.restoreScrollPositions();
    }

    /** A pick in a slot's list becomes that slot's value and shows on its tab. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int slot = 0; slot < SLOT_LISTS.length; slot++) {
            if (SLOT_LISTS[slot] == parent.getId()) {
                values.put(SLOT_KEYS[slot], choiceValues.get(position));
                View tab = tabController.tabContainer.getChildAt(slot);
                ((TextView) tab.findViewById(R.id.tab_text)).setText(choices.get(position).title);
                ((ImageView) tab.findViewById(R.id.tab_icon)).setImageBitmap(choices.get(position).iconBitmap);
            }
        }
    }

    private void loadChoices() {
        addTool(ITEM_BOOST, R.string.switch_boost, R.drawable.notification_toolbar_clean_large_icon);
        addTool(ITEM_WIFI, R.string.switcher_wifi, R.drawable.switch_wifi_off);
        addTool(ITEM_MOBILE_DATA, R.string.switch_apnswitch, R.drawable.switch_network_off);
        addTool(ITEM_FLASHLIGHT, R.string.switch_torch, R.drawable.switch_flash_light_state_off);
        addTool(ITEM_ALL_APPS, R.string.switch_all_apps, R.drawable.tool_app);
        IconCache iconCache = LauncherAppState.getInstance().getModel().mIconCache;
        Intent launcherApps = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = getPackageManager();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherApps, 0)) {
            AppInfo app = new AppInfo(resolveInfo, iconCache);
            choiceValues.add(app.componentName.flattenToString());
            choices.add(app);
        }
    }

    private void addTool(String value, int title, int icon) {
        AppInfo tool = new AppInfo();
        tool.title = getString(title);
        tool.iconBitmap = BitmapFactory.decodeResource(getResources(), icon);
        choiceValues.add(value);
        choices.add(tool);
    }

    /** The choices as checkable rows with their icon. */
    private final class ChoiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return choices.size();
        }

        @Override
        public Object getItem(int position) {
            return choices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.notification_toolbar_more_item, parent, false));
            row.setText(choices.get(position).title);
            row.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(getResources(), choices.get(position).iconBitmap), null, null, null);
            return row;
        }
    }
}
