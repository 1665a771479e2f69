package com.model.s.launcher;

final class AppsCustomizeTabHostClosure14 implements Runnable {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostClosure14(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void run() {
		// 4 is View.INVISIBLE, so the dismiss button keeps its layout slot.
		this.host.mDismissButtonView.setVisibility(4);
	}
}
