/*
 * Maps a shape type to its adapter: 0 gives a circle, 1 gives a grid, and any other value gives
 * null, which callers must handle.
 */
package com.model.widget.freestyle.util;

import android.content.Context;

public final class ShapeStyleFactory  {

	public static ShapeView.ShapeAdapter createFreeStyleView(Context context, int shapeType) {
		switch (shapeType) {
			default:
				return null;
			case 0:
				return new CircleShapeAdapter(context);
			case 1:
				return new GridShapeAdapter(context);
		}
	}
}
