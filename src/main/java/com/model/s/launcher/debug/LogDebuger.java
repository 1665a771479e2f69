/*
 * Appends timestamped lines to a debug text file under the app's base path, opening that file
 * lazily on the first call. The first call deletes any existing debug.txt, creates the folder if
 * it is missing, writes a block of app, device and locale details, and sets up the writer and date
 * format. Every call, the first included, then writes one entry and flushes it. All state is held
 * in static fields, so the one file is shared by every caller in the process.
 */
package com.model.s.launcher.debug;

import android.os.Build;

import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class LogDebuger {
    private static final String LOG_FILE_PATH = FileUtil.getBasePath() + "/debug/";
    private static LogDebuger mLogDebuger;
    private static SimpleDateFormat mDateFormat;
    private static Writer mWriter;
    private static Timer mTimer = null;
    private static TimerTask mTimerTask = null;
    private static boolean isLogging = false;

    private LogDebuger() {
    }

    public static void writeLog(final String logContent) throws IOException {
        if (mLogDebuger == null) {
            File logFile = new File(LOG_FILE_PATH + "debug.txt");
            // An old log is deleted so the first call of each process starts a new file; when
            // there is none, the parent folders are made first, since createNewFile throws
            // IOException if the folder is missing.
            if (logFile.exists()) {
                logFile.delete();
            } else {
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
            }
            logFile.createNewFile();
            final String sysInfo = "\n\n\n\n\n--- System Info ---\nApp version:" + AppUtil.getVersionName() + "\nPhone Model:"
                    + Build.MODEL + "\nAndroid version:"+ Build.VERSION.SDK_INT + "\nCountry:"
                    + Locale.getDefault().getCountry() + "\nLanguage:"
                    + Locale.getDefault().getLanguage() + "\n---";
            // The 2048-char buffer only batches the pieces of one entry, because each write group
            // below ends with a flush.
            mWriter = new BufferedWriter(new FileWriter(logFile), 2048);
            mWriter.write(sysInfo);
            mWriter.write("\n");
            mWriter.flush();
            mDateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
            isLogging = true;
            // Set last, so a setup that throws is tried again by the next call.
            mLogDebuger = new LogDebuger();
        }
        // Each entry is the date prefix, the content and a newline, flushed at once so the line
        // survives if the process dies.
        mWriter.write(mDateFormat.format(new Date()));
        mWriter.write(logContent);
        mWriter.write("\n");
        mWriter.flush();
    }
}
