/*
 * Gives named SharedPreferences files a staged-write API. The set methods and remove2 only record
 * changes in one cached Editor per file, while the put methods record a change and then post a
 * commit. Commits run as Runnables on the prefs_thread HandlerThread, one after another in posting
 * order, so disk writes stay off the caller's thread. Reads go straight to the cached
 * SharedPreferences and return fixed or given defaults for missing keys.
 */
package com.midelor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches preferences and editors per file name; the editors map is concurrent, since commitAll
 * iterates it on prefs_thread, and the other maps are unsynchronized, so calls should come from
 * one thread.
 */
public final class PrefsManager {

    /**
     * Application context, so the singleton does not hold onto an Activity.
     */
    private Context context;
    private HandlerThread thread = new HandlerThread("prefs_thread");
    private HashMap<String, SharedPreferences> preferences = new HashMap<>();
    /**
     * Package-visible so CommitAllTask can iterate it. There is one editor per file name, created
     * on first use and kept afterwards, so staged edits accumulate across calls until a commit
     * runs.
     */
    ConcurrentHashMap<String, SharedPreferences.Editor> editors = new ConcurrentHashMap<>();
    private HashMap<String, Integer> writeCounts = new HashMap<>();
    private Handler handler;
    private static int threadCount = 5;
    private static PrefsManager instance;

    /**
     * The first call's context decides the application context used from then on; contexts passed
     * later are ignored.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    private PrefsManager(Context context) {
        this.context = context.getApplicationContext();
        // The thread must be started before getLooper, which waits for the looper to exist. The
        // handler then runs every posted commit on that thread.
        this.thread.start();
        this.handler = new PrefsHandler(this.thread.getLooper());
    }

    /**
     * Reuses the file's editor so staged changes from set, put and remove2 calls land in one
     * object. On first use it opens the SharedPreferences in private mode (0) and creates the
     * editor.
     */
    private SharedPreferences.Editor getEditor(String tag) {
        SharedPreferences.Editor editor = editors.get(tag);
        if (editor == null) {
            SharedPreferences prefs = preferences.get(tag);
            if (prefs == null) {
                prefs = context.getSharedPreferences(tag, 0);
                this.preferences.put(tag, prefs);
            }
            editor = prefs.edit();
            this.editors.put(tag, editor);
        }
        return editor;
    }

    /**
     * Dispatches on the boxed type; any other type, such as a Double, is ignored without error. A
     * Set is stored as a string set without checking its element types.
     */
    private static void putValue(SharedPreferences.Editor editor, String key, Object obj) {
        if ((obj instanceof Integer)) {
            editor.putInt(key, (Integer) obj);
        } else if ((obj instanceof String)) {
            editor.putString(key, (String) obj);
        } else if ((obj instanceof Long)) {
            editor.putLong(key, (Long) obj);
        } else if ((obj instanceof Float)) {
            editor.putFloat(key, (Float) obj);
        } else if ((obj instanceof Set)) {
            editor.putStringSet(key, (Set) obj);
        } else if ((obj instanceof Boolean)) {
            editor.putBoolean(key, (Boolean) obj);
        }
    }

    /**
     * Stages the value only. Nothing is saved until commit, commitAll or a later put call on the
     * same file posts a commit.
     */
    public final PrefsManager setInt(final String prefName, final String key, final int value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        putValue(editor, key, value);
        return this;
    }

    public final PrefsManager setLong(final String prefName, final String key, final long value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        putValue(editor, key, value);
        return this;
    }

    public final PrefsManager setFloat(final String prefName, final String key, final float value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        putValue(editor, key, value);
        return this;
    }

    /**
     * A null value matches none of putValue's instanceof checks, so nothing is staged.
     */
    public final PrefsManager setString(final String prefName, final String key, final String value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        putValue(editor, key, value);
        return this;
    }

    public final PrefsManager setBoolean(final String prefName, final String key, final boolean value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        putValue(editor, key, value);
        return this;
    }

    /**
     * Name of the app's default preference file: "com.example.app" gives
     * "com.example.app_preferences".
     */
    public static String getDefaultName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * Each put call posts its own commit, so ten puts to one file cause ten commits. Use the set
     * methods followed by one commit to batch writes.
     */
    public final void putFloat(String prefName, String key, float value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        this.writeCounts.put(prefName, Integer.valueOf(0));
        putValueAsync(editor, key, value);
    }

    public final void putInt(String prefName, String key, int value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        this.writeCounts.put(prefName, Integer.valueOf(0));
        putValueAsync(editor, key, value);
    }

    public final void putLong(String prefName, String key, long value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        this.writeCounts.put(prefName, Integer.valueOf(0));
        putValueAsync(editor, key, Long.valueOf(value));
    }

    public final void putStringSet(String prefName, String key, Set<String> value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        this.writeCounts.put(prefName, Integer.valueOf(0));
        putValueAsync(editor, key, value);
    }

    /**
     * A null value is not staged, but the commit is still posted.
     */
    public final void putString(String prefName, String key, String value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        this.writeCounts.put(prefName, Integer.valueOf(0));
        putValueAsync(editor, key, value);
    }

    public final void putBoolean(String prefName, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        this.writeCounts.put(prefName, Integer.valueOf(0));
        putValueAsync(editor, key, value);
    }

    // Writes the value and commits the editor on the prefs thread
    private void putValueAsync(SharedPreferences.Editor editor, String key, Object value) {
        if ((value instanceof Integer)) {
            editor.putInt(key, (Integer) value);
        } else if ((value instanceof String)) {
            editor.putString(key, (String) value);
        } else if ((value instanceof Long)) {
            editor.putLong(key, (Long) value);
        } else if ((value instanceof Float)) {
            editor.putFloat(key, (Float) value);
        } else if ((value instanceof Set)) {
            editor.putStringSet(key, (Set) value);
        } else if ((value instanceof Boolean)) {
            editor.putBoolean(key, (Boolean) value);
        }
        // Posting after the editor write means the commit sees this value, and commits run in
        // posting order on the single prefs thread.
        this.handler.post(new DeferredCommitTask(this, key, editor));
    }

    /**
     * Commits whatever is staged for this file. For a file not used before, it first creates an
     * empty editor.
     */
    public final void commit(String prefName) {
        SharedPreferences.Editor editor = getEditor(prefName);
        this.handler.post(new CommitTask(this, prefName, editor));
    }

    public final void commitAll() {
        // Iterates editors on prefs_thread; the concurrent map lets other threads add to it meanwhile.
        this.handler.post(new CommitAllTask(this));
    }

    /**
     * Reads only committed data, so a value staged by a set or put call appears only after its
     * commit has run on prefs_thread. Missing keys return 0.
     */
    public final int getInt(String prefName, String key) {
        SharedPreferences prefs = preferences.get(prefName);
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, 0);
            preferences.put(prefName, prefs);
        }
        return prefs.getInt(key, 0);
    }

    public final long getLong(String prefName, String key) {
        SharedPreferences prefs = preferences.get(prefName);
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, 0);
            this.preferences.put(prefName, prefs);
        }
        // Missing keys return -1, unlike getInt's 0.
        return prefs.getLong(key, -1L);
    }

    public final Set<String> getStringSet(String prefName, String key) {
        SharedPreferences prefs = preferences.get(prefName);
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, 0);
            this.preferences.put(prefName, prefs);
        }
        // Missing keys return a new empty HashSet rather than null.
        return prefs.getStringSet(key, new HashSet<>());
    }

    public final String getString(String prefName, String key, String defValue) {
        SharedPreferences prefs = preferences.get(prefName);
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, 0);
            this.preferences.put(prefName, prefs);
        }
        return prefs.getString(key, defValue);
    }

    public final boolean getBoolean(String prefName, String key, boolean defValue) {
        SharedPreferences prefs = preferences.get(prefName);
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, 0);
            this.preferences.put(prefName, prefs);
        }
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Stages the removal only, like the set methods; it takes effect at the next commit of this
     * file.
     */
    public final PrefsManager remove2(String prefName, String key) {
        SharedPreferences.Editor editor = getEditor(prefName);
        editor.remove(key);
        return this;
    }

    /**
     * Adds no message handling of its own. The manager only posts Runnables, which the Looper runs
     * directly without calling handleMessage.
     */
    private static final class PrefsHandler
            extends Handler {
        PrefsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }
}
