/*
 * Lists the apps whose notification badges are set up by default and hands the list to a
 * BadgeAppListAdapter. It walks a copy of the launcher's all-apps list and picks the apps whose
 * "package;class;" key matches the stored phone, message or email component. It then adds up to
 * three apps from a fixed package list. First-run preferences turn on missed-call and SMS badges
 * once. A CustomToast guide is created only for one device family, and onResume clears the guide,
 * sends a listener-registration broadcast once permission is on, and refreshes the rows.
 */
package com.model.s.launcher.notificationbadge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.BaseAppCompatActivity;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.ThemeUtil;
import Utils.DeviceUtils;
import com.model.s.launcher.util.SystemUIUtils;
import com.model.s.launcher.util.UIUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public class DefaultBadgeAppsActivity extends BaseAppCompatActivity {

    LauncherModel	mModel;

    /**
     * mDefaultApps and mDefaultPkgs are filled together, and mDefaultPkgs is checked so that a
     * package already listed is not added again.
     */
    private ArrayList<AppInfo> mDefaultApps = new ArrayList<AppInfo>();
    private ArrayList<String> mDefaultPkgs = new ArrayList<String>();
    private ArrayList<AppInfo> mApps;//全部的应用列表
    private Context mContext;
    private RecyclerView mDefaultBadgeList;
    private BadgeAppListAdapter mBadgeAppListAdapter;
    private boolean isServiceEnabled;//是否开启了通知使用权限
    private CustomToast mCustomToast;
    private boolean mGuideAnimManager;//设置引导动画是否执行
    /**
     * Set only when the stored email component is found among the apps.
     */
    private boolean hasGmail;

    /** 添加几个常用的通知栏应用，便于用户设置*/
    private void addPopularAppsIfExist(){
        // Nine hard-coded package names are eligible here.
        ArrayList<String> popularPkgList = new ArrayList<String>();
        popularPkgList.add("com.facebook.katana");
        popularPkgList.add("com.twitter.android");
        popularPkgList.add("com.whatsapp");
        popularPkgList.add("com.tencent.mm");
        popularPkgList.add("com.tencent.mobileqq");
        popularPkgList.add("jp.naver.line.android");
        popularPkgList.add("com.skype.rover");
        popularPkgList.add("com.kakao.talk");
        popularPkgList.add("com.instagram.android");
        //最多添加3个应用
        int count = 0;
        int maxCount = 3;
        // Apps are taken in mApps order, not popularPkgList order. Packages already listed,
        // including the defaults added in onCreate, are skipped, and each call adds at most three.
        for(AppInfo item : mApps){
            if(count == maxCount){
                break;
            }
            if(item.componentName != null){
                String pkg = item.componentName.getPackageName();
                if(popularPkgList.contains(pkg) && !mDefaultPkgs.contains(pkg)){
                    mDefaultPkgs.add(pkg);
                    mDefaultApps.add(item);
                    count++;
                }
            }
        }

        //第一次设置常用应用后，将这个标志设成false
        if(PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_first_to_set_popular", true)){
            PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                    .putBoolean("pref_first_to_set_popular", false).commit();
        }
    }

    public static void startActivity(Context context) {
        Intent i = new Intent(context, DefaultBadgeAppsActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1234 are handled, and the list is refreshed only when the
        // listener permission is now on.
        if (requestCode == 1234) {
            isServiceEnabled = SystemUIUtils.isNotificationListenerServiceEnabled(mContext);//是否开启了通知使用权限
            if (isServiceEnabled) {//开启了通知权限，对应的Adapter重新拉取已经设定过的应用列表
                mBadgeAppListAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingData.getNightModeEnable(DefaultBadgeAppsActivity.this);
        setContentView(R.layout.activity_default_badge_apps);

        mContext = getApplicationContext();
        mModel = LauncherAppState.getInstance().getModel();
        // The loops below walk a cast clone of the model's list rather than the live list.
        mApps = (ArrayList<AppInfo>) mModel.mBgAllAppsList.data.clone();

        mDefaultBadgeList = (RecyclerView) findViewById(R.id.default_badge_apps_list);
        mDefaultBadgeList.setLayoutManager(new LinearLayoutManager(this));
        isServiceEnabled = SystemUIUtils.isNotificationListenerServiceEnabled(mContext);//判断是否开启了通知使用权限


        mDefaultPkgs.clear();
        // handle Call
        String defaultMissedCallCom = SettingData.getNotificationDockDefaultPhoneCom(mContext);
        // handle SMS
        String defaultMsgCom = SettingData.getNotificationDockDefaultMessageCom(mContext);
        // handle Email
        String defaultEmailCom =   SettingData.getNotificationAppsPkg(mContext, "pref_more_unread_gmail_count_string");

        // A reused buffer builds each app's "package;class;" key, which is compared with the
        // stored default component settings. It is emptied at the start of each pass.
        StringBuffer id = new StringBuffer();

        hasGmail = false ;

        boolean defaultMissedCallExist = false;
        boolean defaultMsgExist = false;

        for (AppInfo aInfo : mApps) {
            id.delete(0, id.length());

            id.append(aInfo.componentName.getPackageName());
            id.append(";");
            id.append(aInfo.componentName.getClassName());
            id.append(";");
            String sid = id.toString();
            // The else-if chain adds an app at most once even if it matches several settings. A
            // null setting never equals the key, so that default simply stays absent.
            if (sid.equals(defaultMissedCallCom)) {
                mDefaultPkgs.add(aInfo.componentName.getPackageName());
                mDefaultApps.add(aInfo);
                defaultMissedCallExist  = true;
            } else if (sid.equals(defaultMsgCom)) {
                mDefaultPkgs.add(aInfo.componentName.getPackageName());
                mDefaultApps.add(aInfo);
                defaultMsgExist = true;
            } else if (sid.equals(defaultEmailCom)) {
                mDefaultPkgs.add(aInfo.componentName.getPackageName());
                mDefaultApps.add(aInfo);
                hasGmail = true;
            }
        }

        //第一次设置默认应用，设置电话、短信成功后，将这个标志设成false
        if(PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_first_to_set_default", true)){
            if(defaultMissedCallExist){
                SettingData.setNotificationEnableMissedCall(mContext, true);
            }
            if(defaultMsgExist){
                SettingData.setNotificationEnableUnreadSMS(mContext, true);
            }
            PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                    .putBoolean("pref_first_to_set_default", false).commit();
        }

        //添加常用的通知应用
        addPopularAppsIfExist();


        // 适配启动admin通知栏引导动画的机型 XiaoMi MIUI
        if(!TextUtils.equals("Xiaomi", Build.BRAND)
                || DeviceUtils.getMiuiVersion() < 8 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            // 1、非小米机型或MIUI 8以下
            // 2、Android 7.1及以上系统版本
            mGuideAnimManager = true;
            mCustomToast = null;
        }else{
            mCustomToast = CustomToast.getInstance(mContext);
            mGuideAnimManager = false;
        }
        mBadgeAppListAdapter = new BadgeAppListAdapter(this, false, mDefaultApps);
        mBadgeAppListAdapter.setGuideAnimManager(mGuideAnimManager);
        mBadgeAppListAdapter.setCustomToast(mCustomToast);
        mDefaultBadgeList.setAdapter(mBadgeAppListAdapter);
        int colorPrimary = ThemeUtil.getColorPrimary(DefaultBadgeAppsActivity.this);
        UIUtil.setWindowStatusBarColor(getWindow(), colorPrimary, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any running guide is torn down on return to this screen. removeGuideView ignores the
        // call when no animation has started.
        if(mCustomToast != null){
            mCustomToast.removeGuideView();
        }

        //已开启通知权限且第一次进入时，发送注册通知监听的广播
        if(SystemUIUtils.isNotificationListenerServiceEnabled(mContext)){
            if(SettingData.isFirstEnableListenerService(mContext)){
                Intent i = new Intent("com.model.s10.launcher.action_register_notification_listener");
                sendBroadcast(i);
                //只在第一次执行
                SettingData.setFirstEnableListenerService(mContext, false);

                //第一次启动界面，检测添加常用通知应用
                addPopularAppsIfExist();
                mBadgeAppListAdapter.notifyDataSetChanged();
            }
        }else{
            // While the permission is off the first-enable flag is set back to true, so turning it
            // on again later repeats the broadcast.
            if(!SettingData.isFirstEnableListenerService(mContext)){
                SettingData.setFirstEnableListenerService(mContext, true);
            }
        }
        // Asks the adapter to rebind every listed row on each resume.
        if (mBadgeAppListAdapter != null && mDefaultApps.size() > 0) {
            mBadgeAppListAdapter.notifyItemRangeChanged(0, mDefaultApps.size());
        }
    }

}
