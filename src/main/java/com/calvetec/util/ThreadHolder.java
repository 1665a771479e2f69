package com.calvetec.util;

/**
 * The junk cleaner's running scan of other apps' caches, so a new cleaner screen can stop the one before.
 */
public final class ThreadHolder {
    public static Thread thread;

    private ThreadHolder() {
    }
}
