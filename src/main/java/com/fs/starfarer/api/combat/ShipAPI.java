/*
 * Hull size classes, from fighter up to capital ship.
 */
package com.fs.starfarer.api.combat;

public interface ShipAPI {
	public static enum HullSize {
		FIGHTER,
		FRIGATE,
		DESTROYER,
		CRUISER,
		CAPITAL_SHIP,
	}
}
