/*
 * Rebuilds a HotWordInfo from a Parcel by reading nine strings in a fixed order.
 */
package com.example.search.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HotWordInfoCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {

        HotWordInfo hotWordInfo = new HotWordInfo();

        // Parcel strings come back strictly in sequence, so this order must match the write order;
        // swapping two lines would swap those fields.
        hotWordInfo.setTitle(p.readString());
        hotWordInfo.setTitleLink(p.readString());
        hotWordInfo.setNewsTitle(p.readString());
        hotWordInfo.setNewsLink(p.readString());
        hotWordInfo.setNewsSource(p.readString());
        hotWordInfo.setNewsImage(p.readString());
        hotWordInfo.setNewsSummary(p.readString());
        hotWordInfo.setNewsId(p.readString());
        hotWordInfo.setNewsDate(p.readString());

        return hotWordInfo;
    }

    @Override
    public final Object[] newArray(int n) {
        return null;
    }
}
