package com.analytics.tracker;

import android.content.Context;
import android.util.Log;

import com.b.a.c_2;

import java.util.Map;

/**
 * The app's front to its analytics SDK (c_2): screens report their sessions, features their events, failures their
 * errors. Callers name the same call in several ways; each group of names below hands on to one SDK call.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /** A screen comes to the front (called from onResume). */
    public static void onResume(Context context) {
        c_2.b(context);
    }

    public static void trackResume(Context context) {
        onResume(context);
    }

    public static void resumeSession(Context context) {
        onResume(context);
    }

    public static void onPageStart(Context context) {
        onResume(context);
    }

    /** A screen leaves the front (called from onPause). */
    public static void onPause(Context context) {
        c_2.a(context);
    }

    public static void trackPause(Context context) {
        onPause(context);
    }

    public static void pauseSession(Context context) {
        onPause(context);
    }

    public static void onPageEnd(Context context) {
        onPause(context);
    }

    public static void logEvent(Context context, String eventId) {
        c_2.b(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        logEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId) {
        logEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId, Map<String, String> params) {
        c_2.a(context, eventId, params);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        logEvent(context, eventId, params);
    }

    public static void track(Context context, String eventId, Map<String, String> params) {
        logEvent(context, eventId, params);
    }

    public static void logEventWithParams(Context context, String eventId, Map<String, String> params) {
        logEvent(context, eventId, params);
    }

    public static void reportError(Context context, String error) {
        c_2.d(context, error);
    }

    public static void reportError(Context context, Throwable error) {
        reportError(context, Log.getStackTraceString(error));
    }

    public static void reportException(Context context, Throwable error) {
        reportError(context, error);
    }

    /**
     * The process is about to be killed: every caller calls Process.killProcess right after, to restart the launcher
     * or to leave, so the SDK ends its open sessions first. The other names below are callers' names for this call;
     * none of them restarts, clears or flushes anything itself.
     */
    public static void onKillProcess(Context context) {
        c_2.c(context);
    }

    public static void onProcessExit(Context context) {
        onKillProcess(context);
    }

    public static void onAppExit(Context context) {
        onKillProcess(context);
    }

    public static void beforeRestart(Context context) {
        onKillProcess(context);
    }

    public static void restartApplication(Context context) {
        onKillProcess(context);
    }

    public static void clearAppData(Context context) {
        onKillProcess(context);
    }

    public static void flush(Context context) {
        onKillProcess(context);
    }
}
