package com.welrovan.sidebar.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds AndroidAppProcess entries from a Parcel, including typed
 * arrays.
 */
final class AndroidAppProcessCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new AndroidAppProcess(parcel);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new AndroidAppProcess[n];
    }
}
