/*
 * Parcelable creator that rebuilds DraggableGridViewPager.SavedState from a parcel, and gives
 * typed empty arrays when several are read together.
 */
package com.model.s.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new DraggableGridViewPager.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new DraggableGridViewPager.SavedState[size];
    }
}
