package com.fs.starfarer;

import com.fs.graphics.DisplayManager;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.FactionManager;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.CampaignShipEngineGlow;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.loading.PersonNameStore;
import com.fs.starfarer.loading.ShipHullSpreadsheetLoader;
import com.fs.starfarer.loading.ShipHullStore;
import com.fs.starfarer.settings.StarfarerSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * The game behind the launcher: the campaign's current location, its fleets drawn by their
 * engine glows.
 */
public class StarfarerGame {

	private static Logger log = Logger.getLogger(StarfarerGame.class);
	private static Map<FleetMember, CampaignShipEngineGlow> glows = new HashMap<FleetMember, CampaignShipEngineGlow>();

	/**
	 * Runs the game until its window is closed or Escape is pressed, then ends the program.
	 */
	public static void run() {
		try {
			start();
			long last = System.nanoTime();
			while (!Display.isCloseRequested() && !Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
				long now = System.nanoTime();
				advanceAndRender((now - last) / 1e9f);
				last = now;
				Display.update();
				Display.sync(60);
			}
			Display.destroy();
		} catch (Exception e) {
			log.error("The game stopped", e);
		}
		System.exit(0);
	}

	/**
	 * Opens the display with the launcher's choices and loads the game data.
	 */
	public static void start() throws LWJGLException, IOException, JSONException {
		StarfarerSettings settings = StarfarerSettings.getInstance();
		DisplayManager.getInstance().openDisplay(settings.getScreenWidth(), settings.getScreenHeight(), settings.isFullscreen());
		ShipHullStore.loadHullFiles();
		ShipHullSpreadsheetLoader.loadHulls();
		PersonNameStore.loadNames();
		FactionManager.getInstance().loadFactions();
		CampaignEngine.getInstance().loadFleets();
	}

	/**
	 * One frame: advances the campaign, then draws each fleet's members at the fleet's position,
	 * the screen's centre being the location's origin.
	 */
	@SuppressWarnings("unchecked")
	public static void advanceAndRender(float amount) {
		CampaignEngine.getInstance().advance(amount);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glLoadIdentity();
		GL11.glTranslatef(Display.getWidth() / 2f, Display.getHeight() / 2f, 0);
		for (CampaignFleet fleet : (List<CampaignFleet>) CampaignEngine.getInstance().getCurrentLocation().getObjects().getList(CampaignFleet.class)) {
			for (FleetMember member : fleet.getMembers()) {
				CampaignShipEngineGlow glow = glows.get(member);
				if (glow == null) {
					glow = new CampaignShipEngineGlow(member, 1f);
					glows.put(member, glow);
				}
				if (fleet.getVelocity().lengthSquared() > 0) {
					glow.activate();
				} else {
					glow.fadeOut();
				}
				glow.advance(amount);
				GL11.glPushMatrix();
				GL11.glTranslatef(fleet.getLocation().x, fleet.getLocation().y, 0);
				glow.render(fleet.getFacing(), 1f);
				GL11.glPopMatrix();
			}
		}
	}
}
