// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;

public class AppsCustomizeCellLayoutNVertical extends AppsCustomizeCellLayout {
    public AppsCustomizeCellLayoutNVertical(Launcher launcher, AppsCustomizePagedView pagedView, String tabTag) {
        super(launcher, pagedView, tabTag);
        throw new UnsupportedOperationException("scaffold");
    }

    // Real type: com.model.s.launcher.allapps.AllAppsRecyclerView (missing).
    public Object getAppsCustomizeVerticalContainer() {
        throw new UnsupportedOperationException("scaffold");
    }
}
