package model;

import android.graphics.drawable.Drawable;

/**
 * One entry of the control center's settings lists: a music player (id = its package) or a
 * control (id = its ComponentName string).
 */
public class ControlCenterItem {
    private final String id;
    private final CharSequence title;
    private final Drawable icon;

    public ControlCenterItem(String id, CharSequence title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
