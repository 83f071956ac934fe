/*
 * Drives a charge controller through update(pressed, seconds) and checks its state, charge and
 * cool-down ratio, while a listener records every state change as "old>new".
 */
package com.fs.starfarer.combat.entities.charge;

import static com.fs.starfarer.combat.entities.charge.ChargeState.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ChargeControllerTest {

	private List<String> heard = new ArrayList<String>();

	/**
	 * As the traces below bear out, 2 acts as the charge-up time and 4 as the cool-down time, both
	 * in seconds.
	 */
	private ChargeController controller(boolean autoDischarge, boolean repeating) {
		return new ChargeController(2, 4, autoDischarge, repeating, new ChargeController.StateListener() {
			public void stateChanged(ChargeState oldState, ChargeState newState) {
				heard.add(oldState + ">" + newState);
			}
		});
	}

	@Test
	public void chargesUpCarriesSurplusThenCoolsDown() {
		ChargeController c = controller(true, true);
		c.update(true, 1.5f);
		assertEquals(CHARGING_UP, c.getState());
		// 1.5 plus 1 passes the 2-second charge-up by 0.5. That surplus becomes the charge when
		// cool-down starts, leaving 3.5 of the 4 seconds to cool.
		c.update(true, 1f);
		assertEquals(ACTIVE, c.getState());
		c.update(false, 0);
		assertEquals(CHARGING_DOWN, c.getState());
		assertEquals(0.5f, c.getCharge(), 1e-6f);
		c.update(false, 3.5f);
		assertEquals(IDLE, c.getState());
		assertEquals(Arrays.asList("IDLE>CHARGING_UP", "CHARGING_UP>ACTIVE", "ACTIVE>CHARGING_DOWN", "CHARGING_DOWN>IDLE"), heard);
	}

	@Test
	public void releaseWhileChargingCoolsDownOnlyTheChargedShare() {
		ChargeController c = controller(true, true);
		c.update(true, 0.5f);
		c.update(false, 0);
		assertEquals(CHARGING_DOWN, c.getState());
		// Half a second of a 2-second charge is a quarter, so cool-down starts at 3 of its 4
		// seconds and needs only 1 more.
		assertEquals(3f, c.getCharge(), 1e-6f);
		c.update(false, 0.5f);
		assertEquals(CHARGING_DOWN, c.getState());
		c.update(false, 0.5f);
		assertEquals(IDLE, c.getState());
	}

	@Test
	public void releaseWhileChargingWithoutAutoDischargeGoesIdle() {
		ChargeController c = controller(false, true);
		c.update(true, 0.5f);
		c.update(false, 0);
		// Without auto discharge, releasing a charge that has not finished goes straight to IDLE
		// with no cool-down.
		assertEquals(IDLE, c.getState());
		assertEquals(Arrays.asList("IDLE>CHARGING_UP", "CHARGING_UP>IDLE"), heard);
	}

	@Test
	public void pressDuringCooldownResumesAtUncoveredShare() {
		ChargeController c = controller(true, true);
		c.update(true, 2f);
		c.update(false, 1f);
		// After 1 of the 4 cool-down seconds the ratio is 0.25.
		assertEquals(0.25f, c.getCooldownRatio(), 1e-6f);
		c.update(true, 0);
		assertEquals(CHARGING_UP, c.getState());
		// Charging resumes at the share not yet cooled: (1 - 0.25) × 2 = 1.5.
		assertEquals(1.5f, c.getCharge(), 1e-6f);

		ChargeController once = controller(true, false);
		once.update(true, 2f);
		once.update(false, 1f);
		once.update(true, 0);
		// A non-repeating controller ignores the press and keeps cooling down.
		assertEquals(CHARGING_DOWN, once.getState());
	}
}
