/*
 * Parcelable.Creator that rebuilds SwitchButton.SavedState objects from a Parcel and allocates
 * arrays of them for state restore.
 */
package com.welrovan.sidebar.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SwitchButton.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SwitchButton.SavedState[size];
    }
}
