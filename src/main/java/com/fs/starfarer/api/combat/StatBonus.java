package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/**
 * Flat and percent bonuses by source. A source's new value replaces its old one.
 */
public class StatBonus {
	private Map<String, Float> flatMods = new HashMap<String, Float>();
	private Map<String, Float> percentMods = new HashMap<String, Float>();

	public void modifyFlat(String source, float value) {
		flatMods.put(source, value);
	}

	public void modifyPercent(String source, float value) {
		percentMods.put(source, value);
	}

	public void unmodify(String source) {
		flatMods.remove(source);
		percentMods.remove(source);
	}

	/**
	 * The base scaled by the summed percents, plus the summed flats. Base 100 with +50% and +10
	 * gives 160.
	 */
	public float computeEffective(float baseValue) {
		float percent = 0;
		for (float value : percentMods.values()) percent += value;
		float flat = 0;
		for (float value : flatMods.values()) flat += value;
		return baseValue * (1f + percent / 100f) + flat;
	}
}
