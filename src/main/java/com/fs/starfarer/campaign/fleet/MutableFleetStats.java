/*
 * Tracks timed stat bonuses for a fleet. Each add call applies a flat or percent change to a
 * StatBonus at once under a source key and records it; advance counts the remaining time down and
 * unmodifies that source on the stat once it expires.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.combat.StatBonus;
import com.fs.util.DoNotObfuscate;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MutableFleetStats implements DoNotObfuscate {
	
 private List<TemporaryStatMod> tempMods = new LinkedList<TemporaryStatMod>();
 private StatBonus movementSpeedMod = new StatBonus();

 public static class TemporaryStatMod implements DoNotObfuscate {
	 float timeRemaining;
	 String source;
	 StatBonus stat;
	 
	 public TemporaryStatMod(float timeRemaining, String source, StatBonus stat) {
		 	this.timeRemaining = timeRemaining;
		 	this.source = source;
		 	this.stat = stat;
	 }
 }

	public MutableFleetStats() {}
	
	/**
	 * Rebuilds the list when deserialized data left it null, so add and advance can use it without
	 * checks.
	 */
	protected Object readResolve() {
		if (tempMods == null) tempMods = new LinkedList<TemporaryStatMod>();
		return this;
	}
	
	public void addTemporaryFlatMod(float timeRemaining, String source, float value, StatBonus stat) {
		tempMods.add(new TemporaryStatMod(timeRemaining, source, stat));
		stat.modifyFlat(source, value);
	}
	
	public void addTemporaryPercentMod(float timeRemaining, String source, float value, StatBonus stat) {
		tempMods.add(new TemporaryStatMod(timeRemaining, source, stat));
		stat.modifyPercent(source, value);
	}
	
	/**
	 * Each call subtracts amount from every mod, e.g. a mod with 1.0 left survives two calls of
	 * 0.4 (0.6, then 0.2) and is removed on the third; removing through the iterator keeps the
	 * loop valid.
	 */
	public void advance(float amount) {
		Iterator<TemporaryStatMod> iter = tempMods.iterator();
		while (iter.hasNext()) {
			TemporaryStatMod mod = iter.next();
			mod.timeRemaining -= amount;
			// expired mods are dropped and their bonus removed
			if (mod.timeRemaining <= 0) {
				iter.remove();
				mod.stat.unmodify(mod.source);
			}
		}
	}

	public StatBonus getMovementSpeedMod() {
		return movementSpeedMod;
	}

}
