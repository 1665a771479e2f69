package com.model.s.launcher.util;

import java.io.Closeable;

/**
 * Closes streams and readers in finally blocks, where a failure to close must not replace the
 * result or the exception already on its way out.
 */
public final class IOUtil {

    public static void close(Closeable closeable) {
        // A null is what a stream that never opened leaves behind; it is skipped.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}
