// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;

public class PrimeActivityShow {
    public static void start(Context context) {
        throw new UnsupportedOperationException("scaffold");
    }
}
