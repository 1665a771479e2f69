/*
 * Hands each thread one reusable Path, emptied on every get so earlier contours never carry over.
 */
package com.model.s.launcher.bitmapUtils;

import android.graphics.Path;

public final class ThreadLocalPath extends ThreadLocal<Path> {

    @Override
    public final Path get() {
        final Path path = super.get();
        path.reset();
        return path;
    }

    @Override
    protected final Path initialValue() {
        return new Path();
    }
}
