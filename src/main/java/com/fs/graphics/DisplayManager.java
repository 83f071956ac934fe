package com.fs.graphics;

import java.util.Arrays;
import java.util.List;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class DisplayManager {

	private static DisplayManager instance = new DisplayManager();

	public static DisplayManager getInstance() {
		return instance;
	}

	public List<DisplayMode> getDisplayModes() {
		try {
			return Arrays.asList(Display.getAvailableDisplayModes());
		} catch (LWJGLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Opens the display at the given size, fullscreen in the available mode of that size, and sets
	 * up a projection with one unit a pixel and (0, 0) at the bottom left.
	 */
	public void openDisplay(int width, int height, boolean fullscreen) throws LWJGLException {
		DisplayMode mode = new DisplayMode(width, height);
		if (fullscreen) {
			for (DisplayMode available : getDisplayModes()) {
				if (available.getWidth() == width && available.getHeight() == height && available.isFullscreenCapable()) {
					mode = available;
				}
			}
		}
		Display.setDisplayMode(mode);
		Display.setFullscreen(fullscreen);
		Display.create();
		GL11.glViewport(0, 0, width, height);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, width, 0, height, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
	}
}
