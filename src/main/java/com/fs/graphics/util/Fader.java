package com.fs.graphics.util;

/**
 * Brightness from 0 to 1, moved toward 1 or 0 over the fade-in or fade-out time. A time of 0
 * changes at once.
 */
public class Fader {
	private final float durationIn;
	private final float durationOut;
	private float brightness = 0;
	private float target = 0;

	public Fader(float durationIn, float durationOut) {
		this.durationIn = durationIn;
		this.durationOut = durationOut;
	}

	public void fadeIn() {
		target = 1;
	}

	public void fadeOut() {
		target = 0;
	}

	public void advance(float seconds) {
		if (brightness < target) {
			brightness = durationIn <= 0 ? 1 : Math.min(1, brightness + seconds / durationIn);
		} else if (brightness > target) {
			brightness = durationOut <= 0 ? 0 : Math.max(0, brightness - seconds / durationOut);
		}
	}

	public float getBrightness() {
		return brightness;
	}
}
