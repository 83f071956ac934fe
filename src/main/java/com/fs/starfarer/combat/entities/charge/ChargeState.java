/*
 * Charge phases in cycle order: idle, charging up, active, charging down.
 */
package com.fs.starfarer.combat.entities.charge;

public enum ChargeState {
	IDLE,
	CHARGING_UP,
	ACTIVE,
	CHARGING_DOWN,
}
