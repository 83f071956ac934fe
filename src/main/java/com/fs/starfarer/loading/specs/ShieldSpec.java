/*
 * Mutable shield settings for a hull. The type is null and arc, upkeep and efficiency are 0 until
 * set; efficiency can be written but has no getter.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.ShieldAPI;

public class ShieldSpec {
	private ShieldAPI.ShieldType type;
	private float arc;
	private float upkeep;
	private float efficiency;

	public ShieldAPI.ShieldType getType() {
		return type;
	}

	public void setType(ShieldAPI.ShieldType type) {
		this.type = type;
	}

	public float getArc() {
		return arc;
	}

	public void setArc(float arc) {
		this.arc = arc;
	}

	public float getUpkeep() {
		return upkeep;
	}

	public void setUpkeep(float upkeep) {
		this.upkeep = upkeep;
	}

	public void setEfficiency(float efficiency) {
		this.efficiency = efficiency;
	}
}
