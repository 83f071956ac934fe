/*
 * Holds the launcher's string and boolean settings in a Properties object. It is loaded once, when
 * first requested, and written back whole on every change. The serial is stored under one key, and
 * the licence server is asked whether it is valid.
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.loading.LoadingUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The launcher's choices, kept across runs in launcher.properties in the game folder.
 */
public class LauncherPreferences {

	private static Logger log = Logger.getLogger(LauncherPreferences.class);
	private static LauncherPreferences instance;

	/**
	 * Resolved when the single instance is built, so the game folder must be known by then.
	 */
	private final File file = new File(LoadingUtils.getGameFolder(), "launcher.properties");
	private final Properties properties = new Properties();

	private LauncherPreferences() {
		// A missing file leaves the properties empty, so every getString returns null until
		// something is set.
		if (!file.isFile()) return;
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			// A read error is logged, and the launcher goes on with the properties as they stand.
			log.error("Unable to read " + file, e);
		}
	}

	/**
	 * Synchronized, so two threads asking at the same moment cannot both construct and load an
	 * instance.
	 */
	public static synchronized LauncherPreferences getInstance() {
		if (instance == null) instance = new LauncherPreferences();
		return instance;
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}

	public void setString(String key, String value) {
		properties.setProperty(key, value);
		// Rewrites the whole file on each call, so every setter saves at once; if the write fails,
		// it is logged and the change stays only in memory.
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			log.error("Unable to save " + file, e);
		}
	}

	public boolean getBoolean(String key) {
		// An absent key reads as false, since parseBoolean of null is false; only "true", in any
		// letter case, gives true.
		return Boolean.parseBoolean(getString(key));
	}

	public void setBoolean(String key, boolean value) {
		setString(key, String.valueOf(value));
	}

	public void setSerial(String serial) {
		setString("serial", serial);
	}

	/**
	 * The licence check: the stored serial is valid only when the licence server says so.
	 */
	public boolean isSerialValid() {
		return LicenceServer.isSerialValid(getString("serial"));
	}
}
