/*
 * Reads the string stored under a key, in a private preferences file of the same name, or returns
 * null.
 */
package Utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefReader {

    public static String readPrefString(Context context, String key) {
        SharedPreferences sharedPrefreance = context.getSharedPreferences(key, 0);
        String prefValue = sharedPrefreance.getString(key, null);
        return prefValue;
    }
}
