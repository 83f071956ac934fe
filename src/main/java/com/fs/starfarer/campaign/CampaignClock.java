/*
 * Converts campaign seconds to days: 25 seconds is 2.5 days.
 */
package com.fs.starfarer.campaign;

public class CampaignClock {

	public static final float SECONDS_PER_DAY = 10f;

	public float convertToDays(float seconds) {
		return seconds / SECONDS_PER_DAY;
	}
}
