package com.model.s.launcher;

final class AppsCustomizeTabHostEditModeTabsAlphaRunnable implements Runnable {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostEditModeTabsAlphaRunnable(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void run() {
		// Tabs are hidden while the apps pane is in edit mode
		float alpha = 0f;
		// Tabs stay fully visible when there is no apps content yet; they are faded out only while
		// that content reports edit mode.
		if(((Launcher)this.host.mContext).mAppsCustomizeContent == null || !((Launcher)this.host.mContext).mAppsCustomizeContent.mIsEditMode) {
			alpha = 1f;
		}

		// Only alpha changes here, so the tabs keep their layout space and still receive touches
		// while hidden.
		this.host.mTabsContainer.setAlpha(alpha);
	}
}
