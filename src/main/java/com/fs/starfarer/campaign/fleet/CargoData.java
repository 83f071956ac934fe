package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.campaign.ui.trade.CargoItemStack;

import java.util.ArrayList;
import java.util.Collections;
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
	 * Resources before weapons, each in the order CargoData$1 gives.
	 */
	public void sort() {
		Collections.sort(stacks, new CargoData$1(this));
	}
}
