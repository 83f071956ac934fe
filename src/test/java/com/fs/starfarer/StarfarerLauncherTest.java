/*
 * Runs the launcher end to end in a temporary game folder. It opens the options screen, selects
 * 1280x1024 with sound on and presses Play, then waits for three fleets to appear in the current
 * campaign location. It checks the display mode, that the lancer hull has a shield spec, and that
 * some fleet with an interaction target is moving toward that target within about ten seconds.
 */
package com.fs.starfarer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.launcher.LauncherTestSupport;
import com.fs.starfarer.launcher.StarfarerLauncherUI;
import com.fs.starfarer.loading.ShipHullStore;
import com.fs.starfarer.prototype.VectorMath;

import java.io.File;
import java.nio.file.Files;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.util.vector.Vector2f;

public class StarfarerLauncherTest {

	/** The game thread adds the fleets while this one reads; a read that meets an add sees none. */
	@SuppressWarnings("unchecked")
	private static List<CampaignFleet> fleets() {
		// Catching the concurrent-modification error turns a clash into an empty list, so the
		// polling loops below try again instead of failing.
		try {
			return CampaignEngine.getInstance().getCurrentLocation().getObjects().getList(CampaignFleet.class);
		} catch (ConcurrentModificationException e) {
			return List.of();
		}
	}

	@Test
	public void playOpensTheGameWhoseFleetsPursue() throws Exception {
		File folder = LauncherTestSupport.gameFolder();
		// Links the repository's data folder into the temporary folder, next to the graphics link
		// that gameFolder made, so hulls and factions load from the shipped files.
		Files.createSymbolicLink(new File(folder, "data").toPath(), new File("data").getAbsoluteFile().toPath());
		StarfarerLauncher.main(new String[0]);
		StarfarerLauncherUI.showOptionsScreen();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				StarfarerLauncherUI.getOptionsPanel().getResolutionBox().setSelectedItem("1280x1024");
				StarfarerLauncherUI.getOptionsPanel().getSoundBox().setSelected(true);
				// The empty text picks the Play button, which has no label but has a pressed icon.
				LauncherTestSupport.button(StarfarerLauncherUI.getOptionsPanel(), "").doClick();
			}
		});
		// Polls at most 200 times, 50 ms apart, which is about ten seconds, and stops early once
		// there are three fleets.
		for (int i = 0; i < 200 && fleets().size() < 3; i++) Thread.sleep(50);
		assertEquals(1280, Display.getDisplayMode().getWidth());
		assertEquals(1024, Display.getDisplayMode().getHeight());
		assertNotNull(ShipHullStore.getHull("lancer").getShieldSpec());
		assertEquals(3, fleets().size());

		boolean closing = false;
		for (int i = 0; i < 200 && !closing; i++) {
			Thread.sleep(50);
			for (CampaignFleet fleet : fleets()) {
				CampaignFleet target = fleet.getInteractionTarget();
				if (target == null) continue;
				Vector2f toTarget = VectorMath.getVector(fleet.getLocation(), target.getLocation());
				// A positive dot product means the velocity points toward the target. For example,
				// velocity (10, 0) with the target 50 units ahead at (50, 0) gives 500.
				closing |= Vector2f.dot(fleet.getVelocity(), toTarget) > 0;
			}
		}
		assertTrue(closing);
	}
}
