/*
 * Picks, for one fleet, a hostile fleet to chase or flee from and steers toward or away from it.
 * advance re-scans the fleet's location only when the interval tracker fires, with time counted in
 * campaign days, and it prefers the nearest hostile the AI marks as escape-from over the nearest
 * viable attack or defend target, each gated by its own detection range. Between scans it keeps
 * steering every call at the last choice. The target and goal fields carry that choice across
 * calls and are what getTarget, isAvoiding, isPursuing and hasTarget report.
 */
package com.fs.starfarer.campaign.ai;

import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.FactionManager;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.combat.ai.CollisionPredictor;
import com.fs.starfarer.prototype.VectorMath;
import com.fs.starfarer.util.IntervalTracker;
import com.fs.util.DoNotObfuscate;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class PursuitAndEvasionModule implements DoNotObfuscate {

	private CampaignFleet fleet;
	private final CampaignFleetAI ai;
	/**
	 * Advanced in days rather than raw frame time; the scan below runs only on calls where it
	 * reports an elapsed interval.
	 */
	private IntervalTracker tracker = new IntervalTracker(0.1f, 0.2f);
	/**
	 * Starting ranges; updatePursueDetectionRange replaces the pursue range and
	 * setFleeDetectionRange replaces the flee range.
	 */
	private float pursueDetectionRange = 350;
	private float fleeDetectionRange = 350;
	private CampaignFleet target;
	private Goal goal;

	public PursuitAndEvasionModule(CampaignFleet fleet, CampaignFleetAI ai) {
		this.fleet = fleet;
		this.ai = ai;
	}

	public CampaignFleet getTarget() {
		return target;
	}

	public boolean isAvoiding() {
		return goal == Goal.AVOID;
	}

	public boolean isPursuing() {
		return goal == Goal.PURSUE;
	}

	public void advance(float amount) {
		float days = CampaignEngine.getInstance().getClock().convertToDays(amount);

		tracker.advance(days);

		if (tracker.intervalElapsed()) {
			float pursueDistance = Float.MAX_VALUE;
			float fleeDistance = Float.MAX_VALUE;
			CampaignFleet pursueTarget = null;
			CampaignFleet fleeTarget = null;

			boolean isPirate = fleet.getFaction().getId().equals("pirates");

			// Only fleets in the same location count, and the fleet itself and non-hostile fleets
			// are skipped.
			for (CampaignFleet other : (List<CampaignFleet>) fleet.getContainingLocation().getObjects().getList(CampaignFleet.class)) {
				if (fleet == other) continue;
				if (!FactionManager.getInstance().areHostile(fleet.getFaction(), other.getFaction())) continue;

				float distance = VectorMath.getDistance(fleet.getLocation(), other.getLocation());

				FleetGoal goal = ai.getGoalFor(other);
				if (goal == FleetGoal.ATTACK || goal == FleetGoal.DEFEND) {
					if (distance < pursueDistance && isPursuitViable(other)) {
						pursueDistance = distance;
						pursueTarget = other;
					}
				} else if (goal == FleetGoal.ESCAPE){
					if (distance < fleeDistance) {
						fleeDistance = distance;
						fleeTarget = other;
					}
				}
			}

			// Fleeing wins: a hostile inside flee range overrides a pursuit target even when the
			// pursuit target is closer, and if neither is inside its range both target and goal
			// are cleared.
			if (fleeTarget != null && fleeDistance < fleeDetectionRange) {
				target = fleeTarget;
				goal = Goal.AVOID;
			} else if (pursueTarget != null && pursueDistance < pursueDetectionRange) {
				target = pursueTarget;
				goal = Goal.PURSUE;
			} else {
				target = null;
				goal = null;
			}
		}

		if (target != null) {
			Vector2f targetLocation = target.getLocation();
			Vector2f ownLocation = fleet.getLocation();


			if (goal == Goal.PURSUE) {
				fleet.setMoveDestination(targetLocation.x, targetLocation.y);
				fleet.setInteractionTarget(target);
			} else {
				// head directly away from the target
				Vector2f awayPoint = VectorMath.getUnitVector(VectorMath.getVector(targetLocation, ownLocation));
				
				// The destination is 500 units past the fleet's own position along the away
				// direction, e.g. own (0,0) and target (100,0) give (-500,0).
				awayPoint.scale(500);
				Vector2f.add(awayPoint, ownLocation, awayPoint);

				fleet.setMoveDestination(awayPoint.x, awayPoint.y);
			}
		} else {
			fleet.setInteractionTarget(null);
		}
	}

	/**
	 * Rejects a chase only when both fleets head almost the same way (dot product of normalised
	 * velocities above 0.9) and distance over closing speed exceeds 15. Closing speed is floored
	 * at 1, so a zero or receding speed yields the distance itself; e.g. 300 units apart closing
	 * at 10 gives 30 and is rejected when headings match.
	 */
	private boolean isPursuitViable(CampaignFleet other) {

		float distance = VectorMath.getDistance(this.fleet.getLocation(), other.getLocation());
		float dot = Vector2f.dot(VectorMath.normalise(new Vector2f(this.fleet.getVelocity())),
								 VectorMath.normalise(new Vector2f(other.getVelocity())));

		float closingSpeed = CollisionPredictor.getClosingSpeed(this.fleet.getLocation(), this.fleet.getVelocity(), other.getLocation(), other.getVelocity());

		float timeToPosition = distance / Math.max(closingSpeed, 1f);

		// if same direction, and too far behind
		if (dot > 0.9f && timeToPosition > 15f) {
			return false;
		}

		return true;
	}

	/**
	 * Passes the base range through the fleet's movement-speed bonus, so speed modifiers also
	 * scale how far the fleet looks for prey.
	 */
	public void updatePursueDetectionRange(float baseRange) {
		this.pursueDetectionRange = fleet.getStats().getMovementSpeedMod().computeEffective(baseRange);
	}

	public void setFleeDetectionRange(float fleeDetectionRange) {
		this.fleeDetectionRange = fleeDetectionRange;
	}

	public boolean hasTarget() {
		return target != null;
	}

	private static enum Goal implements DoNotObfuscate {
		AVOID,
		PURSUE,
	}
}
