/*
 * Builds a modal, undecorated dialog over the launcher frame. It lists each subfolder of the game
 * folder's mods directory in sorted order, with a check box that starts ticked when the folder's
 * name is already among the enabled mods. Pressing Close joins the checked names with commas,
 * stores them as the enabledMods preference and disposes the dialog.
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.loading.LoadingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lists the folders under mods/ with a check box each; closing it saves the checked ones as the
 * enabled mods.
 */
public class ModsDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final List<JCheckBox> modBoxes = new ArrayList<JCheckBox>();

	public ModsDialog(JFrame frame) {
		// Modal, so showing the dialog blocks the caller until Close disposes it.
		super(frame, "Mods", true);
		setUndecorated(true);
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBackground(Color.black);
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(StarfarerLauncherUI.TEXT_COLOR),
				BorderFactory.createEmptyBorder(10, 20, 10, 20)));
		setContentPane(panel);

		JPanel list = new JPanel(new GridLayout(0, 1));
		StarfarerLauncherUI.makeTransparent(list);
		List<String> enabled = LoadingUtils.getEnabledMods();
		// listFiles gives null when mods is missing or is not a directory; the check below then
		// leaves the list of boxes empty.
		File[] folders = new File(LoadingUtils.getGameFolder(), "mods").listFiles();
		if (folders != null) {
			// Files compare by path, so the boxes appear in name order.
			Arrays.sort(folders);
			for (File folder : folders) {
				// Plain files in mods are skipped, so only folders become entries.
				if (!folder.isDirectory()) continue;
				JCheckBox box = new JCheckBox(folder.getName(), enabled.contains(folder.getName()));
				StarfarerLauncherUI.styleComponents(box);
				modBoxes.add(box);
				list.add(box);
			}
		}
		// When no folders are found, a label takes the place of the boxes so that the list is not
		// blank.
		if (modBoxes.isEmpty()) {
			JLabel none = new JLabel("No mods found in the mods folder");
			StarfarerLauncherUI.styleLabels(none);
			list.add(none);
		}
		panel.add(StarfarerLauncherUI.wrapPanel(list), BorderLayout.CENTER);

		JButton closeButton = new JButton("Close");
		StarfarerLauncherUI.styleButtons(closeButton);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				List<String> checked = new ArrayList<String>();
				for (JCheckBox box : modBoxes) {
					// Each box's text is its folder name, so the stored list names folders exactly
					// as they are on disk.
					if (box.isSelected()) checked.add(box.getText());
				}
				// With nothing checked, an empty string is stored.
				LauncherPreferences.getInstance().setString("enabledMods", String.join(",", checked));
				dispose();
			}
		});
		panel.add(StarfarerLauncherUI.wrapPanel(closeButton), BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(frame);
	}
}
