/*
 * Orders app entries by code size, largest first: for sizes 100 and 300 the result is 200, so the
 * 300 entry comes first.
 */
package com.welrovan.sidebar;

import java.util.Comparator;

import com.calvetec.adapter.AppEntry;

final class CodeSizeComparator implements Comparator {
	final CleanerActivity activity;
    
    CodeSizeComparator(CleanerActivity cleanerActivity) {
    	activity = cleanerActivity;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
    	return (int)(((AppEntry)obj1).codeSize - ((AppEntry)obj).codeSize);
    }	
}
