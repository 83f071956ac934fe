/*
 * Builds a game folder with two mods that override data files. It then checks how loading merges
 * the rows and text of the enabled mods, and how the launcher's mods dialog shows and saves the
 * enabled list. The enabledMods preference is shared between the tests, so each test sets it
 * before reading.
 */
package com.fs.starfarer.launcher;

import static com.fs.starfarer.launcher.LauncherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.loading.LoadingUtils;
import com.fs.starfarer.loading.ShipHullSpreadsheetLoaderTest;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;

public class ModsDialogTest {

	private static LauncherPreferences prefs;

	@BeforeClass
	public static void gameFolderWithMods() throws Exception {
		File folder = gameFolder();
		ShipHullSpreadsheetLoaderTest.write(folder, "data/rows.csv", "id,v\na,1\nb,2\n");
		ShipHullSpreadsheetLoaderTest.write(folder, "data/text.txt", "core");
		// Mod one changes row b and adds row c. Mod two changes row a and has no text.txt of its
		// own.
		ShipHullSpreadsheetLoaderTest.write(folder, "mods/one/data/rows.csv", "id,v\nb,20\nc,30\n");
		ShipHullSpreadsheetLoaderTest.write(folder, "mods/one/data/text.txt", "one");
		ShipHullSpreadsheetLoaderTest.write(folder, "mods/two/data/rows.csv", "id,v\na,99\n");
		prefs = LauncherPreferences.getInstance();
	}

	private static String values() throws Exception {
		JSONArray rows = LoadingUtils.loadCsv("id", "data/rows.csv");
		String values = "";
		for (int i = 0; i < rows.length(); i++) {
			values += rows.getJSONObject(i).getString("id") + "=" + rows.getJSONObject(i).getString("v") + " ";
		}
		// Appending text.txt shows whose copy openStream picked.
		return values + LoadingUtils.readText(LoadingUtils.openStream("data/text.txt"));
	}

	@Test
	public void enabledModsReplaceAndAddRows() throws Exception {
		// An empty string gives no enabled mods, since the single blank piece from the split is
		// skipped, so only the core rows and core text load.
		prefs.setString("enabledMods", "");
		assertEquals("a=1 b=2 core", values());
		prefs.setString("enabledMods", "one");
		// Row b is replaced in place and row c is added after the core rows, and mod one's text is
		// used instead of the core text.
		assertEquals("a=1 b=20 c=30 one", values());
	}

	@Test
	public void dialogListsModsAndSavesTheCheckedOnes() throws Exception {
		prefs.setString("enabledMods", "one");
		final JFrame frame = onEdt(new Callable<JFrame>() {
			public JFrame call() throws Exception {
				return StarfarerLauncherUI.createFrame(null, true, "1024x768", 0f);
			}
		});
		StarfarerLauncherUI.showOptionsScreen();
		// The click is not waited for. The dialog is found afterwards by polling the open windows,
		// up to 100 times at 50 ms, about five seconds.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(frame.getRootPane(), "Mods...").doClick();
			}
		});
		ModsDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof ModsDialog && w.isShowing()) dialog = (ModsDialog) w;
			}
		}
		final List<JCheckBox> boxes = find(dialog.getContentPane(), JCheckBox.class);
		// There is one box per mod. The assertions expect "one" first and checked, since it is the
		// saved enabled mod.
		assertEquals(2, boxes.size());
		assertEquals("one", boxes.get(0).getText());
		assertTrue(boxes.get(0).isSelected());
		assertFalse(boxes.get(1).isSelected());
		final ModsDialog shown = dialog;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				boxes.get(0).setSelected(false);
				boxes.get(1).setSelected(true);
				// Closing saves only the checked boxes, which replaces "one" with "two".
				button(shown.getContentPane(), "Close").doClick();
			}
		});
		assertEquals("two", prefs.getString("enabledMods"));
		// getEnabledMods splits the saved text on commas and trims each piece, giving just "two".
		assertEquals(List.of("two"), LoadingUtils.getEnabledMods());
	}
}
