package com.fs.graphics.util;

/**
 * Display list bookkeeping. Only the token type is used so far.
 */
public class GLListManager {
	public static class GLListToken {
	}
}
