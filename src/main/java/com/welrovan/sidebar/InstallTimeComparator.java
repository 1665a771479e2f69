package com.welrovan.sidebar;

import java.util.Comparator;

import com.calvetec.adapter.AppEntry;

final class InstallTimeComparator implements Comparator {
	final CleanerActivity activity;
    
    InstallTimeComparator(CleanerActivity cleanerActivity) {
    	activity = cleanerActivity;
    }

    private static int compareByInstallTime(AppEntry app1, AppEntry app2) {
    	try {
    		// Sorts newest first. Any exception, including a null lastModified, makes the two
    		// entries compare as equal.
    		return app2.lastModified.compareTo(app1.lastModified);
    	}
    	catch(Exception e){ }
    	return 0;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
    	return compareByInstallTime((AppEntry)obj, (AppEntry)obj1);
    }
}
