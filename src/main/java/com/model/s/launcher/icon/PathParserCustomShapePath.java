/*
 * Keeps a path-data string for a custom icon shape, returning it unchanged and parsing it with
 * androidx PathParser into a new Path on every getPath call.
 */
package com.model.s.launcher.icon;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

public final class PathParserCustomShapePath implements CustomShapePath {
    private final String pathString;

    PathParserCustomShapePath(String pathString) {
        this.pathString = pathString;
    }

    @Override
    public final String asPathString() {
        return this.pathString;
    }

    @Override
    public final Path getPath() {
        String pathString = this.pathString;
        Path path = new Path();
        PathParser.PathDataNode[] nodes = PathParser.createNodesFromPathData(pathString);
        // When the parser returns no node array the method returns null rather than the empty
        // Path, so callers must check for null.
        if (nodes != null) {
            PathParser.PathDataNode.nodesToPath(nodes, path);
        } else {
            path = null;
        }
        return path;
    }
}
