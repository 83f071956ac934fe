/*
 * Reads typed values out of JSON rows: colors from four-element arrays, LWJGL vectors from numeric
 * arrays, enum sets from arrays or comma-separated strings, and single enum values with a default.
 * The methods are independent of each other. The get* methods throw on a missing key. The opt*
 * methods fall back instead, but not all in the same way: optColor gives white, optVector2f gives
 * null and optVector3f gives a zero vector.
 */
package com.fs.starfarer.loading;

import java.awt.Color;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector3f;

public class JsonValueParser {

	/**
	 * A missing key gives opaque white. A present key must hold at least four integers in the
	 * order r, g, b, a.
	 */
	public static Color optColor(JSONObject row, String key) throws JSONException {
		if (!row.has(key)) return new Color(255, 255, 255, 255);
		
		JSONArray arr = row.getJSONArray(key);
		int r = arr.getInt(0);
		int g = arr.getInt(1);
		int b = arr.getInt(2);
		int a = arr.getInt(3);
		return new Color(r, g, b, a);
	}
	
	public static Vector2f getVector2f(JSONObject row, String key) throws JSONException {
		Vector2f vec = new Vector2f();
		JSONArray arr = row.getJSONArray(key);
		vec.set((float)arr.getDouble(0), (float)arr.getDouble(1));
		return vec;
	}
	
	/**
	 * An absent or non-array value returns null, not a zero vector.
	 */
	public static Vector2f optVector2f(JSONObject row, String key) throws JSONException {
		Vector2f vec = new Vector2f();
		JSONArray arr = row.optJSONArray(key);
		if (arr == null) return null;
		vec.set((float)arr.getDouble(0), (float)arr.getDouble(1));
		return vec;
	}
	
	/**
	 * An absent or non-array value returns a fresh zero vector.
	 */
	public static Vector3f optVector3f(JSONObject row, String key) throws JSONException {
		Vector3f vec = new Vector3f();
		JSONArray arr = row.optJSONArray(key);
		if (arr == null) return new Vector3f();
		vec.set((float)arr.getDouble(0), (float)arr.getDouble(1), (float)arr.getDouble(2));
		return vec;
	}
	
	/**
	 * Reads pairs from a flat array: index 1 takes elements 2 and 3, and index 0 takes elements 0
	 * and 1.
	 */
	public static Vector2f getVector2fAt(JSONObject row, String key, int index) throws JSONException {
		Vector2f vec = new Vector2f();
		JSONArray arr = row.getJSONArray(key);
		vec.set((float)arr.getDouble(0 + 2 * index), (float)arr.getDouble(1 + 2 * index));
		return vec;
	}
	
	/**
	 * Duplicate names collapse into one member. An unknown name makes Enum.valueOf throw
	 * IllegalArgumentException.
	 */
	public static <T extends Enum<T>> EnumSet<T> enumSetFromArray(JSONArray arr, Class<T> type) throws JSONException {
		if (arr == null) return null;
		EnumSet<T> set = EnumSet.noneOf(type);
		for (int i = 0; i < arr.length(); i++) {
			String value = arr.getString(i);
			set.add(Enum.valueOf(type, value));
		}
		
		return set;
	}
	
	/**
	 * Empty pieces are skipped, so "A,,B " gives {A, B} and "" gives an empty set.
	 */
	public static <T extends Enum<T>> EnumSet<T> enumSetFromString(String data, Class<T> type) throws JSONException {
		if (data == null) return null;
		EnumSet<T> set = EnumSet.noneOf(type);
		for (String u : data.split(",")) {
			u = u.trim();
			if (u.equals("")) continue;
			set.add(Enum.valueOf(type, u));
		}
		
		return set;
	}

	/**
	 * An empty string counts as missing. A null default makes the key required, so a missing key
	 * throws.
	 */
	public static <T extends Enum<T>> T getEnum(JSONObject row, String key, Class<T> type, T defaultValue) throws JSONException {
		String strValue = row.optString(key);
		if (strValue == null || strValue.equals("")) {
			if (defaultValue == null) {
				throw new RuntimeException("Key [" + key + "] is required");
			} else {
				return defaultValue;
			}
		}
	
		try {
			return Enum.valueOf(type, strValue);
		} catch (IllegalArgumentException ex) {
			throw new RuntimeException("Key [" + key + "] has invalid value [" + strValue + "] in [" + row.toString() +
					"]");
		}
	}
	
	public static void main(String[] args) {
	}
	
}
