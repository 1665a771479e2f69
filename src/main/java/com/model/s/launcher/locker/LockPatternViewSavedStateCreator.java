/*
 * Parcelable creator for the pattern view's saved state: it rebuilds a SavedState through its
 * Parcel constructor and allocates typed SavedState arrays on request.
 */
package com.model.s.launcher.locker;

import android.os.Parcel;
import android.os.Parcelable;

final class LockPatternViewSavedStateCreator implements Parcelable.Creator<LockPatternView.SavedState>{
    LockPatternViewSavedStateCreator() {
    }

    @Override
    public final LockPatternView.SavedState[] newArray(int i) {
        return new LockPatternView.SavedState[i];
    }

    @Override
    public final LockPatternView.SavedState createFromParcel(Parcel parcel) {
        // The fields are read in whatever order the SavedState parcel constructor uses, which must
        // match the order they were written in.
        return new LockPatternView.SavedState(parcel);
    }
}
