/*
 * Holds one global projection matrix that rendering code turns on with push and off with pop. Both
 * push and getProjection copy the matrix, so callers cannot change the stored value through their
 * own references. A second push overwrites the first rather than stacking.
 */
package net.mcreator.thedulling;

import org.joml.Matrix4f;

public final class SeamlessPortalProjectionOverride {
	private static boolean active = false;
	private static Matrix4f projection = new Matrix4f();

	private SeamlessPortalProjectionOverride() {
	}

	public static void push(Matrix4f matrix) {
		active = true;
		projection = new Matrix4f(matrix);
	}

	public static void pop() {
		active = false;
		projection.identity();
	}

	public static boolean isActive() {
		return active;
	}

	public static Matrix4f getProjection() {
		return new Matrix4f(projection);
	}
}
