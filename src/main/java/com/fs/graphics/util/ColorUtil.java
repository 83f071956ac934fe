/*
 * Sends an AWT colour to OpenGL with its alpha scaled, or copies a colour with a new alpha.
 */
package com.fs.graphics.util;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class ColorUtil {

	/**
	 * Alpha 255 with a multiplier of 0.5 gives 127 after the cast.
	 */
	public static void setGLColor(Color color, float alphaMult) {
		GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(),
				(byte) (color.getAlpha() * alphaMult));
	}

	public static void setGlColor(Color color) {
		setGLColor(color, 1f);
	}

	public static Color withAlpha(Color color, int alpha) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}
}
