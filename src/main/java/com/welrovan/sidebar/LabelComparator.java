/*
 * Sorts app entries by display name with a Collator for the default locale, created once per
 * comparator.
 */
package com.welrovan.sidebar;

import java.text.Collator;
import java.util.Comparator;

import com.calvetec.adapter.AppEntry;

final class LabelComparator implements Comparator {
	final CleanerActivity activity;
    private final Collator collator;
    
	LabelComparator(CleanerActivity cleanerActivity) {
    	activity = cleanerActivity;
        this.collator = Collator.getInstance();
    }
    
	@Override
	public final int compare(Object arg0, Object arg1) {
		AppEntry ai = (AppEntry)arg0;
		AppEntry bi = (AppEntry)arg1;
		// Collator ordering follows locale rules rather than raw character codes, so case and
		// accents sort as the locale expects.
		return this.collator.compare(ai.appName, bi.appName);
	}
}
