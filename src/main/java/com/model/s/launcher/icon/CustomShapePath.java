/*
 * Contract for a shape that can produce an Android Path and a string form of itself.
 */
package com.model.s.launcher.icon;

import android.graphics.Path;

public interface CustomShapePath {
    public Path getPath();
    public String asPathString();
}
