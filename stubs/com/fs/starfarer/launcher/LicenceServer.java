/*
 * Stand-in for the licence server that checks serial numbers. The real one is not part of this
 * program and is not rebuilt here: this stand-in refuses every serial.
 */
package com.fs.starfarer.launcher;

public class LicenceServer {

	public static boolean isSerialValid(String serial) {
		return false;
	}
}
