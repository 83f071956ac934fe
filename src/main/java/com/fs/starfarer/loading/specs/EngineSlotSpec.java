package com.fs.starfarer.loading.specs;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

/**
 * An engine on a hull: where it sits in ship-local space, which way its flame points (0 is the
 * ship's forward direction), and its flame's size and colour.
 */
public class EngineSlotSpec {
	private final Slot slot;
	private final float angle;
	private final float length;
	private final float width;
	private final Style style;

	public EngineSlotSpec(Vector2f location, float angle, float length, float width, Color color) {
		this.slot = new Slot(location);
		this.angle = angle;
		this.length = length;
		this.width = width;
		this.style = new Style(color);
	}

	public Slot getSlot() {
		return slot;
	}

	public float getAngle() {
		return angle;
	}

	public float getLength() {
		return length;
	}

	public float getWidth() {
		return width;
	}

	public Style getStyle() {
		return style;
	}

	public static class Slot {
		private final Vector2f location;

		public Slot(Vector2f location) {
			this.location = location;
		}

		public Vector2f getLocation() {
			return location;
		}
	}

	public static class Style {
		private final Color color;

		public Style(Color color) {
			this.color = color;
		}

		public Color getColor() {
			return color;
		}
	}
}
