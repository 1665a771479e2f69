package com.welrovan.theme.store.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welrovan.theme.store.ThemeActionConstants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded theme zip into its theme folder and then tells the store's screens that a
 * theme was installed, so they list it as installed.
 */
public class ThemeUnzipTask extends AsyncTask<Void, Void, Boolean> {

    private final String zipPath;
    private final String targetDir;
    private final Context context;

    public ThemeUnzipTask(String zipPath, String targetDir, Context context) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File dir = new File(targetDir);
        dir.mkdirs();
        try (ZipFile zip = new ZipFile(zipPath)) {
            String dirPath = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (!(out.getCanonicalPath() + File.separator).startsWith(dirPath)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean unzipped) {
        if (unzipped) {
            context.sendBroadcast(new Intent(ThemeActionConstants.action));
        }
    }
}
