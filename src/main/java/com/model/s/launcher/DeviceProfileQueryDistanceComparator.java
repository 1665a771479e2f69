package com.model.s.launcher;

import android.graphics.PointF;

import java.util.Comparator;

final class DeviceProfileQueryDistanceComparator
    implements Comparator
{

    public final int compare(Object obj, Object obj1)
    {
        DeviceProfileQuery deviceprofilequery = (DeviceProfileQuery)obj;
        DeviceProfileQuery deviceprofilequery1 = (DeviceProfileQuery)obj1;
        // Orders queries by distance of their size from xy. The difference is truncated to
        // int, so distances less than 1 apart compare equal.
        return (int)(DeviceProfile.dist(xy, deviceprofilequery.dimens) - DeviceProfile.dist(xy, deviceprofilequery1.dimens));
    }

    final PointF xy;
    final DeviceProfile profile;

    DeviceProfileQueryDistanceComparator(DeviceProfile profile, PointF pointf)
    {
        super();
        this.profile = profile;
        xy = pointf;
    }
}
