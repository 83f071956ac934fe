/*
 * An immutable description of a weapon as cargo: its id, display name and mount size.
 */
package com.fs.starfarer.loading.specs;

public class CargoWeaponSpec {

	/**
	 * Ordered small to large.
	 */
	public static enum WeaponSize {
		/**
		 * Declaration order gives ordinals 0 to 2, so compareTo ranks SMALL lowest and LARGE
		 * highest.
		 */
		SMALL,
		MEDIUM,
		LARGE,
	}

	private final String id;
	private final String name;
	private final WeaponSize size;

	public CargoWeaponSpec(String id, String name, WeaponSize size) {
		this.id = id;
		this.name = name;
		this.size = size;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public WeaponSize getSize() {
		return size;
	}
}
