/*
 * The shield types a ship may have, starting with none.
 */
package com.fs.starfarer.api.combat;

public interface ShieldAPI {
	public static enum ShieldType {
		NONE,
		FRONT,
		OMNI,
	}
}
