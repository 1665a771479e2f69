package com.model.s.launcher;

/**
 * Thread that writes the captured locale configuration to the launcher's file, off the
 * calling thread.
 */
final class LauncherLocaleConfigurationWriteThread extends Thread {
    final Launcher launcher;
    final Launcher.LocaleConfiguration localeConfiguration;

    LauncherLocaleConfigurationWriteThread(Launcher launcher, String name, Launcher.LocaleConfiguration localeConfiguration) {
        super(name);
        this.launcher = launcher;
        this.localeConfiguration = localeConfiguration;
    }

    public final void run() {
        // Runs on this named thread, not the thread that calls start.
        this.launcher.writeConfiguration(this.localeConfiguration);
    }
}
