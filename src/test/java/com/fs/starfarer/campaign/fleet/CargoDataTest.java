/*
 * Checks that sorting cargo puts resource stacks before weapon stacks, in a fixed order within
 * each group.
 */
package com.fs.starfarer.campaign.fleet;

import static org.junit.Assert.assertEquals;

import com.fs.starfarer.campaign.ui.trade.CargoItemStack;
import com.fs.starfarer.loading.WeaponSpec;
import com.fs.starfarer.loading.specs.CargoWeaponSpec;
import com.fs.starfarer.loading.specs.CargoWeaponSpec.WeaponSize;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CargoDataTest {

	@Test
	public void sortsResourcesThenWeapons() {
		WeaponSpec fuel = new WeaponSpec("fuel", 2);
		WeaponSpec food = new WeaponSpec("food", 1);
		CargoWeaponSpec cannon = new CargoWeaponSpec("cannon", "Cannon", WeaponSize.LARGE);
		CargoWeaponSpec beam = new CargoWeaponSpec("beam", "Beam", WeaponSize.SMALL);
		CargoWeaponSpec autogun = new CargoWeaponSpec("autogun", "Autogun", WeaponSize.SMALL);
		// The stacks are listed in their expected sorted order. Resources go by ascending order
		// value, then larger stacks first (fuel 30 before fuel 10). Weapons go largest size first,
		// then larger stacks first, and equal stacks alphabetically (autogun 2 before beam 2).
		CargoItemStack[] expected = {
				new CargoItemStack(food, 5), new CargoItemStack(fuel, 30), new CargoItemStack(fuel, 10),
				new CargoItemStack(cannon, 1), new CargoItemStack(beam, 4), new CargoItemStack(autogun, 2),
				new CargoItemStack(beam, 2) };
		CargoData cargo = new CargoData();
		// Adding in a shuffled order ensures the sorted result cannot just reflect the order of
		// insertion.
		for (int i : new int[] {6, 3, 2, 5, 1, 4, 0}) {
			cargo.addStack(expected[i]);
		}
		cargo.sort();
		List<CargoItemStack> sorted = cargo.getStacks();
		assertEquals(Arrays.asList(expected), sorted);
	}
}
