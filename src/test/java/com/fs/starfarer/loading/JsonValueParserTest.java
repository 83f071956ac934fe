/*
 * Checks how JsonValueParser reads colours, indexed vectors and enums from JSON rows, including
 * defaults and the error messages for blank or unknown enum names.
 */
package com.fs.starfarer.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fs.starfarer.api.combat.ShieldAPI.ShieldType;

import java.awt.Color;
import java.util.EnumSet;

import org.json.JSONObject;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

public class JsonValueParserTest {

	@Test
	public void colorDefaultsToWhiteAndReadsRgba() throws Exception {
		assertEquals(new Color(255, 255, 255, 255), JsonValueParser.optColor(new JSONObject(), "color"));
		// Four values are read as red, green, blue and alpha; a missing key gives opaque white.
		Color c = JsonValueParser.optColor(new JSONObject("{\"color\":[10,20,30,40]}"), "color");
		assertEquals(new Color(10, 20, 30, 40), c);
		assertEquals(40, c.getAlpha());
	}

	@Test
	public void vectorAtReadsPairN() throws Exception {
		JSONObject row = new JSONObject("{\"v\":[0,1,2,3,4,5]}");
		// Index 2 picks the third pair, elements 4 and 5.
		assertEquals(new Vector2f(4, 5), JsonValueParser.getVector2fAt(row, "v", 2));
	}

	@Test
	public void enumValues() throws Exception {
		JSONObject row = new JSONObject("{\"blank\":\"\",\"bad\":\"ROUND\"}");
		// A blank value takes the default. With a null default the value is required and a blank
		// throws. An unknown name throws even when a default is given.
		assertEquals(ShieldType.OMNI, JsonValueParser.getEnum(row, "blank", ShieldType.class, ShieldType.OMNI));
		try {
			JsonValueParser.getEnum(row, "blank", ShieldType.class, null);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("[blank] is required"));
		}
		try {
			JsonValueParser.getEnum(row, "bad", ShieldType.class, ShieldType.NONE);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("invalid value [ROUND]"));
		}
		assertEquals(EnumSet.of(ShieldType.NONE, ShieldType.FRONT),
				JsonValueParser.enumSetFromString("NONE, ,FRONT,", ShieldType.class));
	}
}
