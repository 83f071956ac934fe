package com.fs.starfarer.launcher;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The launcher's root panel. Its components are transparent with light text, so it paints the
 * dark background behind them: a plain colour for each screen, where the art would be.
 */
public class LauncherRootPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private static final Color SERIAL_BACKGROUND = new Color(10, 16, 28);
	private static final Color OPTIONS_BACKGROUND = new Color(6, 10, 18);

	private final JFrame frame;
	private boolean showingOptions = false;

	public LauncherRootPanel(JFrame frame) {
		this.frame = frame;
		setOpaque(true);
	}

	public void setShowingOptions(boolean showingOptions) {
		this.showingOptions = showingOptions;
		frame.repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(showingOptions ? OPTIONS_BACKGROUND : SERIAL_BACKGROUND);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
