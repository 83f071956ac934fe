/*
 * Places fleets along the x axis at y 0 in one location, advances that location 2.5 seconds, then
 * reads each fleet's move destination and interaction target to check whom it chases or flees.
 * Hull, spreadsheet and faction data are loaded once for the whole class.
 */
package com.fs.starfarer.campaign.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fs.starfarer.campaign.BaseLocation;
import com.fs.starfarer.campaign.FactionManager;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.loading.HullVariantStore;
import com.fs.starfarer.loading.ShipHullSpreadsheetLoader;
import com.fs.starfarer.loading.ShipHullStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

/**
 * Shipped data: bastion 15 fleet points at speed 60, lancer 5 at 120, dart 2 at 200; navy and
 * traders are hostile to pirates.
 */
public class PursuitAndEvasionModuleTest {

	/**
	 * JUnit 4 creates a new test instance for each method, so every test starts with its own empty
	 * location.
	 */
	private BaseLocation location = new BaseLocation();

	@BeforeClass
	public static void loadData() throws Exception {
		// Hull files must load first, since the spreadsheet is applied on top of the hulls they
		// create.
		ShipHullStore.loadHullFiles();
		ShipHullSpreadsheetLoader.loadHulls();
		FactionManager.getInstance().loadFactions();
	}

	private CampaignFleet fleet(String faction, float x, String... hulls) {
		CampaignFleet fleet = new CampaignFleet(FactionManager.getInstance().getFaction(faction), location, x, 0);
		for (String hull : hulls) {
			// Looks up the variant named hull id plus "_Hull", so that variant must exist once the
			// data has loaded.
			fleet.getMembers().add(new FleetMember(HullVariantStore.getVariant(hull + "_Hull")));
		}
		return fleet;
	}

	@Test
	public void pursuesAWeakerHostileInRange() {
		CampaignFleet navy = fleet("navy", 0, "bastion");
		CampaignFleet pirates = fleet("pirates", 200, "lancer");
		location.advance(2.5f);
		// The 15-point bastion takes the 5-point lancer as its target and heads for its position
		// at (200, 0).
		assertEquals(new Vector2f(200, 0), navy.getMoveDestination());
		assertSame(pirates, navy.getInteractionTarget());
	}

	@Test
	public void fleesAStrongerHostileBeforePursuingACloserWeakerOne() {
		CampaignFleet pirates = fleet("pirates", 100, "lancer");
		fleet("navy", 0, "bastion");
		fleet("traders", 150, "dart");
		location.advance(2.5f);
		// The pirates do not chase the closer 2-point dart. They flee the stronger navy at x 0,
		// heading for x 600, the side away from it.
		assertEquals(new Vector2f(600, 0), pirates.getMoveDestination());
		assertNull(pirates.getInteractionTarget());
	}

	@Test
	public void ignoresFriendsAndFleetsOutOfRange() {
		CampaignFleet navy = fleet("navy", 0, "bastion");
		CampaignFleet traders = fleet("traders", 50, "lancer");
		fleet("pirates", 1000, "dart");
		navy.setInteractionTarget(traders);
		location.advance(2.5f);
		// The friendly traders set as target beforehand are dropped, and the pirates 1000 away are
		// out of range, so the navy is given no destination.
		assertNull(navy.getMoveDestination());
		assertNull(navy.getInteractionTarget());
	}

	@Test
	public void doesNotChaseAFleetFarAheadOnTheSameHeading() {
		CampaignFleet navy = fleet("navy", 0, "bastion");
		CampaignFleet pirates = fleet("pirates", 300, "lancer");
		// The pirates are 300 ahead on the same heading and move at 120, faster than the bastion's
		// 60.
		navy.getVelocity().set(60, 0);
		pirates.getVelocity().set(120, 0);
		location.advance(2.5f);
		assertNull(navy.getInteractionTarget());
	}

	@Test
	public void speedBonusWidensPursueRange() {
		CampaignFleet navy = fleet("navy", 0, "bastion");
		CampaignFleet pirates = fleet("pirates", 400, "dart");
		location.advance(2.5f);
		assertNull(navy.getInteractionTarget());
		// A 50 percent bonus lasting 100 seconds raises the bastion's 60 to 90, which widens its
		// range enough to reach the dart at 400.
		navy.getStats().addTemporaryPercentMod(100, "burn", 50, navy.getStats().getMovementSpeedMod());
		location.advance(2.5f);
		assertSame(pirates, navy.getInteractionTarget());
	}

	@Test
	public void movesAtSlowestBoostedSpeedAndStopsOnDestination() {
		CampaignFleet navy = fleet("navy", 0, "bastion", "lancer");
		navy.getStats().addTemporaryPercentMod(100, "burn", 50, navy.getStats().getMovementSpeedMod());
		navy.setMoveDestination(100, 0);
		location.advance(1);
		// The slowest member, the bastion at 60, sets the fleet's speed. The 50 percent bonus
		// makes that 90, so one second covers 90 units.
		assertEquals(new Vector2f(90, 0), navy.getLocation());
		location.advance(1);
		// In the second second only the remaining 10 units are covered, so the fleet stops exactly
		// on the destination with zero velocity.
		assertEquals(new Vector2f(100, 0), navy.getLocation());
		assertEquals(new Vector2f(0, 0), navy.getVelocity());
	}
}
