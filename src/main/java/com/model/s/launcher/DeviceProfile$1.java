package com.model.s.launcher;

import android.graphics.PointF;

import java.util.Comparator;

final class DeviceProfile$1
    implements Comparator
{

    public final int compare(Object obj, Object obj1)
    {
        DeviceProfileQuery deviceprofilequery = (DeviceProfileQuery)obj;
        DeviceProfileQuery deviceprofilequery1 = (DeviceProfileQuery)obj1;
        // Orders queries by distance of their size from val$xy. The difference is truncated to
        // int, so distances less than 1 apart compare equal.
        return (int)(DeviceProfile.dist(val$xy, deviceprofilequery.dimens) - DeviceProfile.dist(val$xy, deviceprofilequery1.dimens));
    }

    final PointF val$xy;
    final DeviceProfile this$0;

    DeviceProfile$1(DeviceProfile profile, PointF pointf)
    {
        super();
        this$0 = profile;
        val$xy = pointf;
    }
}
