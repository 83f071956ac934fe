package com.fs.starfarer.prototype;

import org.lwjgl.util.vector.Vector2f;

public class VectorMath {

	public static float getDistance(Vector2f a, Vector2f b) {
		return Vector2f.sub(b, a, null).length();
	}

	/**
	 * The vector from one point to the other, to - from.
	 */
	public static Vector2f getVector(Vector2f from, Vector2f to) {
		return Vector2f.sub(to, from, null);
	}

	public static Vector2f getUnitVector(Vector2f v) {
		return normalise(new Vector2f(v));
	}

	/**
	 * Normalises v in place. A zero vector stays zero, where Vector2f.normalise would throw.
	 */
	public static Vector2f normalise(Vector2f v) {
		float length = v.length();
		if (length != 0) v.scale(1f / length);
		return v;
	}

	/**
	 * A new vector, v turned counter-clockwise by the given degrees.
	 */
	public static Vector2f rotate(Vector2f v, float degrees) {
		double rad = Math.toRadians(degrees);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		return new Vector2f(v.x * cos - v.y * sin, v.x * sin + v.y * cos);
	}
}
