/*
 * Gives each thread one reusable Matrix, created as identity, with no reset between gets.
 */
package com.model.s.launcher.bitmapUtils;

import android.graphics.Matrix;

public final class ThreadLocalMatrix extends ThreadLocal<Matrix> {

    @Override
    protected final Matrix initialValue() {
        return new Matrix();
    }
}
