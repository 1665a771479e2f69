package com.calvetec.data;

import java.io.Serializable;

/**
 * One battery mode as the mode list shows it: its id (the custom mode is -1004), name, description, icon and
 * settings. It travels to the mode editor as a Serializable extra.
 */
public final class ModeProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private String name;
    private final String description;
    private final int iconRes;
    private final ModeSettings settings;

    public ModeProfile(int id, String name, String description, int iconRes, ModeSettings settings) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconRes = iconRes;
        this.settings = settings;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ModeSettings getSettings() {
        return settings;
    }
}
