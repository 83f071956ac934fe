/*
 * Keeps one shared settings object, created when the class loads. The screen size is 1024 by 768
 * until a resolution is set, while aspect ratio, fullscreen and sound start at 0 or false.
 */
package com.fs.starfarer.settings;

/**
 * The options the launcher hands to the game.
 */
public class StarfarerSettings {

	private static StarfarerSettings instance = new StarfarerSettings();

	private float aspectRatio;
	private int screenWidth = 1024;
	private int screenHeight = 768;
	private boolean fullscreen;
	private boolean soundEnabled;

	public static StarfarerSettings getInstance() {
		return instance;
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	/**
	 * Takes a resolution as the launcher lists it, WIDTHxHEIGHT.
	 */
	public void setResolution(String resolution) {
		// "1280x1024" splits into 1280 and 1024. Text with no x leaves one element, so size[1]
		// throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. The
		// width is stored before the height is parsed, so a bad height leaves the new width beside
		// the old height.
		String[] size = resolution.split("x");
		screenWidth = Integer.parseInt(size[0]);
		screenHeight = Integer.parseInt(size[1]);
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}
}
