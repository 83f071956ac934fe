/*
 * A fleet on the campaign map, holding its faction, members, position, velocity, heading, move
 * order, interaction target, stats and AI. Creating a fleet registers it with its location's
 * objects, which is how the location finds it to advance each frame. Each advance runs the AI
 * first, then the stats, then the movement. Rendering reads the velocity left behind to decide
 * whether the engines glow.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.campaign.BaseLocation;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.ai.CampaignFleetAI;
import com.fs.starfarer.prototype.VectorMath;
import com.fs.util.DoNotObfuscate;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class CampaignFleet implements DoNotObfuscate {
	private final Faction faction;
	private final BaseLocation containingLocation;
	private final List<FleetMember> members = new ArrayList<FleetMember>();
	/**
	 * getLocation returns this vector itself, so a caller that changes it moves the fleet.
	 */
	private final Vector2f location;
	private final Vector2f velocity = new Vector2f();
	private Vector2f moveDestination;
	private CampaignFleet interactionTarget;
	private float facing = 0;
	private final MutableFleetStats stats = new MutableFleetStats();
	private final CampaignFleetAI ai;

	public CampaignFleet(Faction faction, BaseLocation containingLocation, float x, float y) {
		this.faction = faction;
		this.containingLocation = containingLocation;
		this.location = new Vector2f(x, y);
		containingLocation.getObjects().add(this);
		ai = new CampaignFleetAI(this);
	}

	/**
	 * Runs the AI, then moves toward the move destination at the slowest member's max speed,
	 * scaled by the movement speed bonus, and stops on it.
	 */
	public void advance(float amount) {
		ai.advance(amount);
		stats.advance(amount);
		// Cleared first, so a fleet that does not move this frame reports zero velocity, whether
		// it has no order, has no members or arrives.
		velocity.set(0, 0);
		if (moveDestination == null || members.isEmpty()) return;
		// The fleet moves at its slowest member's speed: members at 100 and 60 give 60.
		float speed = Float.MAX_VALUE;
		for (FleetMember member : members) {
			speed = Math.min(speed, member.getHullSpec().getMovementSpec().getMaxSpeed());
		}
		// With a +50% movement bonus, 60 becomes 90.
		speed = stats.getMovementSpeedMod().computeEffective(speed);
		Vector2f toDestination = VectorMath.getVector(location, moveDestination);
		float distance = toDestination.length();
		// Snaps to the destination when this frame's step would reach or pass it: at 90 a second
		// over 0.1 seconds, anything within 9 units snaps. The destination is kept, so later
		// frames stay put with zero velocity.
		if (distance <= speed * amount) {
			location.set(moveDestination);
			return;
		}
		velocity.set(VectorMath.normalise(toDestination));
		velocity.scale(speed);
		// The angle of the velocity: moving along +y gives 90 degrees, and moving along -x gives
		// 180.
		facing = (float) Math.toDegrees(Math.atan2(velocity.y, velocity.x));
		location.translate(velocity.x * amount, velocity.y * amount);
	}

	public Faction getFaction() {
		return faction;
	}

	public BaseLocation getContainingLocation() {
		return containingLocation;
	}

	public List<FleetMember> getMembers() {
		return members;
	}

	public Vector2f getLocation() {
		return location;
	}

	public Vector2f getVelocity() {
		return velocity;
	}

	/**
	 * The heading in degrees, counter-clockwise from +x, kept from the last move.
	 */
	public float getFacing() {
		return facing;
	}

	public Vector2f getMoveDestination() {
		return moveDestination;
	}

	public void setMoveDestination(float x, float y) {
		moveDestination = new Vector2f(x, y);
	}

	public CampaignFleet getInteractionTarget() {
		return interactionTarget;
	}

	public void setInteractionTarget(CampaignFleet interactionTarget) {
		this.interactionTarget = interactionTarget;
	}

	public MutableFleetStats getStats() {
		return stats;
	}
}
