/*
 * Declares a backup agent whose onCreate registers no helpers, leaving nothing backed up.
 */
package com.model.s.launcher;

import android.app.backup.BackupAgentHelper;

public class LauncherBackupAgentHelper extends BackupAgentHelper {

    public LauncherBackupAgentHelper() {
    }

    @Override
    public void onCreate() {
    }
}
