/*
 * Mutable armor rating and hitpoints for a hull. Both are 0 until their setters run.
 */
package com.fs.starfarer.loading.specs;

public class HullArmorSpec {
	private int armorRating;
	private int hitpoints;

	public void setArmorRating(int armorRating) {
		this.armorRating = armorRating;
	}

	public void setHitpoints(int hitpoints) {
		this.hitpoints = hitpoints;
	}
}
