/*
 * Drives the launcher window on the Swing event thread and checks serial-code entry, activation
 * and the options screen against the stored preferences. open builds and shows a frame whose play
 * listener counts presses in plays, and close disposes that frame after every test. code, click,
 * paste and showOptions all act on the current frame, so each test calls open before them. The
 * preferences come from one game folder prepared once for the class, so keys written by one test
 * persist into later ones. That is why the option tests set the keys they check before opening.
 */
package com.fs.starfarer.launcher;

import static com.fs.starfarer.launcher.LauncherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fs.graphics.DisplayManager;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.DisplayMode;

public class StarfarerLauncherUITest {

	private static LauncherPreferences prefs;
	private JFrame frame;
	/**
	 * Counts play presses; JUnit makes a new instance per test, so each test starts from zero.
	 */
	private int plays = 0;

	@BeforeClass
	public static void gameFolderOfItsOwn() throws Exception {
		gameFolder();
		prefs = LauncherPreferences.getInstance();
	}

	@After
	public void close() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				frame.dispose();
				return null;
			}
		});
	}

	private void open(final boolean skipSettings) throws Exception {
		// The frame is built, packed and shown on the event thread; onEdt hands back the
		// callable's result, so frame is set once this returns.
		frame = onEdt(new Callable<JFrame>() {
			public JFrame call() throws Exception {
				JFrame f = StarfarerLauncherUI.createFrame(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						plays++;
					}
				}, skipSettings, null, 0f);
				f.pack();
				f.setVisible(true);
				return f;
			}
		});
	}

	private String code() throws Exception {
		return onEdt(new Callable<String>() {
			public String call() {
				String code = "";
				// Joins every text field's text with a "|" after each, so four filled segments
				// read as "ABCDE|FGHIJ|KLMNO|PQRST|" and empty ones as "||||".
				for (JTextField field : find(frame, JTextField.class)) code += field.getText() + "|";
				return code;
			}
		});
	}

	private void click(final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button(frame.getRootPane(), text).doClick();
			}
		});
	}

	private void paste(String text) throws Exception {
		// The paste button reads the system clipboard, so the text must be placed there before the
		// click.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
		click("click here to paste code");
	}

	private void showOptions() throws Exception {
		StarfarerLauncherUI.showOptionsScreen();
		// An empty invokeAndWait returns only after the events queued before it have run, so the
		// options screen is showing once this method returns.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	@Test
	public void pasteTakesTheLastCodeUpperCased() throws Exception {
		open(false);
		// Of the two codes on the clipboard, the later one is expected, upper-cased and without
		// the trailing dot; text with no full four-by-five code leaves the fields as they were.
		paste("old AAAAA-BBBBB-CCCCC-DDDDD\nnew xabcde-fghij-klmno-pqrst.");
		assertEquals("ABCDE|FGHIJ|KLMNO|PQRST|", code());
		paste("no code here 12345-678");
		assertEquals("ABCDE|FGHIJ|KLMNO|PQRST|", code());
	}

	@Test
	public void segmentRefusesPastFiveCharacters() throws Exception {
		open(false);
		JTextField first = find(frame, JTextField.class).get(0);
		first.getDocument().insertString(0, "abc", null);
		// A second insert that would take the segment to six characters is refused whole, so "def"
		// is lost and "abc" stays as "ABC".
		first.getDocument().insertString(3, "def", null);
		assertEquals("ABC", first.getText());
	}

	@Test
	public void activateStoresTheSerialAndShowsTheRefusal() throws Exception {
		open(false);
		paste("ABCDE-FGHIJ-KLMNO-PQRST");
		click("Activate!");
		// The serial is saved with its dashes even though activation is refused.
		assertEquals("ABCDE-FGHIJ-KLMNO-PQRST", prefs.getString("serial"));
		List<String> lines = new ArrayList<String>();
		for (JLabel label : find(frame, JLabel.class)) {
			// Labels longer than 20 characters are taken as lines of the refusal message, which is
			// expected to have three.
			if (label.getText().length() > 20) lines.add(label.getText());
		}
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).startsWith("The serial number you entered"));
		assertFalse(StarfarerLauncherUI.getOptionsPanel().isShowing());
	}

	@Test
	public void optionsListModesAndPlaySavesChanges() throws Exception {
		List<String> expected = new ArrayList<String>();
		for (DisplayMode mode : DisplayManager.getInstance().getDisplayModes()) {
			String size = mode.getWidth() + "x" + mode.getHeight();
			// Expected sizes are the distinct width-by-height pairs of at least 1024x768; modes
			// repeated at the same size are listed once.
			if (mode.getWidth() >= 1024 && mode.getHeight() >= 768 && !expected.contains(size)) expected.add(size);
		}
		// "1x1" matches no listed size, and with it stored the box is expected to select its last
		// item.
		prefs.setString("resolution", "1x1");
		prefs.setBoolean("fullscreen", false);
		open(false);
		showOptions();
		JComboBox<?> box = StarfarerLauncherUI.getOptionsPanel().getResolutionBox();
		assertTrue(box.isShowing());
		List<Object> listed = new ArrayList<Object>();
		for (int i = 0; i < box.getItemCount(); i++) listed.add(box.getItemAt(i));
		assertTrue(listed.containsAll(expected) && expected.containsAll(listed));
		assertEquals(box.getItemCount() - 1, box.getSelectedIndex());

		StarfarerLauncherUI.getOptionsPanel().getFullscreenBox().setSelected(true);
		StarfarerLauncherUI.getOptionsPanel().getSoundBox().setSelected(true);
		// The button with empty text is the play button, as the play count going to 1 confirms.
		click("");
		assertEquals(1, plays);
		assertEquals(box.getSelectedItem(), prefs.getString("resolution"));
		assertTrue(prefs.getBoolean("fullscreen"));
		assertTrue(prefs.getBoolean("sound"));
		close();

		// Reopening shows the saved resolution and fullscreen choice read back from the
		// preferences.
		open(false);
		assertEquals(prefs.getString("resolution"), StarfarerLauncherUI.getOptionsPanel().getResolutionBox().getSelectedItem());
		assertTrue(StarfarerLauncherUI.getOptionsPanel().getFullscreenBox().isSelected());
	}

	@Test
	public void skipSettingsNeitherReadsNorSaves() throws Exception {
		// With skipSettings the stored fullscreen flag is not shown, the sound choice is not
		// saved, and "1x1" survives the play press.
		prefs.setBoolean("fullscreen", true);
		prefs.setString("resolution", "1x1");
		open(true);
		showOptions();
		assertFalse(StarfarerLauncherUI.getOptionsPanel().getFullscreenBox().isSelected());
		StarfarerLauncherUI.getOptionsPanel().getSoundBox().setSelected(true);
		click("");
		assertEquals(1, plays);
		assertEquals("1x1", prefs.getString("resolution"));
		assertFalse(prefs.getBoolean("sound"));
	}
}
