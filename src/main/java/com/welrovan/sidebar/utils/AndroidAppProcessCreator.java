/*
 * Parcelable creator that hands both unparceling and array allocation straight to
 * AndroidAppProcess.CREATOR, so parcels written by that model read back as AndroidAppProcess
 * objects.
 */
package com.welrovan.sidebar.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

final class AndroidAppProcessCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return AndroidAppProcess.CREATOR.createFromParcel(parcel);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return AndroidAppProcess.CREATOR.newArray(n);
    }
}
