// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Activity;

public class FamilyFolderCloth {
    public FamilyFolderCloth(Activity activity, int clothStyle, int iconsStyle) {
        throw new UnsupportedOperationException("scaffold");
    }
}
