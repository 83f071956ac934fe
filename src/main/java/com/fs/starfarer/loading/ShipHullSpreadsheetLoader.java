/*
 * Copies per-hull stats from a CSV onto hulls already held in ShipHullStore, matching rows by id.
 * Each matched row sets the name, value, mass, armor, flux, movement, logistics and shield values.
 * Existing sub-specs are reused, so a repeated load updates them in place. On the first call only,
 * each matched hull also gets a "<id>_Hull" variant in HullVariantStore. Hulls with no row are
 * logged and removed from the store after all rows, so the store must be filled before this runs.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.loading.specs.FluxSpec;
import com.fs.starfarer.loading.specs.HullArmorSpec;
import com.fs.starfarer.loading.specs.HullMovementSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShieldSpec;
import com.fs.starfarer.loading.specs.ShipHullStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipHullSpreadsheetLoader {

	private static Logger log = Logger.getLogger(ShipHullSpreadsheetLoader.class);
	// Hull variants are only registered on the first load
	private static boolean createVariants = true;

	public static void loadHulls() throws IOException, JSONException {
		JSONArray data = LoadingUtils.loadCsv("id", "data/hulls/ship_data.csv");
		// This is a working copy of the store's ids. Each matched row removes its id, so what
		// remains is every hull the CSV never mentions.
		List<String> unmatchedHulls = new ArrayList<String>(ShipHullStore.getHullIds());
		
		for (int i = 0; i < data.length(); i++) {
			JSONObject row = data.getJSONObject(i);
			String id = row.getString("id");
			if ("".equals(id)) continue;
			ShipHullStats stats = ShipHullStore.getHull(id);
			if (stats == null) {
				if (!id.equals("")) {
					log.warn(String.format("Ship hull [%s] from ship_data.csv not found in store", id));
				}
			} else {
				// A duplicate row for the same id is applied again, and the later values win.
				unmatchedHulls.remove(id);

				log.info(String.format("Applying data from ship_data.csv to [%s]", id));
				stats.setName(row.optString("name", "<missing name>"));
				stats.setDesignation(row.optString("designation", "<no designation>"));
				stats.setBaseValue(row.optInt("base value", 100));
				// Mass has no default, so a missing or non-numeric value throws JSONException and
				// stops the whole load.
				stats.setMass((float) row.getDouble("mass"));
				// With no default given, fleet and ordnance points fall back to 0.
				stats.setFleetPoints(row.optInt("fleet pts"));
				stats.setOrdnancePoints(row.optInt("ordnance points"));

				HullArmorSpec armor = stats.getArmorSpec();
				if (armor == null) armor = new HullArmorSpec();
				armor.setArmorRating(row.optInt("armor rating", 0));
				armor.setHitpoints(row.optInt("hitpoints", 1));
				stats.setArmorSpec(armor);
				
				FluxSpec flux = stats.getFluxSpec();
				if (flux == null) flux = new FluxSpec();
				flux.setFluxDissipation(row.optInt("flux dissipation", 1));
				flux.setMaxFlux(row.optInt("max flux", 10));
				stats.setFluxSpec(flux);
				
				HullMovementSpec movement = stats.getMovementSpec();
				if (movement == null) movement = new HullMovementSpec();
				movement.setMaxSpeed(row.optInt("max speed", 10));
				movement.setAcceleration(row.optInt("acceleration", 10));
				movement.setDeceleration(row.optInt("deceleration", 10));
				movement.setMaxTurnRate((float) row.optDouble("max turn rate", 10));
				movement.setTurnAcceleration((float) row.optDouble("turn acceleration", 10));
				stats.setMovementSpec(movement);
				
				stats.getLogistics().setCargo((float) row.optDouble("cargo", 0));
				stats.getLogistics().setFuel((float) row.optDouble("fuel", 0));
				stats.getLogistics().setFuelPerLightYear((float) row.optDouble("fuel/ly", 0));
				stats.getLogistics().setHangarCapacity((float) row.optDouble("hangar", 0));
				stats.getLogistics().setMinCrew((float) row.optDouble("min crew", 1));
				stats.getLogistics().setMaxCrew((float) row.optDouble("max crew", 1));
				
				ShieldSpec shield = stats.getShieldSpec();
				if (shield == null) shield = new ShieldSpec();
				// A null default makes shield type required, so an empty or unknown value throws
				// RuntimeException.
				shield.setType(JsonValueParser.getEnum(row, "shield type", ShieldAPI.ShieldType.class, null));
				shield.setArc((float) row.optDouble("shield arc", 30));
				// The CSV upkeep is a fraction of flux dissipation, so it must come after the flux
				// spec is set: 0.5 with dissipation 300 stores 150.
				shield.setUpkeep((float) row.optDouble("shield upkeep", 0) * flux.getFluxDissipation());
				shield.setEfficiency((float) row.optDouble("shield efficiency", 1));
				stats.setShieldSpec(shield);
			}
			
			// Only hulls found in the store get a variant. Id "abc" produces variant "abc_Hull".
			if (createVariants && stats != null) {
				String variantId = id + "_" + "Hull";
				HullVariantSpec variant = new HullVariantSpec(variantId, stats);
				variant.setDisplayName("Custom");
				variant.setSource(HullVariantSpec.VariantSource.HULL);
				HullVariantStore.addVariant(variant);
			}
		}
		
		// The flag is cleared after the loop even if no row matched, so later calls only update
		// stats.
		createVariants = false;
		
		if (!unmatchedHulls.isEmpty()) {
			// Removal waits until every row has been processed, so lookups earlier in the loop
			// still find these hulls.
			for (String hullId : unmatchedHulls) {
				log.error(String.format("Ship hull spec [%s] not found in ship_data.csv", hullId));
				ShipHullStore.removeHull(hullId);
			}
		}
	}


}
