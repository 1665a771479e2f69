package com.model.s.launcher.icon;

import android.graphics.Path;

import com.model.s.launcher.util.PathUtils;

public final class PathParserCustomShapePath implements CustomShapePath {
    private final String pathString;

    PathParserCustomShapePath(String pathString) {
        this.pathString = pathString;
    }

    @Override
    public final String asPathString() {
        return this.pathString;
    }

    /**
     * Returns null when the path string cannot be parsed, rather than an empty path.
     */
    @Override
    public final Path getPath() {
        String pathString = this.pathString;
        Path path = new Path();
        PathUtils.PathDataNode[] nodes = PathUtils.createNodesFromPathData(pathString);
        if (nodes != null) {
            PathUtils.PathDataNode.nodesToPath(nodes, path);
        } else {
            path = null;
        }
        return path;
    }
}
