/*
 * Cargo item kinds; their declaration order sets how stacks are grouped when cargo is sorted.
 */
package com.fs.starfarer.api.campaign;

public interface CargoAPI {
	public static enum CargoItemType {
		RESOURCES,
		WEAPONS,
	}
}
