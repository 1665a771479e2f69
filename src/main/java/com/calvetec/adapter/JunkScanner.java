package com.calvetec.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.calvetec.home.JunkScanFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the junk files under a storage root and cleans them by kind. Temp files come in four kinds, counted in
 * countA..countD and sizeA..sizeD: A log files (.log), B temporary files (.tmp, .temp), C thumbnail caches (files
 * in .thumbnails folders) and D empty folders. APK files are kept with their package details, big files (10 MB
 * and over) as files.
 */
public final class JunkScanner {
    private static final long BIG_FILE_SIZE = 10L * 1024 * 1024;

    /** Cleared to stop a running scan. */
    public volatile boolean running = true;
    public int countA;
    public int countB;
    public int countC;
    public int countD;
    public long sizeA;
    public long sizeB;
    public long sizeC;
    public long sizeD;
    public final List<File> bigFiles = new ArrayList<>();
    private final List<ApkInfo> apkFiles = new ArrayList<>();
    private final List<List<File>> tempFiles = new ArrayList<>();
    private final Activity activity;

    public JunkScanner(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < 4; i++) {
            tempFiles.add(new ArrayList<>());
        }
    }

    /**
     * Cleans one kind of what the scans found: 0 to 3 the temp kinds A to D, 4 the big files, 5 the APK files;
     * the kind's files are deleted and it counts nothing from then on.
     */
    public void setStage(int kind) {
        if (kind >= 0 && kind < 4) {
            for (File file : tempFiles.get(kind)) {
                delete(file);
            }
            tempFiles.get(kind).clear();
            setTempTotals(kind, 0, 0L);
        } else if (kind == 4) {
            for (File file : bigFiles) {
                delete(file);
            }
            bigFiles.clear();
        } else if (kind == 5) {
            for (ApkInfo apk : apkFiles) {
                delete(new File(apk.getApkPath()));
            }
            apkFiles.clear();
        }
    }

    /** Cleans all four temp kinds. */
    public void clearTempFiles() {
        for (int kind = 0; kind < 4; kind++) {
            setStage(kind);
        }
    }

    public List<ApkInfo> getApkFiles() {
        return apkFiles;
    }

    public void scanApkFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!running) {
                return;
            }
            if (file.isDirectory()) {
                scanApkFiles(file);
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                apkFiles.add(readApk(file));
            }
        }
    }

    public void scanTempFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!running) {
                return;
            }
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length == 0) {
                    addTemp(3, file);
                } else if (name.equals(".thumbnails")) {
                    addThumbnails(file);
                } else {
                    scanTempFiles(file);
                }
            } else if (name.endsWith(".log")) {
                addTemp(0, file);
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                addTemp(1, file);
            }
        }
    }

    public void scanBigFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!running) {
                return;
            }
            if (file.isDirectory()) {
                scanBigFiles(file);
            } else if (file.length() >= BIG_FILE_SIZE) {
                bigFiles.add(file);
            }
        }
    }

    private void addThumbnails(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addThumbnails(file);
            } else {
                addTemp(2, file);
            }
        }
    }

    private void addTemp(int kind, File file) {
        tempFiles.get(kind).add(file);
        long size = file.isFile() ? file.length() : 0L;
        if (kind == 0) {
            setTempTotals(kind, countA + 1, sizeA + size);
        } else if (kind == 1) {
            setTempTotals(kind, countB + 1, sizeB + size);
        } else if (kind == 2) {
            setTempTotals(kind, countC + 1, sizeC + size);
        } else {
            setTempTotals(kind, countD + 1, sizeD + size);
        }
    }

    private void setTempTotals(int kind, int count, long size) {
        if (kind == 0) {
            countA = count;
            sizeA = size;
        } else if (kind == 1) {
            countB = count;
            sizeB = size;
        } else if (kind == 2) {
            countC = count;
            sizeC = size;
        } else {
            countD = count;
            sizeD = size;
        }
    }

    /** The package's version, name, label and icon; a file the system can't read as a package keeps its name. */
    private ApkInfo readApk(File file) {
        PackageManager packageManager = activity.getPackageManager();
        String path = file.getAbsolutePath();
        PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return new ApkInfo(null, "", path, file.length(), false, packageManager.getDefaultActivityIcon(), file.getName());
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = path;
        app.publicSourceDir = path;
        Drawable icon = app.loadIcon(packageManager);
        boolean installed;
        try {
            packageManager.getPackageInfo(info.packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return new ApkInfo(info.versionName, info.packageName, path, file.length(), installed, icon,
                app.loadLabel(packageManager).toString());
    }

    private static void delete(File file) {
        if (file.exists()) {
            JunkScanFragment.lastDeletedName = file.getName();
            file.delete();
        }
    }
}
