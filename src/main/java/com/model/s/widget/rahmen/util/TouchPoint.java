package com.model.s.widget.rahmen.util;

/**
 * Tracks one finger for MySurfaceView: current and previous positions, plus a flag set by the
 * first move.
 */
public final class TouchPoint {
	float x;
	float y;
	float prevX;
	float prevY;
	boolean moved = false;
	
	public TouchPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Euclidean distance between the current positions of two points.
	 */
	public static float distance(TouchPoint p1, TouchPoint p2) {
		float x1 = p1.x;
		float x2 = p2.x;
		float y1 = p1.y;
		float y2 = p2.y;
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
}
