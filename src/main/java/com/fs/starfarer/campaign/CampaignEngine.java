/*
 * Holds the single campaign state: a clock and one current location. Each frame, advance passes
 * the elapsed seconds to that location, which moves its fleets. loadFleets fills the location at
 * start and looks up factions, hull variants and person names, so those must be loaded first.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.loading.HullVariantStore;
import com.fs.starfarer.loading.LoadingUtils;
import com.fs.starfarer.loading.PersonNameStore;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignEngine {

	private static Logger log = Logger.getLogger(CampaignEngine.class);
	private static CampaignEngine instance = new CampaignEngine();

	private CampaignClock clock = new CampaignClock();
	private BaseLocation currentLocation = new BaseLocation();

	public static CampaignEngine getInstance() {
		return instance;
	}

	public CampaignClock getClock() {
		return clock;
	}

	public BaseLocation getCurrentLocation() {
		return currentLocation;
	}

	public void advance(float amount) {
		currentLocation.advance(amount);
	}

	/**
	 * Places the starting fleets of data/campaign/fleets.csv in the current location: faction,
	 * x, y, and the ids of the members' variants, comma-separated.
	 */
	public void loadFleets() throws IOException, JSONException {
		JSONArray rows = LoadingUtils.loadCsv("id", "data/campaign/fleets.csv");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			Faction faction = FactionManager.getInstance().getFaction(row.getString("faction"));
			// Constructing the fleet also adds it to the current location's objects, so no
			// separate add is needed.
			CampaignFleet fleet = new CampaignFleet(faction, currentLocation, (float) row.getDouble("x"), (float) row.getDouble("y"));
			// A members value of "a, b" splits into "a" and " b"; the trim makes the second one
			// "b" before the lookup.
			for (String variantId : row.getString("members").split(",")) {
				fleet.getMembers().add(new FleetMember(HullVariantStore.getVariant(variantId.trim())));
			}
			// The commander name is generated only for this log line and is not stored on the
			// fleet.
			log.info(String.format("Fleet [%s] of [%s] under %s", row.getString("id"), faction.getId(),
					PersonNameStore.generateName(faction, PersonNameStore.Gender.MALE).getFullName()));
		}
	}
}
