// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Activity;

public class ShortcutActivity extends Activity {
}
