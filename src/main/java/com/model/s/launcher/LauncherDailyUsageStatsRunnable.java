/*
 * Periodic task that checks retention flags and daily usage counters kept in SettingData, then
 * reposts itself on the launcher's handler. It first compares now with the stored first-run day
 * and hour and marks the one-day and seven-day flags once 24 or 168 hours have passed. When the
 * day of year differs from the saved one, it reports the previous day's counters through
 * StatReporter and resets them to zero. The retention step is skipped when the first-run value is
 * missing, empty or malformed, but the daily step and the repost still run.
 */
package com.model.s.launcher;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.setting.data.SettingData;

import java.util.Calendar;

final class LauncherDailyUsageStatsRunnable implements Runnable {
    final Launcher launcher;

    LauncherDailyUsageStatsRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public void run() {
        // 10800000 ms is three hours, the delay used when reposting at the end of run.
        int retentionResendDuringInterval = 10800000;
        Calendar calendar = Calendar.getInstance();
        String dateString = SettingData.getGaFirstRunDayAndHour(this.launcher);
        if (!(dateString == null || dateString.isEmpty())) {
            boolean oneDayRetentionSent = SettingData.getGaIsOneDayRetentionSent(this.launcher);
            boolean sevenDaysRetentionSent = SettingData.getGaIsSevendayRetentionSent(this.launcher);
            if (!oneDayRetentionSent || !sevenDaysRetentionSent) {
                String[] dateStrings = dateString.split(";");
                // The first-run value must split into exactly three non-empty fields: day of year,
                // hour of day, and a third field used as the prefix of the retention labels.
                if (dateStrings.length == 3 && dateStrings[0] != null && !dateStrings[0].isEmpty() && dateStrings[1] != null && !dateStrings[1].isEmpty() && dateStrings[2] != null && !dateStrings[2].isEmpty()) {
                    int oneDayNumberFirstRun = Integer.parseInt(dateStrings[0]);
                    int oueHoursNumberFirstRun = Integer.parseInt(dateStrings[1]);
                    int curOneDayNumber = calendar.get(Calendar.DAY_OF_YEAR);
                    // A negative day difference is treated as a year rollover by adding 365; for
                    // example first run on day 360 and today day 3 gives 368 - 360 = 8 days.
                    if (curOneDayNumber - oneDayNumberFirstRun < 0) {
                        curOneDayNumber += 365;
                    }
                    // Example: first run on day 100 at hour 20, now day 101 at hour 21 gives (1 *
                    // 24 + 21) - 20 = 25 hours, which meets the one-day threshold.
                    int deltaHours = (((curOneDayNumber - oneDayNumberFirstRun) * 24) + calendar.get(Calendar.HOUR_OF_DAY)) - oueHoursNumberFirstRun;
                    if (!oneDayRetentionSent && deltaHours >= 24) {
                        SettingData.setGaIsOneDayRetentionSent(this.launcher, Boolean.valueOf(true));
                        new StringBuilder().append(dateStrings[2]).append("__1");
                    }
                    if (!sevenDaysRetentionSent && deltaHours >= 168) {
                        SettingData.setGaIsSevendayRetentionSent(this.launcher, Boolean.valueOf(true));
                        new StringBuilder().append(dateStrings[2]).append("__7");
                    }
                }
            }
        }
        int curDay = calendar.get(Calendar.DAY_OF_YEAR);
        int savedDay = SettingData.getGaAlreadyTrackDate(this.launcher);
        // A saved value of -1 means no day is stored yet, so the first run only records today and
        // reports nothing.
        if (savedDay == -1) {
            SettingData.setGaAlreadyTrackDate(this.launcher, curDay);
        } else if (curDay != savedDay) {
            // The new day is saved before reporting, so the counters are reported once per change
            // of day.
            SettingData.setGaAlreadyTrackDate(this.launcher, curDay);
            StatReporter.reportTypedStat(this.launcher.getApplicationContext(), "everydayOpenAppNumber", SettingData.getGaOnedayOpenappNum(this.launcher) + "");
            SettingData.setGaOnedayOpenappNumString(this.launcher, "");
            SettingData.setGaOnedayOpenappNum(this.launcher, 0);
            int passTime = SettingData.getGaOnedayOpenappTimes(this.launcher);
            // Open times are rounded down to a multiple of ten before reporting, for example 47 is
            // sent as 40.
            StatReporter.reportTypedStat(this.launcher.getApplicationContext(), "everydayOpenAppTimes", ((passTime / 10) * 10) + "");
            SettingData.setGaOnedayOpenappTimes(this.launcher, 0);
            StatReporter.reportTypedStat(this.launcher.getApplicationContext(), "everydayInstallAppNumber", SettingData.getGaOnedayInstallAppTimes(this.launcher) + "");
            SettingData.setGaOnedayInstallAppTimes(this.launcher, 0);
            StatReporter.reportTypedStat(this.launcher.getApplicationContext(), "everydayUnInstallAppNumber", SettingData.getGaOnedayUnistallAppTimes(this.launcher) + "");
            SettingData.setGaOnedayUninstallAppTimes(this.launcher, 0);
            StatReporter.reportTypedStat(this.launcher.getApplicationContext(), "everydayOpenFolder", SettingData.getGaOnedayOpenFolderTimes(this.launcher) + "");
            SettingData.setGaOnedayOpenFolderTimes(this.launcher, 0);
            // Desktop folders are counted as all background folders minus those in the app drawer.
            StatReporter.reportTypedStat(this.launcher.getApplicationContext(), "everydayDeskFolderNumber", (LauncherModel.sBgFolders.size() - LauncherModel.sAppsFolders.size()) + "");
            StatReporter.reportTypedStat(this.launcher.getApplicationContext(), "everydayDrawerFolderNumber", LauncherModel.sAppsFolders.size() + "");
        }
        // Reposting the launcher's own runnable repeats this check every three hours, whether or
        // not anything was reported.
        this.launcher.mGAEveryDayHandler.postDelayed(this.launcher.mGAEveryDayRunnable, (long) retentionResendDuringInterval);
    }
}
