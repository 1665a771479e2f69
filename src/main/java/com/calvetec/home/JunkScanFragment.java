/*
 * Scans device storage for removable files, lists what it finds as groups in an expandable list,
 * and deletes what the user checks. onCreateView creates four fixed groups (indices 0 to 3) and
 * starts several workers: a thread, ScanTask for the file scans, and PackageSizeLoader for app
 * caches. Each worker reports to UiHandler through message codes 1 to 4. Once all four codes have
 * arrived, initAdapter builds childLists in the same index order as groups and appends one group
 * per other app with cache from index 4 on. CleanTask deletes checked items off the UI thread and
 * rebuilds the lists so that groups, childLists and adapter.groupChecked keep matching indices.
 */
package com.calvetec.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvetec.activities.CleanJunkResultActivity;
import com.calvetec.adapter.AppEntry;
import com.calvetec.adapter.ApkInfo;
import com.calvetec.adapter.CleanItem;
import com.calvetec.adapter.CleanupListAdapter;
import com.calvetec.adapter.JunkScanner;
import com.calvetec.adapter.OtherCacheEntry;
import com.calvetec.adapter.PackageSizeLoader;
import com.calvetec.adapter.PathHolder;
import com.calvetec.adapter.SizeFormatter;
import com.calvetec.battery.R;
import com.calvetec.database.AppCachePathDatabase;
import com.calvetec.util.NotificationHelper;
import com.calvetec.util.StorageHelper;
import com.calvetec.util.ThreadHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class JunkScanFragment extends Fragment implements PackageSizeLoader.Callback {
    /**
     * Running byte totals per group. They are static, so they outlive an instance, and
     * onCreateView resets them to zero before each new scan.
     */
    public static long tempSize = 0;
    public static long cacheSize = 0;
    public static long otherCacheSize = 0;
    public static long apkSize = 0;

    public static long bigFileSize = 0;
    public static long cleanedSize = 0;
    public static String currentAppName;
    public static String lastDeletedName;
    /**
     * Loaded once in getCursorData while null, then reused by every later instance.
     */
    static List<ApplicationInfo> installedApps;
    static StorageHelper.StorageInfo storageInfo;
    static StorageHelper storageHelper = StorageHelper.getInstance();
    /**
     * Second storage root for ScanTask. onCreateView sets it only when a candidate is a directory
     * and never clears it, so a value from an earlier instance stays when neither candidate
     * qualifies.
     */
    public static File scanRoot;
    /**
     * onCreateView sets this to 0, and ScanTask sets it to the length of scanRoot's absolute path
     * before scanning that root.
     */
    public static int rootPathLength;
    /**
     * One icon per fixed group, indexed by row position in GroupAdapter.getView. That adapter
     * shows groupsCopy, which holds only the four fixed groups, so positions stay in 0..3.
     */
    private int[] groupIcons = new int[]{R.drawable.F, R.drawable.H, R.drawable.s,
            R.drawable.x};
    /**
     * Parallel to groups: index i holds the child rows of group i. Each row is a map with one key,
     * "cache", "temp", "apk", "big" or "otherCache", depending on the group.
     */
    List<List<Map<String, CleanItem>>> childLists = new ArrayList();
    CleanupListAdapter adapter;
    Button cleanButton;
    ExpandableListView expandableList;
    GroupAdapter groupAdapter;
    List<Map<String, GroupInfo>> groups = new ArrayList();
    /**
     * Filled from groups once in onCreateView. Groups added to groups later never reach this list,
     * so the progress list keeps exactly four rows.
     */
    List<Map<String, GroupInfo>> groupsCopy = new ArrayList();
    ListView listView;
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TextView summaryText;
    TextView detailText;
    TextView doneText;
    TextView scanningText;
    long totalCleaned = 0;
    private Thread scanThread;
    public static String zeroSizeText = "0B";
    private boolean sorting;
    /**
     * Replaced by onAppsLoaded and sorted while holding its own lock; initAdapter turns each entry
     * into a "cache" row.
     */
    List<AppEntry> cachePackages = new ArrayList();
    List<Map<String, CleanItem>> cacheItems = new ArrayList();
    List<OtherCacheEntry> otherCacheFiles = new ArrayList();
    List<List<Map<String, CleanItem>>> otherAppChildren = new ArrayList();
    PackageSizeLoader packageSizeLoader;

    public SizeFormatter fileUtil;

    /**
     * Primary external storage root. Cache paths from the database are joined to it by string
     * concatenation, not as child paths.
     */
    File externalRoot = Environment.getExternalStorageDirectory();
    boolean isChinaLocale = false;
    /**
     * True until initAdapter runs; getCursorData builds other-app groups only while it holds.
     */
    boolean includeOtherCache = true;
    JunkScanner junkScanner;
    /**
     * Scratch list in CleanTask for the child lists of whole app groups that are removed after the
     * loop.
     */
    private List<List<Map<String, CleanItem>>> removedChildLists = new ArrayList();
    List<Map<String, CleanItem>> tempItems = new ArrayList();
    List<Map<String, CleanItem>> apkItems = new ArrayList();
    List<Map<String, CleanItem>> bigFileItems = new ArrayList();
    /**
     * Filled by getCursorData and appended to groups by initAdapter. CleanTask then clears it and
     * reuses it to collect the groups it removes.
     */
    List<Map<String, GroupInfo>> otherAppGroups = new ArrayList();

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * fragment, so handleMessage runs on that thread.
     */
    final UiHandler uiHandler = new UiHandler();

    /**
     * Runs the file scans on a worker and, once they finish, signals UiHandler that the temp and
     * apk/big scans are complete.
     */
    public final class ScanTask extends AsyncTask {
        protected final void onPostExecute(Object obj) {
            Void aVoid = (Void) obj;

                // Sends what 2 and 3 together once the file scan ends. What 4 comes only from
                // getCursorData, once the other-app groups are complete.
                Message obtainMessage = uiHandler.obtainMessage();
                obtainMessage.what = 2;
                uiHandler.sendMessage(obtainMessage);
                obtainMessage = uiHandler.obtainMessage();
                obtainMessage.what = 3;
                uiHandler.sendMessage(obtainMessage);

            super.onPostExecute(aVoid);
        }

        protected final Object doInBackground(Object... voids) {
            junkScanner.setStage(1);
            junkScanner.scanApkFiles(externalRoot);
            junkScanner.scanTempFiles(externalRoot);
            junkScanner.scanBigFiles(externalRoot);

            // The second root is scanned only for apk and big files, and only when it is set and
            // still a directory; temp files are scanned on the primary root alone.
            if (!(scanRoot == null || !scanRoot.isDirectory())) {

                // Recorded before the scans of this root start.
                rootPathLength = scanRoot.getAbsolutePath().length();
                junkScanner.scanApkFiles(scanRoot);

                junkScanner.scanBigFiles(scanRoot);

            }
            return null;
        }
    }

    /**
     * Deletes whatever is checked in each group, then rebuilds the affected child lists so the
     * indices match what is left. It writes to shared lists from a background thread while the
     * `cleaning` flag is true, with the list hidden and the clean button unclickable.
     */
    public final class CleanTask extends AsyncTask {

        protected final void onPreExecute() {
            // The lists the list and the confirm dialog read change off the UI thread until
            // onPostExecute: neither is laid out nor opened meanwhile.
            expandableList.setVisibility(View.GONE);
            cleanButton.setClickable(false);
        }

        protected final Object doInBackground(Object... params) {

            // Set as background work begins and cleared in onPostExecute, so it spans every list
            // change below.
            cleaning = true;
            // Whole cache group: the loader is handed the full cacheSize to remove, then the
            // group's size and its rows are zeroed.
            if (adapter.groupChecked[0]) {
                packageSizeLoader.removeSize(cacheSize);
                adapter.groupChecked[0] = false;
                cacheSize = 0;
                ((GroupInfo) ((Map) groups.get(0)).get("group")).size = 0;
                ((List) childLists.get(0)).clear();
            }
            if (adapter.groupChecked[1]) {
                junkScanner.clearTempFiles();
                adapter.groupChecked[1] = false;
                tempItems.clear();
                // tempItems is cleared first because collectTempFiles appends; skipping the clear
                // would double the rows.
                collectTempFiles();
                childLists.set(1, tempItems);
            } else {
                // Partial temp cleaning passes each checked row index to setStage. Rows are always
                // the four built by collectTempFiles in fixed order, so with rows 1 and 3 checked
                // it calls setStage(1) and setStage(3) and then rebuilds.
                boolean changed = false;
                for (int i = 0; i < ((List) childLists.get(1)).size(); i++) {
                    if (((CleanItem) ((Map) ((List) childLists.get(1)).get(i)).get("temp")).isChecked()) {
                        junkScanner.setStage(i);
                        changed = true;
                    }
                }
                if (changed) {
                    tempItems.clear();
                    collectTempFiles();
                    childLists.set(1, tempItems);
                }
            }
            if (adapter.groupChecked[2]) {
                adapter.groupChecked[2] = false;
                // Whole apk group: every listed apk that is still a regular file is deleted, with
                // null entries skipped.
                List<ApkInfo> apkFiles = junkScanner.getApkFiles();
                if (apkFiles != null) {
                    for (ApkInfo apk : apkFiles) {
                        if (apk != null) {
                            File file = new File(apk.getApkPath());
                            if (file.isFile()) {
                                lastDeletedName = file.getName();
                                file.delete();
                            }
                        }
                    }
                }
                // After deletion the apk rows and group size are rebuilt from whatever getApkFiles
                // now returns.
                junkScanner.setStage(5);
                apkItems.clear();
                collectApkFiles();
                childLists.set(2, apkItems);
            } else {
                List<ApkInfo> apkFiles2 = junkScanner.getApkFiles();
                List<ApkInfo> removedApks = new ArrayList();
                boolean changeApks = false;
                for (int i2 = 0; i2 < ((List) childLists.get(2)).size(); i2++) {
                    // Row i2 is read as index i2 into getApkFiles. The bounds and null checks skip
                    // rows with no matching entry.
                    if (((CleanItem) ((Map) ((List) childLists.get(2)).get(i2)).get("apk")).isChecked() && i2 < apkFiles2.size() && apkFiles2.get(i2) != null) {
                        File file = new File(apkFiles2.get(i2).getApkPath());
                        lastDeletedName = file.getName();
                        file.delete();
                        removedApks.add(apkFiles2.get(i2));
                        changeApks = true;
                    }
                }
                // Entries are removed after the loop, so the indices used inside the loop keep
                // matching the rows.
                apkFiles2.removeAll(removedApks);
                if (changeApks) {
                    apkItems.clear();
                    collectApkFiles();
                    childLists.set(2, apkItems);
                }
            }
            // The big file list is rebuilt whenever the whole group was cleaned
            boolean changeBigs = true;
            if (adapter.groupChecked[3]) {
                adapter.groupChecked[3] = false;
                junkScanner.setStage(4);
            } else {
                List<File> removedFiles = new ArrayList();
                changeBigs = false;
                for (int i3 = 0; i3 < ((List) childLists.get(3)).size(); i3++) {
                    // collectBigFiles sorted bigFiles before building the rows, so row i3 and
                    // bigFiles.get(i3) refer to the same file.
                    if (((CleanItem) ((Map) ((List) childLists.get(3)).get(i3)).get("big")).isChecked() && i3 < junkScanner.bigFiles.size() && junkScanner.bigFiles.get(i3) != null) {
                        File bigFile = new File(junkScanner.bigFiles.get(i3).getPath());
                        if (bigFile.exists()) {
                            lastDeletedName = bigFile.getName();
                            bigFile.delete();
                        }
                        removedFiles.add(junkScanner.bigFiles.get(i3));
                        changeBigs = true;
                    }
                }
                // Removed after the loop for the same index reason as the apk list.
                junkScanner.bigFiles.removeAll(removedFiles);
            }
            if (changeBigs) {
                bigFileItems.clear();
                collectBigFiles();
                childLists.set(3, bigFileItems);
            }
            // Counts whole app groups dropped, used to shrink groupChecked below.
            int removedGroups = 0;
            removedChildLists.clear();
            otherAppGroups.clear();
            // Groups from index 4 on hold the caches of other apps
            for (int i4 = 4; i4 < adapter.groupChecked.length; i4++) {
                List<Map<String, CleanItem>> removedPkgs;
                // Whole app group: each listed path that still exists is deleted recursively, and
                // the group and its rows are queued for removal. Removing them inside the loop
                // would shift the later indices against groupChecked.
                if (i4 < adapter.groupChecked.length && adapter.groupChecked[i4]) {
                    if (i4 < childLists.size() && i4 < groups.size()) {
                        removedChildLists.add(childLists.get(i4));
                        otherAppGroups.add(groups.get(i4));
                        List<Map<String, CleanItem>> cleanItems = childLists.get(i4);
                        if (cleanItems != null) {
                            for (Map<String, CleanItem> cleanMap : cleanItems) {
                                File targetFile = new File(externalRoot + cleanMap.get("otherCache").getOtherCacheEntry().getPath());
                                if (targetFile.exists()) {
                                    fileUtil.deleteRecursive(targetFile);
                                    lastDeletedName = cleanMap.get("otherCache").getOtherCacheEntry().getLabel();
                                    // otherCacheSize is reduced only for entries whose path still
                                    // existed.
                                    otherCacheSize -= cleanMap.get("otherCache").getOtherCacheEntry().getSize();
                                }
                            }
                        }
                        removedGroups++;
                    }
                } else {
                    removedPkgs = new ArrayList();
                    if (i4 < childLists.size() && i4 < groups.size()) {

                        // The group size is reread on every row and written back, so decrements
                        // add up. Example: a 500-byte group with checked rows of 200 and 100 ends
                        // at 300 after the first row and 200 after the second.
                        for (int i5 = 0; i5 < ((List) childLists.get(i4)).size(); i5++) {
                            long pkgCacheSize = ((GroupInfo) ((Map) groups.get(i4)).get("group")).size;
                            if (((CleanItem) ((Map) ((List) childLists.get(i4)).get(i5)).get("otherCache")).isChecked()) {
                                File file = new File(externalRoot + ((CleanItem) ((Map) ((List) childLists.get(i4)).get(i5)).get("otherCache")).getOtherCacheEntry().getPath());
                                fileUtil.deleteRecursive(file);
                                lastDeletedName = ((CleanItem) ((Map) ((List) childLists.get(i4)).get(i5)).get("otherCache")).getOtherCacheEntry().getPackageName();
                                pkgCacheSize -= ((CleanItem) ((Map) ((List) childLists.get(i4)).get(i5)).get("otherCache")).getOtherCacheEntry().getSize();
                                otherCacheSize -= ((CleanItem) ((Map) ((List) childLists.get(i4)).get(i5)).get("otherCache")).getOtherCacheEntry().getSize();
                                removedPkgs.add((Map) ((List) childLists.get(i4)).get(i5));
                            }
                            ((GroupInfo) ((Map) groups.get(i4)).get("group")).size = pkgCacheSize;
                        }
                        ((List) childLists.get(i4)).removeAll(removedPkgs);
                    }
                }
            }
            // groups and childLists lose the same entries so they stay parallel; the new
            // groupChecked is shorter by the number removed, and all its flags are false.
            groups.removeAll(otherAppGroups);
            childLists.removeAll(removedChildLists);
            adapter.groupChecked = new boolean[(adapter.groupChecked.length - removedGroups)];
            // cleanedSize is added to the running total here; onPostExecute resets it after
            // showing it.
            totalCleaned += cleanedSize;
            return null;
        }

        protected final void onPostExecute(Object obj) {
            Void aVoid = (Void) obj;
            // The result screen opens only while the fragment is attached, because getContext and
            // startActivity need a host.
            if (isAdded()) {
                Intent intent = new Intent(getContext(), CleanJunkResultActivity.class);
                intent.putExtra("Cleaned", SizeFormatter.formatSize(cleanedSize));
                startActivity(intent);
            }
            cleanedSize = 0;
            cleaning = false;
            // Stores a flag in the "Scan_Trash" preferences that a clean has finished.
            prefsEditor.putBoolean("trash_state", true);
            prefsEditor.apply();
            // The adapter gets the rebuilt child lists before the list is shown and the button
            // re-enabled.
            adapter.setChildren(childLists);
            adapter.notifyDataSetChanged();
            expandableList.setVisibility(View.VISIBLE);
            cleanButton.setClickable(true);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posted through uiHandler; onDestroy removes any pending copy.
     */
    Runnable refreshRunnable = new TrashInfoUpdater(this);

    Timer refreshTimer;
    TimerTask refreshTimerTask;

    Timer scanTimer;
    Runnable scanRunnable = new TrashSizeUpdater(this);
    private TimerTask scanTimerTask;
    ScanTask scanTask;

    /**
     * Header data for one group; size is in bytes and is rewritten by the collect methods and
     * CleanTask.
     */
    public final class GroupInfo {
        public Drawable icon;
        public String title;
        public long size;

        public GroupInfo(String title, long size, Drawable icon) {
            this.title = title;
            this.size = size;
            this.icon = icon;
        }
    }

    /**
     * Builds and shows a custom confirm dialog that states how many files are selected. The
     * confirm listener takes the dialog so it can act on it.
     */
    final void showCleanConfirmDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.l, null);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView confirmButton = (TextView) view.findViewById(R.id.I);
        TextView cancelButton = (TextView) view.findViewById(R.id.H);
        TextView messageText = (TextView) view.findViewById(R.id.J);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.h);
            window.setGravity(Gravity.CENTER);
            window.setContentView(view);
            WindowManager.LayoutParams attributes = window.getAttributes();
            double screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Dialog width is 88% of the screen width, truncated: a 1080-pixel screen gives (int)
            // 950.4 = 950.
            attributes.width = (int) (screenWidth * 0.88);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // Count the checked temp, apk and big file entries
        int selectedCount = 0;
        for (int i = 0; i < tempItems.size(); i++) {
            Map<String, CleanItem> map = tempItems.get(i);
            for (String key : map.keySet()) {
                if (map.get(key).isChecked()) {
                    selectedCount++;
                }
            }
        }
        for (int i = 0; i < apkItems.size(); i++) {
            Map<String, CleanItem> map = apkItems.get(i);
            for (String key : map.keySet()) {
                if (map.get(key).isChecked()) {
                    selectedCount++;
                }
            }
        }
        for (int i = 0; i < bigFileItems.size(); i++) {
            Map<String, CleanItem> map = bigFileItems.get(i);
            for (String key : map.keySet()) {
                if (map.get(key).isChecked()) {
                    selectedCount++;
                }
            }
        }
        String message = "Once cleaned, the selected <font color='#F86262'>" + selectedCount
                + " files</font> can't be recovered, or need download again, confirm to clean?";
        // The language code "zh" selects the built-in alternate text; any other language shows the
        // English message. Both forms insert selectedCount.
        messageText.setText(Html.fromHtml(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")
                ? "\u4e00\u65e6\u5220\u9664\uff0c\u9009\u62e9\u7684<font color='#F86262'>" + selectedCount
                + "</font>\u4e2a\u6587\u4ef6\u5c06\u65e0\u6cd5\u6062\u590d\u6216\u9700\u8981\u91cd\u65b0\u4e0b\u8f7d\uff0c\u786e\u8ba4\u5220\u9664\uff1f"
                : message));
        confirmButton.setOnClickListener(new ConfirmCleanListener(this, dialog));
        cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
    }

    final void collectBigFiles() {
        // Resets the total and appends rows to bigFileItems, so callers clear that list first.
        bigFileSize = 0;

        try {
            // A failing sort is ignored and the list keeps its current order.
            Collections.sort(junkScanner.bigFiles, new FileSizeComparator(this));
        } catch (Exception ignored) {
        }
        for (File bigFile : junkScanner.bigFiles) {
            CleanItem cleanItem = new CleanItem();
            cleanItem.setPath(bigFile.getAbsolutePath());
            // Timestamp formatted in the default locale; the leading spaces are part of the
            // summary text.
            cleanItem.setSummary(new SimpleDateFormat("  yyyy/MM/dd   HH:mm:ss").format(new Date(bigFile.lastModified())));
            cleanItem.setName(bigFile.getName());
            cleanItem.setSize(bigFile.length());
            bigFileSize += bigFile.length();
            Map<String, CleanItem> big = new HashMap<>();
            big.put("big", cleanItem);
            bigFileItems.add(big);
        }
        groups.get(3).get("group").size = bigFileSize;
    }

    final void collectApkFiles() {
        // Entries that are null are skipped. The size is also written after the loop, so an empty
        // list leaves group 2 at zero.
        apkSize = 0;
        for (ApkInfo apkFile : junkScanner.getApkFiles()) {
            CleanItem apk = new CleanItem();
            if (apkFile != null) {
                apk.setApkInfo(apkFile);
                Map<String, CleanItem> apkItem = new HashMap<>();
                apkItem.put("apk", apk);
                apkItems.add(apkItem);
                apkSize += apkFile.getSize();
                groups.get(2).get("group").size = apkSize;
            }
        }
        groups.get(2).get("group").size = apkSize;
    }

    final void collectTempFiles() {
        // Returns with nothing added when the fragment is not attached, since getResources needs a
        // host.
        if (getActivity() == null) {
            return;
        }
        // Four rows in fixed order; their positions 0 to 3 are the indices CleanTask passes to
        // setStage.
        CleanItem tempA = new CleanItem();
        tempA.setName(getResources().getString(R.string.E));
        tempA.setCount(junkScanner.countA);
        tempA.setSize(junkScanner.sizeA);
        Map<String, CleanItem> tA = new HashMap<>();
        tA.put("temp", tempA);
        tempItems.add(tA);
        CleanItem tempB = new CleanItem();
        tempB.setName(getResources().getString(R.string.A));
        tempB.setCount(junkScanner.countB);
        tempB.setSize(junkScanner.sizeB);
        Map<String, CleanItem> tB = new HashMap<>();
        tB.put("temp", tempB);
        tempItems.add(tB);
        CleanItem tempC = new CleanItem();
        tempC.setName(getResources().getString(R.string.X));
        tempC.setCount(junkScanner.countC);
        tempC.setSize(junkScanner.sizeC);
        Map<String, CleanItem> tC = new HashMap<>();
        tC.put("temp", tempC);
        tempItems.add(tC);
        CleanItem tempD = new CleanItem();
        tempD.setName(getResources().getString(R.string.at));
        tempD.setCount(junkScanner.countD);
        tempD.setSize(junkScanner.sizeD);
        Map<String, CleanItem> tD = new HashMap<>();
        tD.put("temp", tempD);
        tempItems.add(tD);

        // The group total is the sum of the four sizes, for example 10 + 20 + 30 + 40 = 100 bytes.
        tempSize = (junkScanner.sizeA + junkScanner.sizeB) + (junkScanner.sizeC + junkScanner.sizeD);
        groups.get(1).get("group").size = tempSize;
    }

    // Reads known cache paths of other apps and groups the existing ones by installed app
    final void getCursorData() throws IOException {
        Cursor cursor = AppCachePathDatabase.query(getActivity().getContentResolver());
        if (cursor != null) {
            // Each row is read only after moveToNext confirms it exists, so an empty cursor
            // adds nothing.
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(3);
                // Column 1 holds the label when the country is CN, otherwise column 2.
                String label = cursor.getString(isChinaLocale ? 1 : 2);
                String path = cursor.getString(4);
                // The stored path is appended as text to the storage root, so it must carry its
                // own leading separator.
                File file = new File(externalRoot + path);
                long size;
                if (file.exists()) {
                    if (file.isDirectory()) {
                        size = fileUtil.computeDirSize(file);
                    } else if (file.isFile()) {
                        if (file.exists()) {
                            FileInputStream stream = new FileInputStream(file);
                            // For a plain file, the byte count is taken from available() on a
                            // freshly opened stream.
                            size = stream.available();
                            stream.close();
                        } else {
                            file.createNewFile();
                            size = 0;
                        }
                    } else {
                        size = 0;
                    }
                } else {
                    size = 0;
                }
                // Entries with no size are dropped and never reach a group.
                if (size != 0) {
                    OtherCacheEntry entry = new OtherCacheEntry(label, packageName, path, size);
                    otherCacheFiles.add(entry);
                }
            }
            cursor.close();
        }
        Collections.sort(otherCacheFiles, new OtherCacheComparator(this));
        // Loaded on the first call only; later calls and instances reuse the static list.
        if (installedApps == null) {
            installedApps = getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        }
        for (ApplicationInfo info : installedApps) {
            // After initAdapter sets this false, a call only sorts the files and sends message 4.
            if (includeOtherCache) {
                List<Map<String, CleanItem>> children = new ArrayList<>();
                long appCacheSize = 0;
                for (OtherCacheEntry entry : otherCacheFiles) {
                    // An entry joins this app's group only when the package matches and its path
                    // still exists at this point.
                    if (info.packageName.equals(entry.getPackageName()) && new File(externalRoot + entry.getPath()).exists()) {
                        Map<String, CleanItem> map = new HashMap<>();
                        map.put("otherCache", new CleanItem(entry));
                        children.add(map);
                        appCacheSize += entry.getSize();
                        otherCacheSize += entry.getSize();
                    }
                }
                if (!children.isEmpty()) {
                    Map<String, GroupInfo> group = new HashMap<>();
                    group.put("group",
                            new GroupInfo(info.loadLabel(getActivity().getPackageManager()).toString(), appCacheSize,
                                    info.loadIcon(getActivity().getPackageManager())));
                    otherAppGroups.add(group);
                    otherAppChildren.add(children);
                    currentAppName = info.loadLabel(getActivity().getPackageManager()).toString();
                }
            }
        }
        // initAdapter appends both lists by index, pairing groups[4 + k] with childLists[4 + k].
        Collections.sort(otherAppGroups, new OtherAppGroupComparator(this));
        Collections.sort(otherAppChildren, new OtherAppChildrenComparator(this));
        // Message 4 is the last of the four signals UiHandler waits for before building the
        // adapter.
        Message message = uiHandler.obtainMessage();
        message.what = 4;
        uiHandler.sendMessage(message);
        new StringBuilder("getCursorData: done  mCopyOtherAppCacheGroup.size()=").append(otherAppGroups.size());
    }

    /**
     * Latches each message code. The four codes can arrive in any order, and the adapter is built
     * on whichever one completes the set.
     */
    public final class UiHandler extends Handler {
        private boolean[] messageFlags = new boolean[4];

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                this.messageFlags[0] = true;
            } else if (msg.what == 2) {
                this.messageFlags[1] = true;
            } else if (msg.what == 3) {
                this.messageFlags[2] = true;
            } else if (msg.what == 4) {
                this.messageFlags[3] = true;
            }

            // Rows 0 to 2 of the progress list switch from spinner to check once their code has
            // arrived; code 4 marks no row.
            if (this.messageFlags[0]) {
                groupAdapter.checked[0] = true;
            }
            if (this.messageFlags[1]) {
                groupAdapter.checked[1] = true;
            }
            if (this.messageFlags[2]) {
                groupAdapter.checked[2] = true;
            }
            if (this.messageFlags[0] && this.messageFlags[1] && this.messageFlags[2] && this.messageFlags[3]) {
                cleanButton.setText(getResources().getString(R.string.s));

                // The null check makes sure a repeated message after completion never builds a
                // second adapter.
                if (adapter == null) {
                    initAdapter();
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Builds the result list from what the scans found: the four fixed groups, then one group per other app
     * with cache. From here on no more other-app groups are collected.
     */
    final void initAdapter() {
        // Clearing this stops getCursorData from adding more app groups after the list exists.
        includeOtherCache = false;

        for (AppEntry aCacheSize : cachePackages) {
            CleanItem cleanItem = new CleanItem();
            cleanItem.setAppEntry(aCacheSize);
            Map<String, CleanItem> cache = new HashMap<>();
            cache.put("cache", cleanItem);
            cacheItems.add(cache);
        }

        collectTempFiles();
        collectApkFiles();
        collectBigFiles();
        // The order of these adds must match groups 0 to 3, since every other method indexes both
        // lists by the same position.
        childLists.add(cacheItems);
        childLists.add(tempItems);
        childLists.add(apkItems);
        childLists.add(bigFileItems);

        groups.get(0).get("group").size = cacheSize;
        groups.get(1).get("group").size = tempSize;
        groups.get(2).get("group").size = apkSize;
        groups.get(3).get("group").size = bigFileSize;
        // App groups and their rows are appended in matching order, starting at index 4.
        for (Map<String, GroupInfo> otherApp : otherAppGroups) {
            groups.add(otherApp);
        }
        for (List<Map<String, CleanItem>> otherChild : otherAppChildren) {
            childLists.add(otherChild);
        }
        adapter = new CleanupListAdapter(getActivity(), groups, childLists);
        expandableList.setGroupIndicator(null);
        expandableList.setAdapter(adapter);
        // A refresh task starts at once and repeats every 50 ms, and the scan progress timer is
        // stopped.
        refreshTimer = new Timer();
        refreshTimerTask = new RefreshTimerTask(JunkScanFragment.this);
        refreshTimer.schedule(refreshTimerTask, 0, 50);
        scanTimer.cancel();

        scanningText.setVisibility(View.GONE);
        doneText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    final void enableButtons() {
        cleanButton.setEnabled(true);
    }

    /**
     * Adapter for the progress list shown while scanning; a checked flag swaps that row's spinner
     * for a check icon.
     */
    final class GroupAdapter extends BaseAdapter {
        public boolean[] checked;
        ViewHolder holder;
        private List<Map<String, GroupInfo>> groupsRef;
        private LayoutInflater inflater;

        public GroupAdapter(Context context, List<Map<String, GroupInfo>> groups) {
            this.groupsRef = groups;
            this.inflater = LayoutInflater.from(context);
            // Sized once to the number of groups given at construction.
            this.checked = new boolean[groups.size()];
        }

        public final void setGroups(List<Map<String, GroupInfo>> groups) {
            this.groupsRef = groups;
        }

        public final int getCount() {
            return this.groupsRef.size();
        }

        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return 0;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A new row stores its views in a holder kept in the tag; a recycled row reads the
            // holder back instead of looking the views up again.
            if (convertView == null) {
                this.holder = new ViewHolder();
                view = this.inflater.inflate(R.layout.h, null);
                this.holder.title = view.findViewById(R.id.bs);
                this.holder.progressBar = view.findViewById(R.id.aR);
                this.holder.checkIcon = view.findViewById(R.id.av);
                this.holder.iconView = view.findViewById(R.id.ay);
                this.holder.container = view.findViewById(R.id.aU);
                view.setTag(this.holder);
            } else {
                view = convertView;
                this.holder = (ViewHolder) view.getTag();
            }
            // On API 23 and up, the container of row 0 is hidden.
            if (Build.VERSION.SDK_INT >= 23 && position == 0) {
                this.holder.container.setVisibility(View.GONE);
            }
            this.holder.iconView.setBackgroundResource(groupIcons[position]);
            this.holder.title.setText(this.groupsRef.get(position).get("group").title);
            if (this.checked[position]) {
                this.holder.progressBar.setVisibility(View.GONE);
                this.holder.checkIcon.setVisibility(View.VISIBLE);
            }
            return view;
        }

        private final class ViewHolder {
            public TextView title;
            public ProgressBar progressBar;
            public ImageView checkIcon;
            public ImageView iconView;
            public RelativeLayout container;

            private ViewHolder() {
            }
        }
    }

    /**
     * A call made while sorting is true returns without sorting. The sort itself holds the list's
     * lock, so it cannot overlap with another block that locks the same list.
     */
    public final void sortCachePackages() {
        if (!this.sorting) {
            this.sorting = true;
            synchronized (this.cachePackages) {
                Collections.sort(this.cachePackages, new CachePackageComparator(this));
            }
            this.sorting = false;
        }
    }

    @Override
    public final void onAppsLoaded(List<AppEntry> apps) {

        this.cachePackages.clear();
        this.cachePackages.addAll(apps);
        this.sortCachePackages();

        Message msg = uiHandler.obtainMessage();
        msg.what = 1;
        uiHandler.sendMessage(msg);

    }

    @Override
    public final void onCacheReset() {
        childLists.get(0).clear();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the notification service in a static field of NotificationHelper.
        NotificationHelper.manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * True while CleanTask is running in the background.
     */
    boolean cleaning = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.w, viewGroup, false);
        // If the index exception is thrown, storageInfo keeps its earlier static value, or null.
        try {
            storageInfo = storageHelper.getStorageInfo();
        } catch (ArrayIndexOutOfBoundsException ex) {

        }

        prefs = getContext().getSharedPreferences("Scan_Trash", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        junkScanner = new JunkScanner(getActivity());

        cleanButton = inflate.findViewById(R.id.B);
        cleanButton.setClickable(false);
        listView = inflate.findViewById(R.id.p);
        expandableList = inflate.findViewById(R.id.W);
        summaryText = inflate.findViewById(R.id.c);
        detailText = inflate.findViewById(R.id.d);
        doneText = inflate.findViewById(R.id.aZ);
        doneText.setText(getResources().getString(R.string.ad));
        cleanedSize = 0;
        cacheSize = 0;
        otherCacheSize = 0;
        apkSize = 0;
        tempSize = 0;
        bigFileSize = 0;
        lastDeletedName = null;
        scanningText = inflate.findViewById(R.id.aW);
        fileUtil = new SizeFormatter();
        if ("CN".equals(Locale.getDefault().getCountry())) {
            isChinaLocale = true;
        }
        // Group order is fixed: 0 cache, 1 temp, 2 apk, 3 big files. The collect methods and
        // CleanTask index groups by these positions.
        Map<String, GroupInfo> cacheMap = new HashMap<>();
        cacheMap.put("group", new GroupInfo(getResources().getString(R.string.af), 0, null));
        Map<String, GroupInfo> tempMap = new HashMap<>();
        tempMap.put("group", new GroupInfo(getResources().getString(R.string.ah), 0, null));
        Map<String, GroupInfo> apkMap = new HashMap<>();
        apkMap.put("group", new GroupInfo(getResources().getString(R.string.d), 0, null));
        Map<String, GroupInfo> bigFileMap = new HashMap<>();
        bigFileMap.put("group", new GroupInfo(getResources().getString(R.string.h), 0, null));
        groups.add(cacheMap);
        groups.add(tempMap);
        groups.add(apkMap);
        groups.add(bigFileMap);
        groupsCopy.addAll(groups);
        // A live thread from an earlier instance is interrupted and dropped before the new one is
        // stored, so only the newest is kept in ThreadHolder.
        if (ThreadHolder.thread != null) {
            if (ThreadHolder.thread.isAlive()) {
                ThreadHolder.thread.interrupt();
                ThreadHolder.thread = null;
            }
        }
        scanThread = new Thread(new CleanRunner(this));
        ThreadHolder.thread = scanThread;
        scanThread.start();
        rootPathLength = 0;
        // A secondary storage directory that differs from primary storage is preferred; otherwise
        // a custom path is used if it is a directory.
        if (storageInfo != null && storageInfo.getPath() != null && new File(storageInfo.getPath()).isDirectory()
                && !storageInfo.getPath().equals(Environment.getExternalStorageDirectory().toString())) {

            scanRoot = new File(storageInfo.getPath());
        } else if (PathHolder.customPath != null && new File(PathHolder.customPath).isDirectory()) {
            scanRoot = new File(PathHolder.customPath);

        }
        groupAdapter = new GroupAdapter(getActivity(), groupsCopy);
        listView.setAdapter(groupAdapter);
        if (!this.scanningText.isShown()) {
            this.scanningText.setVisibility(View.VISIBLE);
        }
        // Starts at once and repeats every 50 ms until initAdapter or onDestroy cancels it.
        scanTimerTask = new UpdateTimerTask(this);
        scanTimer = new Timer();
        scanTimer.schedule(scanTimerTask, 0, 50);


            packageSizeLoader = new PackageSizeLoader(getActivity().getPackageManager(), getContext());
            packageSizeLoader.setCallback(this);

        scanTask = new ScanTask();

        cleanButton.setOnClickListener(new CleanButtonListener(this));

        try {
            // A failure to start the scan is rethrown as an unchecked exception.
            scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception obj) {
            throw new RuntimeException("Package manager has died", obj);
        }
        // The flag is set before the loader's task starts; onDestroy clears it.
        packageSizeLoader.scanning = true;
        packageSizeLoader.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        // Clears both running flags before cancelling the tasks; cancel(true) interrupts the task
        // threads.
        this.packageSizeLoader.scanning = false;
        junkScanner.running = false;
        if (packageSizeLoader != null && packageSizeLoader.task.getStatus() == AsyncTask.Status.RUNNING) {
            packageSizeLoader.task.cancel(true);
        }
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }
        // Cancelling a Timer that is already cancelled has no effect, so this is fine even after
        // initAdapter.
        scanTimer.cancel();
        scanTimerTask.cancel();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
        }
        // Removes only pending posts of these exact Runnable objects from uiHandler.
        uiHandler.removeCallbacks(scanRunnable);
        uiHandler.removeCallbacks(refreshRunnable);
        super.onDestroy();
        Log.e("Tag", "onDestroy");
    }
}
