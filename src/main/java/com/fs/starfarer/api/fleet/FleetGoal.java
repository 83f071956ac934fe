/*
 * The goals a fleet may take; the fleet AI picks ATTACK or ESCAPE.
 */
package com.fs.starfarer.api.fleet;

public enum FleetGoal {
	ATTACK,
	DEFEND,
	ESCAPE,
}
