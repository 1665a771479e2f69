package com.model.s.launcher.otherappscreateshortcut;

import android.content.ComponentName;
import android.content.Intent;

import com.model.s.launcher.ItemInfo;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.util.ComponentKey;

/**
 * A deep shortcut another app pinned to the home screen: its app's package and the shortcut's id
 * (kept as the component's class name), of a user.
 */
public class ShortcutKey extends ComponentKey {

    /** The extra of a deep shortcut's intent that holds the shortcut's id. */
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    public ShortcutKey(String packageName, UserHandleCompat user, String id) {
        super(new ComponentName(packageName, id), user);
    }

    public String getId() {
        return componentName.getClassName();
    }

    /** The key of the deep shortcut the item starts. */
    public static ShortcutKey fromItemInfo(ItemInfo info) {
        Intent intent = info.getIntent();
        String id = intent == null ? null : intent.getStringExtra(EXTRA_SHORTCUT_ID);
        return new ShortcutKey(ItemInfo.getPackageName(intent), info.user, id == null ? "" : id);
    }
}
