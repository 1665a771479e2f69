/*
 * Callback interface with a single no-argument onAlarm method.
 */
package com.model.s.launcher;

interface OnAlarmListener {
    void onAlarm();
}
