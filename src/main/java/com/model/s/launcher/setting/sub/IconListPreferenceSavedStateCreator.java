/*
 * Parcelable creator that rebuilds IconListPreference.SavedState from a parcel and allocates
 * arrays of it during state restore.
 */
package com.model.s.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListPreferenceSavedStateCreator implements Parcelable.Creator {
    IconListPreferenceSavedStateCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new IconListPreference.SavedState(parcel);
    }

    public final Object[] newArray(int size) {
        return new IconListPreference.SavedState[size];
    }
}
