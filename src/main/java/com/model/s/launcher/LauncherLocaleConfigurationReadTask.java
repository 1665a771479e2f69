/*
 * Reads the locale configuration off the main thread. doInBackground fills a new
 * LocaleConfiguration through the launcher. onPostExecute, on the UI thread, stores it in the
 * static Launcher.sLocaleConfiguration before calling checkForLocaleChange, so that check sees the
 * fresh values.
 */
package com.model.s.launcher;

import android.os.AsyncTask;

final class LauncherLocaleConfigurationReadTask extends AsyncTask {
    final Launcher launcher;

    LauncherLocaleConfigurationReadTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Launcher.LocaleConfiguration localeConfiguration = new Launcher.LocaleConfiguration();
        this.launcher.readConfiguration(localeConfiguration);
        return localeConfiguration;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Launcher.sLocaleConfiguration = (Launcher.LocaleConfiguration) result;
        this.launcher.checkForLocaleChange();
    }
}
