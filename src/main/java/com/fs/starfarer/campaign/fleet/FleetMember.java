/*
 * A ship in a fleet, made from a hull variant; its hull spec is what the speed and strength
 * calculations read.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullStats;
import com.fs.util.DoNotObfuscate;

public class FleetMember implements DoNotObfuscate {
	private final HullVariantSpec variant;

	public FleetMember(HullVariantSpec variant) {
		this.variant = variant;
	}

	public ShipHullStats getHullSpec() {
		return variant.getHull();
	}
}
