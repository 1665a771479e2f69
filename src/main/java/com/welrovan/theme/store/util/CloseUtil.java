package com.welrovan.theme.store.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams of the theme store.
 */
public final class CloseUtil {

    private CloseUtil() {
    }

    /** Closes the stream, if any, ignoring a failure to close it. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
