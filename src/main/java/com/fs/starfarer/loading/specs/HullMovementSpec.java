/*
 * Mutable movement figures for a hull: top speed, acceleration, deceleration, turn rate and turn
 * acceleration. Each is 0 until set, and only the top speed can be read back.
 */
package com.fs.starfarer.loading.specs;

public class HullMovementSpec {
	private float maxSpeed;
	private float acceleration;
	private float deceleration;
	private float maxTurnRate;
	private float turnAcceleration;

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	public void setDeceleration(float deceleration) {
		this.deceleration = deceleration;
	}

	public void setMaxTurnRate(float maxTurnRate) {
		this.maxTurnRate = maxTurnRate;
	}

	public void setTurnAcceleration(float turnAcceleration) {
		this.turnAcceleration = turnAcceleration;
	}
}
