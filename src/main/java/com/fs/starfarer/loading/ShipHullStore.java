/*
 * Builds hull stats from the JSON hull files in data/hulls and keeps them in a static map keyed by
 * hull id, in the order they were loaded. Each file is read through LoadingUtils.openStream, so an
 * enabled mod's copy of a file is read instead of the game's own. After loading, hulls can be
 * looked up, listed or removed.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.loading.specs.EngineSlotSpec;
import com.fs.starfarer.loading.specs.ShipHullStats;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipHullStore {

	private static Logger log = Logger.getLogger(ShipHullStore.class);
	private static Map<String, ShipHullStats> hulls = new LinkedHashMap<String, ShipHullStats>();

	/**
	 * Reads every hull file (*.ship, JSON) in data/hulls/. ship_data.csv is applied on top by
	 * ShipHullSpreadsheetLoader afterwards.
	 */
	public static void loadHullFiles() throws IOException, JSONException {
		// The file names come from the game folder's own data/hulls, so a mod can replace a listed
		// file but cannot add a new one. That folder must exist, because File.list returns null
		// otherwise.
		String[] names = new File(LoadingUtils.getGameFolder(), "data/hulls").list();
		// Sorting by name fixes the load order, so when two files share a hullId the one whose
		// name sorts later wins.
		Arrays.sort(names);
		for (String name : names) {
			if (!name.endsWith(".ship")) continue;
			JSONObject json = new JSONObject(LoadingUtils.readText(LoadingUtils.openStream("data/hulls/" + name)));
			List<EngineSlotSpec> engines = new ArrayList<EngineSlotSpec>();
			JSONArray slots = json.optJSONArray("engineSlots");
			// A file without engineSlots gets an empty list, not null.
			for (int i = 0; slots != null && i < slots.length(); i++) {
				JSONObject slot = slots.getJSONObject(i);
				engines.add(new EngineSlotSpec(JsonValueParser.getVector2f(slot, "location"), (float) slot.getDouble("angle"),
						(float) slot.getDouble("length"), (float) slot.getDouble("width"), JsonValueParser.optColor(slot, "color")));
			}
			String id = json.getString("hullId");
			// Putting an id that is already present replaces its stats but keeps its original
			// place in the LinkedHashMap order.
			hulls.put(id, new ShipHullStats(id, JsonValueParser.getEnum(json, "hullSize", ShipAPI.HullSize.class, null), engines));
			log.info(String.format("Loaded hull [%s] from [%s]", id, name));
		}
	}

	public static Collection<String> getHullIds() {
		// This is a live view of the map's keys, so calling removeHull while iterating over it
		// throws ConcurrentModificationException.
		return hulls.keySet();
	}

	public static ShipHullStats getHull(String id) {
		return hulls.get(id);
	}

	public static void removeHull(String id) {
		hulls.remove(id);
	}
}
