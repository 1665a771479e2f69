/*
 * Holds one width and height pair in dp with an associated value, also stored as the PointF
 * dimens. The fields are mutable, and dimens is not updated if they change afterwards.
 */
package com.model.s.launcher;

import android.graphics.PointF;

final class DeviceProfileQuery
{

    DeviceProfileQuery(float widthDps, float heightDps, float value)
    {
        this.widthDps = widthDps;
        this.heightDps = heightDps;
        this.value = value;
        dimens = new PointF(widthDps, heightDps);
    }

    float heightDps;
    PointF dimens;
    float value;
    float widthDps;
}
