package com.weather.widget.util;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams quietly. */
final class IoUtils {
    static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
