package com.fs.starfarer.campaign;

import com.fs.starfarer.loading.LoadingUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactionManager {

	private static FactionManager instance = new FactionManager();

	private Map<String, Faction> factions = new HashMap<String, Faction>();
	private Set<String> hostilePairs = new HashSet<String>();

	public static FactionManager getInstance() {
		return instance;
	}

	/**
	 * Reads data/campaign/factions.csv: id, name category, and the ids of the factions it is
	 * hostile to, comma-separated.
	 */
	public void loadFactions() throws IOException, JSONException {
		JSONArray rows = LoadingUtils.loadCsv("id", "data/campaign/factions.csv");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			String id = row.getString("id");
			factions.put(id, new Faction(id, row.getString("name category")));
			for (String other : row.optString("hostile").split(",")) {
				hostilePairs.addAll(Arrays.asList(id + "|" + other.trim(), other.trim() + "|" + id));
			}
		}
	}

	public Faction getFaction(String id) {
		return factions.get(id);
	}

	/**
	 * Hostility goes both ways, whichever of the two factions names the other.
	 */
	public boolean areHostile(Faction a, Faction b) {
		return hostilePairs.contains(a.getId() + "|" + b.getId());
	}
}
