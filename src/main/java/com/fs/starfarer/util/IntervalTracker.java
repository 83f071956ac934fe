package com.fs.starfarer.util;

public class IntervalTracker {
	private final float minInterval;
	private final float maxInterval;
	private float interval;
	private float elapsed = 0;

	public IntervalTracker(float minInterval, float maxInterval) {
		this.minInterval = minInterval;
		this.maxInterval = maxInterval;
		this.interval = randomInterval();
	}

	private float randomInterval() {
		return minInterval + (float) Math.random() * (maxInterval - minInterval);
	}

	public void advance(float amount) {
		elapsed += amount;
	}

	/**
	 * True once each time the running total passes the current interval, which is then drawn anew.
	 */
	public boolean intervalElapsed() {
		if (elapsed < interval) return false;
		elapsed -= interval;
		interval = randomInterval();
		return true;
	}
}
