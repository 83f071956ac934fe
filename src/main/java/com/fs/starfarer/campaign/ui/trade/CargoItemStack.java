/*
 * Each stack carries its item type and one spec, chosen by which public constructor is used. The
 * other spec stays null, so readers check the type before asking for a spec, as the cargo sort
 * does.
 */
package com.fs.starfarer.campaign.ui.trade;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.loading.WeaponSpec;
import com.fs.starfarer.loading.specs.CargoWeaponSpec;

/**
 * A quantity of one resource or one weapon.
 */
public class CargoItemStack {
	private final CargoAPI.CargoItemType type;
	private final WeaponSpec resourceSpec;
	private final CargoWeaponSpec weaponSpec;
	private final float quantity;

	public CargoItemStack(WeaponSpec resourceSpec, float quantity) {
		this(CargoAPI.CargoItemType.RESOURCES, resourceSpec, null, quantity);
	}

	public CargoItemStack(CargoWeaponSpec weaponSpec, float quantity) {
		this(CargoAPI.CargoItemType.WEAPONS, null, weaponSpec, quantity);
	}

	/**
	 * The only place the fields are set; callers reach it through the two typed constructors,
	 * which keep the type and the spec in step.
	 */
	private CargoItemStack(CargoAPI.CargoItemType type, WeaponSpec resourceSpec, CargoWeaponSpec weaponSpec, float quantity) {
		this.type = type;
		this.resourceSpec = resourceSpec;
		this.weaponSpec = weaponSpec;
		this.quantity = quantity;
	}

	public CargoAPI.CargoItemType getType() {
		return type;
	}

	public WeaponSpec getResourceSpec() {
		return resourceSpec;
	}

	public CargoWeaponSpec getWeaponSpec() {
		return weaponSpec;
	}

	public float getQuantity() {
		return quantity;
	}
}
