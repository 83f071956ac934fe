/*
 * On a base of 100, a flat +10 for 1 second and a 50 percent bonus for 3 seconds give 160
 * together. That is 100 + 10 + 50, so the percent applies to the base alone. The result drops to
 * 150 once elapsed time reaches exactly 1 second and to 100 at 3 seconds.
 */
package com.fs.starfarer.campaign.fleet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MutableFleetStatsTest {

	@Test
	public void temporaryBonusesLastUntilTheirTimeRunsOut() {
		MutableFleetStats stats = new MutableFleetStats();
		stats.addTemporaryFlatMod(1, "burn", 10, stats.getMovementSpeedMod());
		stats.addTemporaryPercentMod(3, "drive", 50, stats.getMovementSpeedMod());
		assertEquals(160, stats.getMovementSpeedMod().computeEffective(100), 1e-4f);
		stats.advance(0.5f);
		assertEquals(160, stats.getMovementSpeedMod().computeEffective(100), 1e-4f);
		stats.advance(0.5f);
		assertEquals(150, stats.getMovementSpeedMod().computeEffective(100), 1e-4f);
		stats.advance(2f);
		assertEquals(100, stats.getMovementSpeedMod().computeEffective(100), 1e-4f);
	}
}
