package com.b.a;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK the app reports to: a MobclickAgent-shaped agent whose names were shortened to
 * com.b.a.c_2. a(Context) = onPause, b(Context) = onResume, c(Context) = onKillProcess, b(Context, String) and
 * a(Context, String, Map) = onEvent, d(Context, String) = reportError. It keeps the sessions, events and errors it is
 * given in memory and sends nothing anywhere.
 */
public final class c_2 {
    /** Screens resumed and not yet paused: class name to the time it was resumed. */
    public static final Map<String, Long> openSessions = new HashMap<>();
    /** Ended sessions, "class name, milliseconds shown", oldest first. */
    public static final List<String> sessions = new ArrayList<>();
    /** Events, "id" or "id {key=value, ...}", oldest first. */
    public static final List<String> events = new ArrayList<>();
    public static final List<String> errors = new ArrayList<>();

    private c_2() {
    }

    public static synchronized void b(Context context) {
        openSessions.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void a(Context context) {
        Long start = openSessions.remove(context.getClass().getName());
        if (start != null) {
            sessions.add(context.getClass().getName() + ", " + (SystemClock.elapsedRealtime() - start));
        }
    }

    /** The process is about to end: every open session ends now. */
    public static synchronized void c(Context context) {
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<String, Long> session : openSessions.entrySet()) {
            sessions.add(session.getKey() + ", " + (now - session.getValue()));
        }
        openSessions.clear();
    }

    public static synchronized void b(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void a(Context context, String eventId, Map<String, String> params) {
        events.add(eventId + " " + params);
    }

    public static synchronized void d(Context context, String error) {
        errors.add(error);
    }
}
