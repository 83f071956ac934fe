package com.fs.starfarer.combat.ai;

import com.fs.starfarer.prototype.VectorMath;

import org.lwjgl.util.vector.Vector2f;

public class CollisionPredictor {

	/**
	 * How fast the distance between the two points shrinks: positive when closing, negative when
	 * opening.
	 */
	public static float getClosingSpeed(Vector2f p1, Vector2f v1, Vector2f p2, Vector2f v2) {
		Vector2f toOther = VectorMath.getUnitVector(VectorMath.getVector(p1, p2));
		Vector2f relativeVelocity = Vector2f.sub(v1, v2, null);
		return Vector2f.dot(relativeVelocity, toOther);
	}
}
