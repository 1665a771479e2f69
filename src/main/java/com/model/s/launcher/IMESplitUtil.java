// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;

public class IMESplitUtil {
    public static boolean isIMESplit(Context context) {
        throw new UnsupportedOperationException("scaffold");
    }
}
