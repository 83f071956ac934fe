package com.fs.starfarer;

import com.fs.starfarer.launcher.LauncherPreferences;
import com.fs.starfarer.launcher.StarfarerLauncherUI;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * The program's start: the launcher window, then the game once Play is clicked.
 */
public class StarfarerLauncher {

	private static JFrame frame;

	public static void main(String[] args) throws Exception {
		frame = StarfarerLauncherUI.createFrame(new ActionListener() {
			/**
			 * Runs before the options panel saves the preferences, so the choices are read from
			 * the panel itself.
			 */
			public void actionPerformed(ActionEvent arg0) {
				StarfarerLauncherUI.OptionsPanel options = StarfarerLauncherUI.getOptionsPanel();
				StarfarerSettings settings = StarfarerSettings.getInstance();
				settings.setResolution((String) options.getResolutionBox().getSelectedItem());
				settings.setFullscreen(options.getFullscreenBox().isSelected());
				settings.setSoundEnabled(options.getSoundBox().isSelected());
				frame.dispose();
				new Thread(new Runnable() {
					public void run() {
						StarfarerGame.run();
					}
				}, "Game").start();
			}
		}, false, null, 0f);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		if (LauncherPreferences.getInstance().isSerialValid()) {
			StarfarerLauncherUI.showOptionsScreen();
		} else {
			StarfarerLauncherUI.focusSerialField();
		}
	}
}
