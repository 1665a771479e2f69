package com.example.search.view;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

/**
 * Path shape that also supplies a convex outline from its triangle path, so shadows and clipping
 * follow the triangle.
 */
public final class TrianglePathShape extends PathShape {
  private Path path;

  private TrianglePathShape(Path path, float width, float height) {
    super(path, width, height);
    this.path = path;
  }

  /**
   * Create a path shape for a triangle
   * @param width triangle width
   * @param height triangle height
   * @param isUp True if the triangle's base is at the top and its apex at the bottom
   * @return PathShape for a triangle,
   */
  public static TrianglePathShape createTriangle(float width, float height, boolean isUp) {
    Path triangle = new Path();
    if (isUp) {
      triangle.moveTo(0, 0);
      // Example: width 20, height 10 gives the points (0,0), (10,10), (20,0).
      triangle.lineTo(width / 2, height);
      triangle.lineTo(width, 0);
    } else {
      triangle.moveTo(0, height);
      triangle.lineTo(width, height);
      triangle.lineTo(width / 2, 0);
    }
    triangle.close();
    return new TrianglePathShape(triangle, width, height);
  }

  @Override
  public final void getOutline(Outline outline) {
    outline.setConvexPath(path);
  }
}
