/*
 * Click handler for the voice button that starts voice input through the launcher's startVoice
 * method.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherVoiceButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherVoiceButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View view) {
        this.launcher.startVoice();
    }
}
