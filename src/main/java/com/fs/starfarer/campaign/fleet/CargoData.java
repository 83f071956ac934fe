/*
 * Holds cargo stacks in the order they were added until sort reorders the list in place. The
 * comparator ranks stacks by item type ordinal first, then by separate rules for resources and for
 * weapons. Stacks of any other type compare equal, so Collections.sort, which is stable, leaves
 * them in the order they were added.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;
import com.fs.starfarer.loading.WeaponSpec;
import com.fs.starfarer.loading.specs.CargoWeaponSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CargoData {
	private List<CargoItemStack> stacks = new ArrayList<CargoItemStack>();

	public void addStack(CargoItemStack stack) {
		stacks.add(stack);
	}

	public List<CargoItemStack> getStacks() {
		return stacks;
	}

	/**
	 * Resources before weapons, each in the order StackComparator gives.
	 */
	public void sort() {
		Collections.sort(stacks, new StackComparator());
	}

	private static class StackComparator implements Comparator<CargoItemStack> {
		public int compare(CargoItemStack c1, CargoItemStack c2) {
			CargoAPI.CargoItemType t1 = c1.getType();
			CargoAPI.CargoItemType t2 = c2.getType();
			int typeDiff = t1.ordinal() - t2.ordinal();
			if (typeDiff != 0) {
				return typeDiff;
			} else {
				switch (t1) {
					case RESOURCES:
						WeaponSpec s1 = c1.getResourceSpec();
						WeaponSpec s2 = c2.getResourceSpec();
						if (s2.getId().equals(s1.getId())) {
							// For the same resource the larger quantity comes first: 5 against 3
							// gives signum(3 - 5) = -1, so the 5 sorts ahead.
							return (int)Math.signum(c2.getQuantity() - c1.getQuantity());
						}

						// Different resources follow their spec order, lower first.
						return s1.getOrder() - s2.getOrder();
					case WEAPONS:
						CargoWeaponSpec w1 = c1.getWeaponSpec();
						CargoWeaponSpec w2 = c2.getWeaponSpec();
						// Larger size ordinal sorts first, then larger quantity, then name
						// alphabetically.
						int diff = w2.getSize().ordinal() - w1.getSize().ordinal();
						if (diff != 0) {
							return diff;
						} else {
							diff = (int)Math.signum(c2.getQuantity() - c1.getQuantity());
							if (diff != 0) {
								return diff;
							} else if (w2.getId().equals(w1.getId())) {
								return (int)Math.signum(c2.getQuantity() - c1.getQuantity());
							} else {
								return w1.getName().compareTo(w2.getName());
							}
						}
					default:
						return 0;
				}
			}
		}
	}
}
