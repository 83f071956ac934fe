/*
 * Gathers everything known about one hull. The id, size and engine slots are fixed by the
 * constructor. Name, designation, value, mass and points are set later, and so are the armor,
 * flux, movement and shield parts, which stay null until their setters run. Logistics is created
 * with the object and is never replaced: callers change it through the object that getLogistics
 * returns.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.ShipAPI;

import java.util.List;

public class ShipHullStats {
	private final String hullId;
	private final ShipAPI.HullSize hullSize;
	/**
	 * This is the caller's own list, stored and returned as is, so later changes to that list show
	 * up here.
	 */
	private final List<EngineSlotSpec> engineSlots;
	private final Logistics logistics = new Logistics();
	private String name;
	private String designation;
	private int baseValue;
	private float mass;
	private int fleetPoints;
	private int ordnancePoints;
	private HullArmorSpec armorSpec;
	private FluxSpec fluxSpec;
	private HullMovementSpec movementSpec;
	private ShieldSpec shieldSpec;

	public ShipHullStats(String hullId, ShipAPI.HullSize hullSize, List<EngineSlotSpec> engineSlots) {
		this.hullId = hullId;
		this.hullSize = hullSize;
		this.engineSlots = engineSlots;
	}

	public ShipAPI.HullSize getHullSize() {
		return hullSize;
	}

	public List<EngineSlotSpec> getEngineSlots() {
		return engineSlots;
	}

	public Logistics getLogistics() {
		return logistics;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public void setBaseValue(int baseValue) {
		this.baseValue = baseValue;
	}

	public void setMass(float mass) {
		this.mass = mass;
	}

	public int getFleetPoints() {
		return fleetPoints;
	}

	public void setFleetPoints(int fleetPoints) {
		this.fleetPoints = fleetPoints;
	}

	public void setOrdnancePoints(int ordnancePoints) {
		this.ordnancePoints = ordnancePoints;
	}

	public HullArmorSpec getArmorSpec() {
		return armorSpec;
	}

	public void setArmorSpec(HullArmorSpec armorSpec) {
		this.armorSpec = armorSpec;
	}

	public FluxSpec getFluxSpec() {
		return fluxSpec;
	}

	public void setFluxSpec(FluxSpec fluxSpec) {
		this.fluxSpec = fluxSpec;
	}

	public HullMovementSpec getMovementSpec() {
		return movementSpec;
	}

	public void setMovementSpec(HullMovementSpec movementSpec) {
		this.movementSpec = movementSpec;
	}

	public ShieldSpec getShieldSpec() {
		return shieldSpec;
	}

	public void setShieldSpec(ShieldSpec shieldSpec) {
		this.shieldSpec = shieldSpec;
	}

	/**
	 * Cargo, fuel, fuel per light year, hangar capacity and the crew bounds, all floats that stay
	 * 0 until set. There are no getters, so the values can only be written.
	 */
	public static class Logistics {
		private float cargo;
		private float fuel;
		private float fuelPerLightYear;
		private float hangarCapacity;
		private float minCrew;
		private float maxCrew;

		public void setCargo(float cargo) {
			this.cargo = cargo;
		}

		public void setFuel(float fuel) {
			this.fuel = fuel;
		}

		public void setFuelPerLightYear(float fuelPerLightYear) {
			this.fuelPerLightYear = fuelPerLightYear;
		}

		public void setHangarCapacity(float hangarCapacity) {
			this.hangarCapacity = hangarCapacity;
		}

		public void setMinCrew(float minCrew) {
			this.minCrew = minCrew;
		}

		public void setMaxCrew(float maxCrew) {
			this.maxCrew = maxCrew;
		}
	}
}
