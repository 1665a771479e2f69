/*
 * Stores one float per sample index and tracks the lowest and highest value passed through record,
 * so callers can read the spread and count slots reaching a threshold.
 */
package com.model.s.launcher.icon;

final class EdgeProfile {
    float max;
    float min;
    float[] values;

    EdgeProfile(int size) {
        this.values = new float[size];
        this.min = 0.0f;
        this.max = 0.0f;
    }

    final float getRange() {
        return this.max - this.min;
    }

    /**
     * Counts every slot, including ones never passed through record, which hold zero or whatever a
     * caller wrote into values directly.
     */
    final int countAtLeast(float threshold) {
        int count = 0;
        for (int index = 0; index < this.values.length; index++) {
            if (this.values[index] >= threshold) {
                count++;
            }
        }
        return count;
    }

    final void record(int index, float value) {
        // The first recorded value initializes both bounds.
        if (this.min == 0.0f && this.max == 0.0f) {
            this.max = value;
            this.min = value;
        }
        if (value < this.min) {
            this.min = value;
        }
        if (value > this.max) {
            this.max = value;
        }
        this.values[index] = value;
    }
}
