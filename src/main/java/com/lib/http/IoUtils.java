package com.lib.http;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers in finally blocks, where a failure to close has nothing left to undo.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes the stream or reader if there is one; a failure to close is ignored. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
