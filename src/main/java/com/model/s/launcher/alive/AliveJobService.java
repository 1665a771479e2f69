package com.model.s.launcher.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.model.s.analytics.StatReporter;

/**
 * A daily job that reports ("uploads") that the launcher is still installed and alive, which also
 * wakes the launcher's process once a day. A new install schedules it; the schedule is kept
 * across reboots.
 */
public class AliveJobService extends JobService {
    private static final int JOB_ID = 1001;
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;

    public static void startUploadService(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(INTERVAL)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        StatReporter.reportSimpleStat(this, "launcher_alive");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
