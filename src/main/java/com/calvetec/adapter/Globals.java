/*
 * Process-wide static state: the shared AppSettings instance and a text slot that starts as null.
 */
package com.calvetec.adapter;

import com.calvetec.util.AppSettings;

public final class Globals {
    public static AppSettings settings = AppSettings.getInstance();

    public static String sharedText = null;

}
