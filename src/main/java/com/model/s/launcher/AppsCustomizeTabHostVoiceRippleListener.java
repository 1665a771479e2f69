/*
 * Starts voice input when the drawer's voice ripple finishes, but only if the host's context is a
 * Launcher; otherwise the tap does nothing.
 */
package com.model.s.launcher;

import com.example.search.view.RippleView;

final class AppsCustomizeTabHostVoiceRippleListener implements RippleView.OnRippleCompleteListener {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostVoiceRippleListener(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void onComplete() {
		if((this.host.mContext instanceof Launcher)) {
			((Launcher)this.host.mContext).startVoice();
		}
	}
}
