/*
 * Sorts AppItem entries for the app picker: membership in the activity's selectedPackages list
 * decides first, then a collator compares keys built from the trimmed package names.
 */
package com.welrovan.sidebar;

import java.text.Collator;
import java.util.Comparator;

import com.midelor.PinyinUtil;

// Selected apps come first; the rest are ordered by name, non-Latin names by their initials.
final class SelectedFirstComparator implements Comparator {
    Collator c;
    final ChooseAppsActivity activity;
    SelectedFirstComparator(ChooseAppsActivity activity) {
        this.activity = activity;
        c = Collator.getInstance();
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        int i = 0;
        int j = 0;
        AppItem ai = (AppItem)arg0;
        AppItem bi = (AppItem)arg1;
        // With a null or empty selection, or a null package name on either side, both flags stay 0
        // and only the key comparison runs.
        if (activity.selectedPackages != null && !activity.selectedPackages.isEmpty()) {
            if (ai.packageName != null && bi.packageName != null) {
                int tempA = activity.selectedPackages.indexOf(ai.packageName);
                int tempB = activity.selectedPackages.indexOf(bi.packageName);
                if (tempA >= 0) i = 1;
                if (tempB >= 0) j = 1;
            }
        }
        // Example: with selection ["b.app"], compare(a.x, b.app) returns 1, which places b.app
        // first. When both or neither entry is selected, the keys decide.
        if (i != 0 && j == 0) return -1;
        else if (j != 0 && i == 0) return 1;
        String al = "";
        String bl = "";
        String al1 = "";
        String bl1 = "";
        if(ai.packageName != null) {
            al1 = ai.packageName.toString().trim();
        }
        if(al1.length() != 0) {
            al = al1.substring(0, 1);
            // A name that starts with an ASCII letter is used whole as its key; otherwise
            // PinyinUtil supplies its initial form as the key.
            if (!al.matches("[a-zA-Z]+")) {
                al = PinyinUtil.getInstance().getInitial(al1);
            }
            else {
                al = al1;
            }
        }
        if(bi.packageName != null) {
            bl1 = bi.packageName.toString().trim();
        }
        if(bl1.length() != 0) {
            bl = bl1.substring(0, 1);
            if (!bl.matches("[a-zA-Z]+")) {
                bl = PinyinUtil.getInstance().getInitial(bl1);
            }
            else {
                bl = bl1;
            }
        }
        return c.compare(al, bl);
    }
}
