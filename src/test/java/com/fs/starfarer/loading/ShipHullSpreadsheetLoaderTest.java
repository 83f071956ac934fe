/*
 * Builds a temporary game folder with two hull files and a ship_data.csv, loads the hull files,
 * then runs ShipHullSpreadsheetLoader.loadHulls. The tests check which hulls survive, how row
 * values reach their stats, and that each hull's "_Hull" variant is made once. The folder is a
 * per-test rule, so gameFolder must run in each test before loadHulls. write is static because
 * PersonNameStoreTest uses it to lay out its own files.
 */
package com.fs.starfarer.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.loading.specs.ShipHullStats;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShipHullSpreadsheetLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates any missing parent folders, then writes the text as UTF-8, replacing an existing
	 * file.
	 */
	public static void write(File root, String path, String text) throws Exception {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private void gameFolder(String csv) throws Exception {
		write(folder.getRoot(), "data/hulls/alpha.ship", "{\"hullId\":\"alpha\",\"hullSize\":\"FRIGATE\"}");
		write(folder.getRoot(), "data/hulls/beta.ship", "{\"hullId\":\"beta\",\"hullSize\":\"FIGHTER\"}");
		write(folder.getRoot(), "data/hulls/ship_data.csv", csv);
		LoadingUtils.setGameFolder(folder.getRoot());
		ShipHullStore.loadHullFiles();
	}

	@Test
	public void appliesRowsRemovesUnmatchedHullsAndMakesVariantsOnce() throws Exception {
		gameFolder("id,name,mass,flux dissipation,shield type,shield upkeep,max speed\n"
				+ "alpha,Alpha,100,300,FRONT,0.4,\nghost,Ghost,1,1,NONE,0,5\n");
		ShipHullSpreadsheetLoader.loadHulls();
		ShipHullStats alpha = ShipHullStore.getHull("alpha");
		assertEquals("Alpha", alpha.getName());
		assertEquals(ShieldAPI.ShieldType.FRONT, alpha.getShieldSpec().getType());
		assertEquals(120f, alpha.getShieldSpec().getUpkeep(), 1e-3f);
		assertEquals(30f, alpha.getShieldSpec().getArc(), 0);
		assertEquals(10f, alpha.getMovementSpec().getMaxSpeed(), 0);
		assertNull(ShipHullStore.getHull("beta"));
		assertNull(ShipHullStore.getHull("ghost"));
		assertSame(alpha, HullVariantStore.getVariant("alpha_Hull").getHull());
		assertNull(HullVariantStore.getVariant("beta_Hull"));
		assertNull(HullVariantStore.getVariant("ghost_Hull"));

		// A second load must reuse the same hull object in the existing variant rather than making
		// a new one.
		ShipHullSpreadsheetLoader.loadHulls();
		assertSame(alpha, HullVariantStore.getVariant("alpha_Hull").getHull());
	}

	@Test
	public void blankShieldTypeThrows() throws Exception {
		// A blank shield type has no default and fails with a message naming the column.
		gameFolder("id,mass,shield type\nalpha,100,\n");
		try {
			ShipHullSpreadsheetLoader.loadHulls();
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("[shield type] is required"));
		}
	}
}
