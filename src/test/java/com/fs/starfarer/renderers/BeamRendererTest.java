/*
 * Opens a real 200x200 display once for the class, draws beams and campaign engine glows, and
 * samples single pixels to see where light landed. All tests share one SMOOTH BeamState. clear
 * wipes the colour buffer and resets the current matrix before each test, and is called again
 * between steps inside a test.
 */
package com.fs.starfarer.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.graphics.DisplayManager;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.campaign.fleet.CampaignShipEngineGlow;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.loading.ShipHullStore;
import com.fs.starfarer.loading.specs.EngineSlotSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullStats;
import com.fs.starfarer.renderers.BeamRenderer.BeamState;
import com.fs.starfarer.renderers.BeamRenderer.BeamStyle;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

/**
 * Draws on a real 200x200 display and reads the pixels back.
 */
public class BeamRendererTest {

	private static BeamState state;

	@BeforeClass
	public static void openDisplay() throws Exception {
		DisplayManager.getInstance().openDisplay(200, 200, false);
		state = new BeamState(BeamStyle.SMOOTH);
	}

	@AfterClass
	public static void closeDisplay() {
		Display.destroy();
	}

	@Before
	public void clear() {
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glLoadIdentity();
	}

	private static int brightness(int x, int y) {
		ByteBuffer pixel = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
		// Sums red, green and blue as 0 to 765, ignoring alpha; the & 255 turns each signed byte
		// into 0 to 255, so above 600 means near white.
		return (pixel.get(0) & 255) + (pixel.get(1) & 255) + (pixel.get(2) & 255);
	}

	private static void beam(boolean backwards, float endX) {
		// The beam runs from (20, 100) to (endX, 100) with width 30; endX 20 gives a zero-length
		// beam.
		BeamRenderer.drawBeamFull(state, Color.white, Color.white, false, new Vector2f(20, 100), new Vector2f(endX, 100), 30, 1, 1, backwards);
	}

	@Test
	public void beamLightsItsLineOnly() {
		BeamRenderer.drawBeam(state, Color.white, Color.white, false, new Vector2f(20, 100), new Vector2f(180, 100), 30, 1, 1);
		assertTrue(brightness(100, 100) > 600);
		// (100, 150) lies 50 pixels off the line, beyond half the width of 15, so it must stay
		// black.
		assertEquals(0, brightness(100, 150));
		clear();
		beam(false, 20);
		assertEquals(0, brightness(20, 100));
	}

	@Test
	public void backwardsBeamIsDarkAtItsStart() {
		beam(false, 180);
		assertTrue(brightness(35, 100) > 600);
		assertTrue(brightness(165, 100) > 600);
		clear();
		// A backwards beam is expected to be dark near its start (x 35) and still bright near its
		// end (x 165).
		beam(true, 180);
		assertTrue(brightness(35, 100) < 100);
		assertTrue(brightness(165, 100) > 600);
	}

	@Test
	public void roughBeamDrawsAlongItsLine() {
		BeamRenderer.drawBeamRough(state, Color.white, Color.white, false, new Vector2f(100, 20), new Vector2f(100, 180), 30, 1, 1);
		assertTrue(brightness(100, 100) > 600);
		// The beam is vertical here, so a pixel 50 to the side must stay black.
		assertEquals(0, brightness(150, 100));
	}

	@Test
	public void advancePhaseWrapsBelowZero() {
		// Each call is expected to leave the phase at 0.625, so the later calls check that the
		// wrapped value stays put.
		state.advancePhase(0.375f, 128);
		assertEquals(0.625f, state.getPhase(), 1e-6f);
		state.advancePhase(0.5f, 256);
		assertEquals(0.625f, state.getPhase(), 1e-6f);
		state.advancePhase(1.5f, 256);
		assertEquals(0.625f, state.getPhase(), 1e-6f);
	}

	@Test
	public void engineGlowDrawsAtTheSlotsTurnedByFacing() throws Exception {
		ShipHullStore.loadHullFiles();
		// lancer: engines at (-20, 6) and (-20, -6) pointing back; facing 90 turns them to point down
		CampaignShipEngineGlow glow = new CampaignShipEngineGlow(new FleetMember(new HullVariantSpec("v", ShipHullStore.getHull("lancer"))), 1);
		glow.activate();
		glow.advance(1);
		GL11.glTranslatef(100, 100, 0);
		glow.render(90, 1);
		// Turning slot (-20, 6) by 90 degrees gives (-6, -20), which is pixel (94, 80) after the
		// move to (100, 100). Light is expected to fade farther down at y 60, with nothing above
		// the origin or off to the side.
		assertTrue(brightness(94, 80) > 300);
		assertTrue(brightness(94, 60) > 100);
		assertEquals(0, brightness(94, 120));
		assertEquals(0, brightness(70, 94));

		clear();
		// A hull with no engine slots must draw nothing at all.
		ShipHullStats bare = new ShipHullStats("bare", ShipAPI.HullSize.FRIGATE, new ArrayList<EngineSlotSpec>());
		GL11.glTranslatef(100, 100, 0);
		new CampaignShipEngineGlow(new FleetMember(new HullVariantSpec("b", bare)), 1).render(0, 1);
		assertEquals(0, brightness(100, 100));
	}
}
