package com.model.s.launcher;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.setting.data.SettingData;

import java.util.Calendar;

/**
 * Periodic task: marks the one-day and seven-day retention points and sends daily usage counts
 * once per day.
 */
final class LauncherClosure2 implements Runnable {
    final Launcher this$0;

    LauncherClosure2(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void run() {
        // Reschedule interval of 3 hours (10800000 ms).
        int retentionResendDuringInterval = 10800000;
        Calendar calendar = Calendar.getInstance();
        String dateString = SettingData.getGaFirstRunDayAndHour(this.this$0);
        if (!(dateString == null || dateString.isEmpty())) {
            boolean oneDayRetentionSent = SettingData.getGaIsOneDayRetentionSent(this.this$0);
            boolean sevenDaysRetentionSent = SettingData.getGaIsSevendayRetentionSent(this.this$0);
            if (!oneDayRetentionSent || !sevenDaysRetentionSent) {
                // The stored value must be "dayOfYear;hour;label". Anything other than three
                // non-empty parts skips the retention check.
                String[] dateStrings = dateString.split(";");
                if (dateStrings.length == 3 && dateStrings[0] != null && !dateStrings[0].isEmpty() && dateStrings[1] != null && !dateStrings[1].isEmpty() && dateStrings[2] != null && !dateStrings[2].isEmpty()) {
                    int oneDayNumberFirstRun = Integer.parseInt(dateStrings[0]);
                    int oueHoursNumberFirstRun = Integer.parseInt(dateStrings[1]);
                    int curOneDayNumber = calendar.get(Calendar.DAY_OF_YEAR);
                    // Handles a year rollover by adding 365. For example, first run on day 360 and
                    // now day 3 gives 368, a 8-day gap. Leap years are counted as 365 days.
                    if (curOneDayNumber - oneDayNumberFirstRun < 0) {
                        curOneDayNumber += 365;
                    }
                    // Hours elapsed. Day 10 at 20h to day 11 at 21h gives 24 + 21 - 20 = 25.
                    int deltaHours = (((curOneDayNumber - oneDayNumberFirstRun) * 24) + calendar.get(Calendar.HOUR_OF_DAY)) - oueHoursNumberFirstRun;
                    // Each flag is set once and never cleared here, so each retention point is
                    // marked only once.
                    if (!oneDayRetentionSent && deltaHours >= 24) {
                        SettingData.setGaIsOneDayRetentionSent(this.this$0, Boolean.valueOf(true));
                        new StringBuilder().append(dateStrings[2]).append("__1");
                    }
                    if (!sevenDaysRetentionSent && deltaHours >= 168) {
                        SettingData.setGaIsSevendayRetentionSent(this.this$0, Boolean.valueOf(true));
                        new StringBuilder().append(dateStrings[2]).append("__7");
                    }
                }
            }
        }
        int curDay = calendar.get(Calendar.DAY_OF_YEAR);
        int savedDay = SettingData.getGaAlreadyTrackDate(this.this$0);
        // A saved day of -1 means first run: today is only recorded, with nothing reported.
        if (savedDay == -1) {
            SettingData.setGaAlreadyTrackDate(this.this$0, curDay);
        } else if (curDay != savedDay) {
            SettingData.setGaAlreadyTrackDate(this.this$0, curDay);
            StatReporter.reportTypedStat(this.this$0.getApplicationContext(), "everydayOpenAppNumber", SettingData.getGaOnedayOpenappNum(this.this$0) + "");
            SettingData.setGaOnedayOpenappNumString(this.this$0, "");
            SettingData.setGaOnedayOpenappNum(this.this$0, 0);
            int passTime = SettingData.getGaOnedayOpenappTimes(this.this$0);
            // Open times are rounded down to a multiple of 10. For example, 37 is reported as 30.
            StatReporter.reportTypedStat(this.this$0.getApplicationContext(), "everydayOpenAppTimes", ((passTime / 10) * 10) + "");
            SettingData.setGaOnedayOpenappTimes(this.this$0, 0);
            StatReporter.reportTypedStat(this.this$0.getApplicationContext(), "everydayInstallAppNumber", SettingData.getGaOnedayInstallAppTimes(this.this$0) + "");
            SettingData.setGaOnedayInstallAppTimes(this.this$0, 0);
            StatReporter.reportTypedStat(this.this$0.getApplicationContext(), "everydayUnInstallAppNumber", SettingData.getGaOnedayUnistallAppTimes(this.this$0) + "");
            SettingData.setGaOnedayUninstallAppTimes(this.this$0, 0);
            StatReporter.reportTypedStat(this.this$0.getApplicationContext(), "everydayOpenFolder", SettingData.getGaOnedayOpenFolderTimes(this.this$0) + "");
            SettingData.setGaOnedayOpenFolderTimes(this.this$0, 0);
            // Desk folders are all folders minus drawer folders.
            StatReporter.reportTypedStat(this.this$0.getApplicationContext(), "everydayDeskFolderNumber", (LauncherModel.sBgFolders.size() - LauncherModel.sAppsFolders.size()) + "");
            StatReporter.reportTypedStat(this.this$0.getApplicationContext(), "everydayDrawerFolderNumber", LauncherModel.sAppsFolders.size() + "");
        }
        // Always reschedules, even when no report was sent.
        this.this$0.mGAEveryDayHandler.postDelayed(this.this$0.mGAEveryDayRunnable, (long) retentionResendDuringInterval);
    }
}
