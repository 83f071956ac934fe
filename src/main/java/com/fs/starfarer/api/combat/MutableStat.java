/*
 * Holds a stat's base value, set once at construction.
 */
package com.fs.starfarer.api.combat;

public class MutableStat {
	private float baseValue;

	public MutableStat(float baseValue) {
		this.baseValue = baseValue;
	}
}
