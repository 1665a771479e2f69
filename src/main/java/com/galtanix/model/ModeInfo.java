package com.galtanix.model;

/**
 * The battery as the charging lock screen shows it: its level in percent.
 */
public final class ModeInfo {
    public final int level;

    public ModeInfo(int level) {
        this.level = level;
    }
}
