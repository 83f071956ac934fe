/*
 * Steers a campaign fleet each frame by handing pursuit and evasion to a module tied to both the
 * fleet and this AI. It chooses between attacking and escaping another fleet by comparing their
 * summed fleet points.
 */
package com.fs.starfarer.campaign.ai;

import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.util.DoNotObfuscate;

public class CampaignFleetAI implements DoNotObfuscate {

	public static final float BASE_PURSUE_RANGE = 350;

	private final CampaignFleet fleet;
	private final PursuitAndEvasionModule pursuitModule;

	public CampaignFleetAI(CampaignFleet fleet) {
		this.fleet = fleet;
		this.pursuitModule = new PursuitAndEvasionModule(fleet, this);
	}

	public void advance(float amount) {
		// The detection range is reset to the base value each frame before the module advances.
		pursuitModule.updatePursueDetectionRange(BASE_PURSUE_RANGE);
		pursuitModule.advance(amount);
	}

	/**
	 * Attacks a fleet no stronger than its own and escapes from a stronger one. Strength is the
	 * members' fleet points.
	 */
	public FleetGoal getGoalFor(CampaignFleet other) {
		// Ties go to ATTACK, so two fleets of 20 points each will each attack the other.
		return getStrength(other) <= getStrength(fleet) ? FleetGoal.ATTACK : FleetGoal.ESCAPE;
	}

	private static int getStrength(CampaignFleet fleet) {
		int strength = 0;
		for (FleetMember member : fleet.getMembers()) {
			strength += member.getHullSpec().getFleetPoints();
		}
		return strength;
	}
}
