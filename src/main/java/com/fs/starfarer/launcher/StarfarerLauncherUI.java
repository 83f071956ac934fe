/*
 * Builds the undecorated Swing launcher window, which first shows a serial-entry screen and then,
 * once a serial is accepted, an options screen for resolution, fullscreen and sound. createFrame
 * must run before anything else. It stores the preset arguments, loads the font every style helper
 * reads, and creates the shared static frame, root, header and panels. The serial panel's paste
 * and activate buttons feed SerialCodeEntry, whose four fields each use a SegmentDocument. An
 * accepted serial calls showOptionsScreen, which swaps the centre panel on the event thread. The
 * options panel's Play button writes changed choices to LauncherPreferences and also notifies the
 * caller's listener.
 */
package com.fs.starfarer.launcher;

import com.fs.graphics.DisplayManager;
import com.fs.starfarer.StarfarerLauncher;
import com.fs.starfarer.loading.LoadingUtils;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;
import org.lwjgl.opengl.DisplayMode;

public class StarfarerLauncherUI {

	/**
	 * The logger is obtained for StarfarerLauncher's class, so messages from this UI appear under
	 * that class's category.
	 */
	private static Logger log = Logger.getLogger(StarfarerLauncher.class);
	
	/**
	 * Preferred content-pane size in pixels. The header takes 75 of these rows on the serial
	 * screen and only 25 once showOptionsScreen runs.
	 */
	private static final int WIDTH = 500;
	private static final int HEIGHT = 373;
	
	/**
	 * The alpha works out to 255, so both colours are fully opaque.
	 */
	public static final Color TEXT_COLOR = new Color(147, 203, 251, (int) (255f * 1f));
	public static final Color HOVER_COLOR = new Color(216, 240, 255, (int) (255f * 1f));
	/**
	 * Shared static state written by createFrame and read by the helpers and inner panels.
	 * Volatile makes those writes visible to the Runnables that later run on the event thread.
	 */
	private static volatile OptionsPanel optionsPanel;
	private static volatile JPanel centerPanel;
	private static volatile JPanel headerPanel;
	private static volatile SerialPanel serialPanel;
	private static volatile JFrame frame;
	private static volatile LauncherRootPanel rootPanel;
	/**
	 * When true, OptionsPanel neither reads saved preferences for its initial state nor saves
	 * changes on Play.
	 */
	private static volatile boolean skipSettings = false;
	private static volatile Font orbitronFont;
	/**
	 * When non-null, this single entry replaces the detected display-mode list. A presetAspect of
	 * 0 means unset, and the aspect ratio is then taken from the screen size.
	 */
	private static volatile String presetResolution = null;
	private static volatile float presetAspect = 0f;
	
	/**
	 * Reads orbitronFont, so calling it before createFrame has loaded the font throws a
	 * NullPointerException. The background alpha is 255 * 0 = 0, fully transparent.
	 */
	public static void styleLabels(JLabel...labels) {
		for (JLabel label : labels) {
			label.setFont(orbitronFont.deriveFont(16f));
			label.setBackground(new Color(0, 0, 0, (int) (255f * 0f)));
			label.setForeground(TEXT_COLOR);
		}
	}
	
	/**
	 * Only checkboxes get the hover colour swap. Every other component just receives the static
	 * font, colours and non-opaque setting.
	 */
	public static void styleComponents(JComponent...components) {
		for (final JComponent component : components) {
			component.setFont(orbitronFont);
			component.setBackground(new Color(0, 0, 0, (int) (255f * 0f)));
			component.setOpaque(false);
			component.setForeground(TEXT_COLOR);
			
			if (component instanceof JCheckBox) {
				component.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseEntered(MouseEvent arg0) {
						component.setForeground(HOVER_COLOR);
					}
					@Override
					public void mouseExited(MouseEvent arg0) {
						component.setForeground(TEXT_COLOR);
					}
				});
			}
		}
	}
	
	/**
	 * makeTransparent runs first and also clears the foreground, so the foreground must be set
	 * again afterwards. The disabled-text colour has zero alpha, so a disabled field shows no
	 * text. Each segment is sized at 80x25.
	 */
	private static void styleFields(JTextField...fields) {
		for (JTextField field : fields) {
			makeTransparent(field);
			field.setFont(orbitronFont.deriveFont(16f));
			field.setBackground(new Color(0, 0, 0, (int) (255f * 0f)));
			field.setForeground(TEXT_COLOR);
			field.setBorder(BorderFactory.createLineBorder(TEXT_COLOR));
			field.setPreferredSize(new Dimension(80, 25));
			field.setSelectionColor(Color.white);
			field.setDisabledTextColor(new Color(0, 0, 0, (int) (255f * 0f)));
			field.setCaretColor(Color.white);
		}
	}
	
	/**
	 * The icon is cleared here, so any icon must be set after this call, as OptionsPanel does for
	 * Play. With no border and no content area, only the text is drawn.
	 */
	public static void styleButtons(JButton...buttons) {
		for (final JButton button : buttons) {
			button.setIcon(null);
			button.setFont(orbitronFont);
			button.setBackground(new Color(0, 0, 0, (int) (255f * 0f)));
			button.setForeground(TEXT_COLOR);
			button.setBorder(null);
			button.setContentAreaFilled(false);
			button.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent arg0) {
					button.setForeground(HOVER_COLOR);
				}
				@Override
				public void mouseExited(MouseEvent arg0) {
					button.setForeground(TEXT_COLOR);
				}
			});
		}
	}
	
	/**
	 * A GridBagLayout with default constraints centres its single child at the child's preferred
	 * size instead of stretching it to fill the parent's region.
	 */
	public static JPanel wrapPanel(JComponent c) {
		JPanel tmp = new JPanel(new GridBagLayout());
		makeTransparent(tmp);
		tmp.add(c);
		return tmp;
	}
	
	/**
	 * Anchors the child to the top-left corner. Unlike wrapPanel, this wrapper is not made
	 * transparent.
	 */
	public static JPanel wrapAnchored(JComponent c) {
		JPanel tmp = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		tmp.add(c, gbc);
		return tmp;
	}
	
	/**
	 * Selecting all on focus lets typing replace a segment's contents. Losing focus collapses the
	 * selection.
	 */
	public static void selectAllOnFocus(JTextField...fields) {
		for (final JTextField f : fields) {
			f.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent arg0) {
					f.selectAll();
				}
				public void focusLost(FocusEvent arg0) {
					f.select(0, 0);
				}
			});
		}
	}
	
	/**
	 * Key events reach only the component that holds focus, so each focusable component needs its
	 * own listener. Escape ends the JVM at once, and nothing is saved.
	 */
	public static void exitOnEscape(JComponent...components) {
		for (JComponent c : components) {
			c.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent arg0) {
					if (arg0.getKeyCode() == KeyEvent.VK_ESCAPE) System.exit(0);
				}
				public void keyReleased(KeyEvent arg0) {}
				public void keyTyped(KeyEvent arg0) {}
			});
		}
	}
	
	/**
	 * Returns the empty string when the clipboard is empty, holds no text, or the read fails.
	 * Callers therefore always get a String they can match against.
	 */
	public static String getClipboardText() {
        String result = "";
        // Get the system clipboard
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Get the clipboard contents as a 'Transferable' object
        Transferable contents = clipboard.getContents(null);
        // True if we can get a string from the clipboard contents
        boolean hasTransferableText = (contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
        if (hasTransferableText) {
            try {
                // The filter returns a String, so cast it to that typed String 
                result = (String)contents.getTransferData(DataFlavor.stringFlavor);
            }
            catch (UnsupportedFlavorException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            }
            catch (IOException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            }
        }
        return result;
	}
	
	/**
	 * Runs on the event thread. It replaces the serial screen's centre with the wrapped options
	 * panel and shrinks the header from 75 to 25 rows. It then shows the glass pane holding the
	 * mods button, and pack() re-lays out the frame at the new sizes.
	 */
	public static void showOptionsScreen() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				rootPanel.remove(centerPanel);
				rootPanel.add(wrapPanel(optionsPanel), BorderLayout.CENTER);
				rootPanel.setShowingOptions(true);
				headerPanel.setPreferredSize(new Dimension(WIDTH, 25));
				frame.getGlassPane().setVisible(true);
				frame.pack();
				optionsPanel.getResolutionBox().requestFocus();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	private static JComboBox createResolutionBox() {
		JComboBox resolutionBox;
		resolutionBox = new JComboBox();
		// The popup shows six entries before it scrolls.
		resolutionBox.setMaximumRowCount(6);

		List<DisplayMode> displayModes = DisplayManager.getInstance().getDisplayModes();
		for (DisplayMode mode : displayModes) {
			log.info("Found display mode: " + mode.getWidth() + "x" + mode.getHeight() + ", " + mode.getFrequency() + "Hz, "
								+ mode.getBitsPerPixel() + "bpp");
		}
		
		if (presetResolution == null) {
			List<DisplayMode> filtered = filterDisplayModes(displayModes);
			
			if (filtered.isEmpty()) throw new RuntimeException("No valid display modes found. Stafarer requires at least a "
					+ "1024x768 screen to run.");
			
			for (DisplayMode mode : filtered) {
				resolutionBox.addItem(mode.getWidth() + "x" + mode.getHeight());
			}
		} else {
			resolutionBox.addItem(presetResolution);
		}
		
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		float aspect;
		if (presetAspect != 0) {
			aspect = presetAspect;
		} else {
			aspect = (float) size.width / (float) size.height;
		}
		StarfarerSettings.getInstance().setAspectRatio(aspect);
		return resolutionBox;
	}
	
	/**
	 * Drops any mode narrower than 1024 or shorter than 768, so 1280x720 is skipped. It keeps one
	 * mode per width-by-height key. A later mode replaces the kept one whenever its frequency is
	 * at least as high, so among equal frequencies the last one listed wins. For example,
	 * 1920x1080 at 60Hz and 32bpp followed by 1920x1080 at 60Hz and 16bpp keeps the 16bpp mode.
	 */
	private static List<DisplayMode> filterDisplayModes(List<DisplayMode> displayModes) {
		Map<String, DisplayMode> sizeFilteredModes = new HashMap<String, DisplayMode>();
		for (DisplayMode mode : displayModes) {
			if (mode.getWidth() < 1024 || mode.getHeight() < 768) continue;
			String key = mode.getWidth() + "x" + mode.getHeight();
			DisplayMode other = sizeFilteredModes.get(key);
			boolean moreBits = (other == null || mode.getBitsPerPixel() >= other.getBitsPerPixel());
			boolean higherFrequency = (other == null || mode.getFrequency() >= other.getFrequency());
			if (higherFrequency || (higherFrequency && moreBits)) {
				sizeFilteredModes.put(key, mode);
			}
		}
		
		ArrayList<DisplayMode> result = new ArrayList<DisplayMode>(sizeFilteredModes.values());
		// Sorts ascending by width, then by height, so the last combo entry is the widest mode.
		// For example, 1024x768, 1280x1024 and 1920x1080 end with 1920x1080, which OptionsPanel
		// falls back to. Subtracting values is fine at screen-size magnitudes.
		Collections.sort(result, new Comparator<DisplayMode>() {
			public int compare(DisplayMode one, DisplayMode other) {
				int widthDiff = one.getWidth() - other.getWidth();
				if (widthDiff != 0) return widthDiff;
				return one.getHeight() - other.getHeight();
			}
		});
		return result;
	}
	
	/**
	 * The foreground is made transparent as well, so callers that need visible text, such as
	 * styleComponents and styleFields, set the foreground again after this call.
	 */
	public static void makeTransparent(JComponent...components) {
		for (JComponent c : components) {
			c.setBackground(new Color(0, 0, 0, (int) (255f * 0f)));
			c.setForeground(new Color(0, 0, 0, (int) (255f * 0f)));
			c.setOpaque(false);
		}
	}

	public static OptionsPanel getOptionsPanel() {
		return optionsPanel;
	}
	
	/**
	 * Must run before any other method here, because it stores the presets, loads the font and
	 * creates the frame that OptionsPanel's constructor uses. The font is derived at 20pt, then
	 * made bold with an identity scale plus a 2-unit downward translation, which shifts the glyphs
	 * down. A missing or malformed font file surfaces as an IOException or FontFormatException.
	 */
	public static JFrame createFrame(ActionListener listener, boolean skipSettings, String presetResolution, float presetAspect) 
	throws FontFormatException, IOException {
		StarfarerLauncherUI.skipSettings = skipSettings;
		StarfarerLauncherUI.presetResolution = presetResolution;
		StarfarerLauncherUI.presetAspect = presetAspect;
		
		// Try-with-resources closes the font stream even when createFont throws.
		try (InputStream fontStream = LoadingUtils.openStream("graphics/fonts/orbitron-light.ttf")) {
			orbitronFont = Font.createFont(Font.TRUETYPE_FONT, fontStream);
		}
		orbitronFont = orbitronFont.deriveFont(Font.PLAIN, 20f);
		AffineTransform tx = AffineTransform.getScaleInstance(1, 1);
		tx.translate(0, 2);
		orbitronFont = orbitronFont.deriveFont(Font.BOLD, tx);
		
		frame = new JFrame("Starfarer 0.52.1a");
		// With no title bar, the Escape key listener and windowClosing are the ways to exit.
		frame.setUndecorated(true);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().setPreferredSize(new Dimension(WIDTH, HEIGHT));

		BufferedImage icon = LoadingUtils.readImage("graphics/ui/sf32.png");
		frame.setIconImage(icon);
		
		rootPanel = new LauncherRootPanel(frame);
		rootPanel.setLayout(new BorderLayout());
		frame.getContentPane().add(rootPanel, BorderLayout.CENTER);
		rootPanel.setBounds(0, 0, WIDTH, HEIGHT);
		
		headerPanel = new JPanel();
		makeTransparent(headerPanel);
		headerPanel.setPreferredSize(new Dimension(WIDTH, 75));
		rootPanel.add(headerPanel, BorderLayout.NORTH);
		
		serialPanel = new SerialPanel();
		centerPanel = wrapPanel(serialPanel);
		rootPanel.add(centerPanel, BorderLayout.CENTER);
		// Built now but not yet shown. It must come after the frame exists, because its
		// constructor replaces the frame's glass pane.
		optionsPanel = new OptionsPanel(listener);
		
		frame.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ESCAPE) System.exit(0);
			}
			public void keyReleased(KeyEvent arg0) {}
			public void keyTyped(KeyEvent arg0) {}
		});
		
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		
		// OptionsPanel's constructor made its glass pane visible. Hiding it here keeps the mods
		// button off the serial screen until showOptionsScreen.
		frame.getGlassPane().setVisible(false);
		
		return frame;
	}
	
	/**
	 * Reaching the private codeEntry and firstSegment fields of nested classes is allowed from the
	 * enclosing class. Focus is requested on the event thread.
	 */
	public static void focusSerialField() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				serialPanel.codeEntry.firstSegment.requestFocus();
			}
		});
	}
	
	public static void focusResolutionBox() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				optionsPanel.getResolutionBox().requestFocus();
			}
		});
	}
	
	/**
	 * Each of these subclasses turns antialiasing on in the Graphics before normal painting. The
	 * cast relies on Swing passing a Graphics2D.
	 */
	private static class AntialiasedButton extends JButton {
		public AntialiasedButton(String string) {
			super(string);
		}
		@Override
		public void paint(Graphics g) {
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			super.paint(g);
		}
	}
	private static class AntialiasedLabel extends JLabel {
		public AntialiasedLabel(String string) {
			super(string);
		}
		@Override
		public void paint(Graphics g) {
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			super.paint(g);
		}
	}
	private static class AntialiasedTextField extends JTextField {
		@Override
		public void paint(Graphics g) {
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			super.paint(g);
		}
	}
	
	/**
	 * Lays out the paste button at the top, the four-segment code entry in the middle, and the
	 * Activate button above a three-line message area at the bottom.
	 */
	public static class SerialPanel extends JPanel {
		private static final long serialVersionUID = 1L;

		private SerialCodeEntry codeEntry;
		
		private JButton pasteButton;
		private JButton activateButton;
		
		private JLabel messageLine1;
		private JLabel messageLine2;
		private JLabel messageLine3;
		
		public SerialPanel() {
			setLayout(new BorderLayout());
			
			makeTransparent(this);
			
			// Qualified: inside a Component, a bare WIDTH is ImageObserver.WIDTH (1).
			setPreferredSize(new Dimension(StarfarerLauncherUI.WIDTH, 155));
			
			codeEntry = new SerialCodeEntry();
			pasteButton = new AntialiasedButton("click here to paste code");
			activateButton = new AntialiasedButton("Activate!");
			
			messageLine1 = new JLabel();
			messageLine2 = new JLabel();
			messageLine3 = new JLabel();
			styleLabels(messageLine1, messageLine2, messageLine3);
			
			styleButtons(pasteButton, activateButton);

			// empty label isn't shown by default
			JPanel messagePanel = new JPanel(new GridLayout(3, 1));
			makeTransparent(messagePanel);
			// Fixing the message area at 450x65 reserves room for three lines even while the
			// labels are empty. Because of this, the layout does not jump when an error appears or
			// is cleared.
			messagePanel.setPreferredSize(new Dimension(400 + 50, 65));
			messagePanel.add(wrapPanel(messageLine1));
			messagePanel.add(wrapPanel(messageLine2));
			messagePanel.add(wrapPanel(messageLine3));
			
			exitOnEscape(pasteButton, activateButton, messagePanel, messageLine1, messageLine2, messageLine3);
			
			// These sizes override the font that styleButtons set: 16pt for paste and 20pt for
			// activate.
			pasteButton.setFont(orbitronFont.deriveFont(16f));
			activateButton.setFont(orbitronFont.deriveFont(20f));
			pasteButton.setPreferredSize(new Dimension(260, 20));
			activateButton.setPreferredSize(new Dimension(150, 25));
			
			add(wrapPanel(codeEntry), BorderLayout.CENTER);
			
			add(wrapPanel(pasteButton), BorderLayout.NORTH);
			
			BorderLayout l = new BorderLayout();
			l.setVgap(5);
			JPanel southLayout = new JPanel(l);
			makeTransparent(southLayout);
			southLayout.add(wrapPanel(activateButton), BorderLayout.NORTH);
			southLayout.add(wrapPanel(messagePanel), BorderLayout.SOUTH);
			add(wrapPanel(southLayout), BorderLayout.SOUTH);

			pasteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					String text = getClipboardText();
					// (?is) makes matching case-insensitive and lets dot cross newlines, so a code
					// can be found anywhere in pasted multi-line text. Group 1 is four runs of
					// five word characters joined by hyphens. Because the leading .* is greedy,
					// the last such code in the text is taken. For example, "key:
					// abcde-12345-fghij-67890." gives "abcde-12345-fghij-67890", which
					// SegmentDocument then upper-cases. When nothing matches, the fields stay
					// unchanged.
					Pattern p = Pattern.compile("(?is).*((\\w{5})-(\\w{5})-(\\w{5})-(\\w{5})).*");
					Matcher match = p.matcher(text);
					if (match.find()) {
						String code = match.group(1);
						codeEntry.setCode(code);
					}
				}
			});
			
			activateButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// The joined code is stored in preferences before the validity check, so the
					// check reads the value just entered.
					LauncherPreferences.getInstance().setSerial(codeEntry.getCode());
					if (!LauncherPreferences.getInstance().isSerialValid()) {
						messageLine1.setText("The serial number you entered appears to");
						messageLine2.setText("be invalid. Please ensure that it matches the");
						messageLine3.setText("code in your confirmation email and try again.");
					} else {
						messageLine1.setText("");
						messageLine2.setText("");
						messageLine3.setText("");
						showOptionsScreen();
					}
				}
			});
		}
	}
	
	// Note: don't confuse with SerialPanel
	public static class SerialCodeEntry extends JPanel {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Four five-character segments, separated by labels showing a hyphen.
		 */
		private JTextField firstSegment;
		private JTextField secondSegment;
		private JTextField thirdSegment;
		private JTextField fourthSegment;
		private JLabel separator1;
		private JLabel separator2;
		private JLabel separator3;
		
		public SerialCodeEntry() {
			setLayout(new FlowLayout());
			
			firstSegment = new AntialiasedTextField();
			secondSegment = new AntialiasedTextField();
			thirdSegment = new AntialiasedTextField();
			fourthSegment = new AntialiasedTextField();
			
			separator1 = new AntialiasedLabel("-");
			separator2 = new AntialiasedLabel("-");
			separator3 = new AntialiasedLabel("-");
			
			makeTransparent(this);
			styleLabels(separator1, separator2, separator3);
			styleFields(firstSegment, secondSegment, thirdSegment, fourthSegment);
			exitOnEscape(firstSegment, secondSegment, thirdSegment, fourthSegment, separator1, separator2, separator3);
			selectAllOnFocus(firstSegment, secondSegment, thirdSegment, fourthSegment);
			
			// Each document moves focus to the next field once it becomes full. The last field has
			// no successor.
			firstSegment.setDocument(new SegmentDocument(5, secondSegment));
			secondSegment.setDocument(new SegmentDocument(5, thirdSegment));
			thirdSegment.setDocument(new SegmentDocument(5, fourthSegment));
			fourthSegment.setDocument(new SegmentDocument(5, null));
			
			add(firstSegment);
			add(separator1);
			add(secondSegment);
			add(separator2);
			add(thirdSegment);
			add(separator3);
			add(fourthSegment);
		}
		
		/**
		 * Ignores any text that does not split into exactly four hyphen-separated parts; for
		 * example, "AB-CD" changes nothing. setText replaces the contents through SegmentDocument,
		 * so each part is upper-cased. A part longer than five characters is rejected, which
		 * leaves that field empty. Filling the fields also moves focus along the chain.
		 */
		public void setCode(String text) {
			String [] split = text.split("-");
			if (split.length != 4) return;
			
			firstSegment.setText(split[0]);
			secondSegment.setText(split[1]);
			thirdSegment.setText(split[2]);
			fourthSegment.setText(split[3]);
		}
		/**
		 * Always produces three hyphens, so four empty segments give "---".
		 */
		public String getCode() {
			return String.format("%s-%s-%s-%s",
									firstSegment.getText(), secondSegment.getText(),
									thirdSegment.getText(), fourthSegment.getText());
		}
	}
	
	/**
	 * Accepts an insertion only in full. If the result would exceed maxLength, the whole string is
	 * dropped; for example, three characters present plus a four-character paste inserts nothing.
	 * Accepted text is upper-cased, and focus moves to nextField only when the length reaches
	 * maxLength exactly.
	 */
	public static class SegmentDocument extends PlainDocument {
		private static final long serialVersionUID = 1L;
		
		private int maxLength;
		private boolean uppercase = true;
		private JComponent nextField = null;
		
		SegmentDocument(int len, JComponent nextField) {
			maxLength = len;
			this.nextField = nextField;
		}
		
		public void insertString(int offset,  String  str, AttributeSet attr) throws BadLocationException  {
			// A null insertion is ignored rather than passed to PlainDocument.
			if (str == null) return;
			
			if ((getLength() + str.length()) <= maxLength) {
				if (uppercase) {
					str = str.toUpperCase();
				}
				super.insertString(offset, str, attr);
				
				if (nextField != null) {
					if (getLength() == maxLength) {
						nextField.requestFocus();
					}
				}
			}
		}
	}
	
	/**
	 * Its constructor reads the statics that createFrame sets up, including orbitronFont, frame
	 * and skipSettings, so it only works from inside createFrame or after it.
	 */
	public static class OptionsPanel extends JPanel implements ActionListener {
		private static final long serialVersionUID = 1L;
		
		private JComboBox resolutionBox;
		private JCheckBox fullscreenBox;
		private JCheckBox soundBox;
		private JButton playButton;
		private JButton spareButton;
		private JButton modsButton;
		
		public OptionsPanel(ActionListener listener) throws IOException {
			makeTransparent(this);
			
			resolutionBox = createResolutionBox();
			
			// Preselects the saved resolution. When no entry equals it, including when nothing is
			// saved, the last entry is selected, which after sorting is the widest mode. With
			// skipSettings, the combo keeps its default first entry.
			if (!skipSettings) {
				String resolution = LauncherPreferences.getInstance().getString("resolution");
				boolean foundMatch = false;
				for (int i = 0; i < resolutionBox.getItemCount(); i++) {
					String existing = (String) resolutionBox.getItemAt(i);
					if (existing != null && existing.equals(resolution)) {
						resolutionBox.setSelectedIndex(i);
						foundMatch = true;
						break;
					}
				}
				if (!foundMatch) {
					resolutionBox.setSelectedIndex(resolutionBox.getItemCount() - 1);
				}
			}

			
			// With skipSettings, both checkboxes start unchecked regardless of saved values.
			boolean fullscreenState = (skipSettings) ? false : 
										LauncherPreferences.getInstance().getBoolean("fullscreen");
			boolean soundState = (skipSettings) ? false : 
										LauncherPreferences.getInstance().getBoolean("sound");
			fullscreenBox = new JCheckBox("fullscreen", fullscreenState) {
				@Override
				public void paint(Graphics g) {
					((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					super.paint(g);
				}
			};
			soundBox = new JCheckBox("sound", soundState) {
				@Override
				public void paint(Graphics g) {
					((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					super.paint(g);
				}
			};
			playButton = new JButton("");
			// Play notifies both this panel, which saves the choices, and the caller's listener.
			playButton.addActionListener(this);
			playButton.addActionListener(listener);
			modsButton = new JButton("Mods...");
			modsButton.addActionListener(this);
			
			resolutionBox.setPreferredSize(new Dimension(200, 32));
			fullscreenBox.setPreferredSize(new Dimension(150, 32));
			soundBox.setPreferredSize(new Dimension(150, 32));
			playButton.setPreferredSize(new Dimension(160, 36));
			modsButton.setPreferredSize(new Dimension(120, 70));
			
			makeTransparent(resolutionBox);
			styleComponents(resolutionBox, fullscreenBox, soundBox);
			
			styleButtons(playButton, modsButton);
			resolutionBox.setFont(orbitronFont.deriveFont(16f));
			modsButton.setFont(orbitronFont.deriveFont(16f));
			
			final ImageIcon playButtonIcon = new ImageIcon(LoadingUtils.readImage("graphics/ui/play_button0.png"));
			final ImageIcon playButtonHoverIcon = new ImageIcon(LoadingUtils.readImage("graphics/ui/play_button1.png"));
			// The icons are set after styleButtons because that call clears any icon. Hovering
			// swaps in the second image, which is also used while the button is pressed.
			playButton.setIcon(playButtonIcon);
			playButton.setPressedIcon(playButtonHoverIcon);
			playButton.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent arg0) {
					playButton.setIcon(playButtonHoverIcon);
				}
				@Override
				public void mouseExited(MouseEvent arg0) {
					playButton.setIcon(playButtonIcon);
				}
			});

			playButton.setFont(orbitronFont.deriveFont(20f));
			// Set after makeTransparent and styleComponents, so this black background replaces
			// their transparent one.
			resolutionBox.setBackground(Color.black);
			
			exitOnEscape(resolutionBox, fullscreenBox, soundBox, playButton, modsButton);
			
			setLayout(new BorderLayout());
			
			JPanel centerPanel = new JPanel();
			JPanel optionsPanel = new JPanel();
			JPanel spacingPanel = new JPanel();
			makeTransparent(centerPanel, optionsPanel, spacingPanel);
			
			centerPanel.setLayout(new BorderLayout());
			optionsPanel.setLayout(new GridLayout(3, 1));

			optionsPanel.add(resolutionBox);
			optionsPanel.add(wrapPanel(fullscreenBox));
			optionsPanel.add(wrapPanel(soundBox));
			centerPanel.add(optionsPanel, BorderLayout.CENTER);
			
			JPanel southWrapPanel = wrapPanel(playButton);
			centerPanel.add(southWrapPanel, BorderLayout.SOUTH);
			((BorderLayout) centerPanel.getLayout()).setVgap(21);
			
			new JPanel().setPreferredSize(new Dimension(250, 200));
			
			add(centerPanel, BorderLayout.CENTER);
			
			// Installs a transparent glass pane above the content, with the mods button at its
			// bottom edge, so the button floats over the layout. This needs the static frame to
			// exist already, and createFrame hides the pane again afterwards.
			JPanel glass = new JPanel();
			makeTransparent(glass);
			StarfarerLauncherUI.frame.setGlassPane(glass);
			glass.setVisible(true);
			glass.setLayout(new BorderLayout(0, 0));
			
			JPanel labelPanel = new JPanel();
			makeTransparent(labelPanel);
			
			glass.add(wrapPanel(modsButton), BorderLayout.SOUTH);
		}

		
		public JComboBox getResolutionBox() {
			return resolutionBox;
		}
		public JCheckBox getFullscreenBox() {
			return fullscreenBox;
		}
		public JCheckBox getSoundBox() {
			return soundBox;
		}
		
		/**
		 * Play writes only the preference keys whose values differ from the stored ones, and
		 * writes nothing at all when skipSettings is set. A null or empty resolution is never
		 * stored. The mods button opens a ModsDialog owned by the launcher frame.
		 */
		public void actionPerformed(ActionEvent arg0) {
			if (arg0.getSource() == playButton && !skipSettings) {
				String selected = (String)resolutionBox.getSelectedItem();
				boolean fullscreenState = fullscreenBox.getModel().isSelected();
				boolean soundState = soundBox.getModel().isSelected();
				if (selected != null) {
					String existing = LauncherPreferences.getInstance().getString("resolution");
					if (selected != null && !selected.equals("") && (existing == null || !existing.equals(selected))) {
						LauncherPreferences.getInstance().setString("resolution", selected);
					}
				}
				
				if (fullscreenState != LauncherPreferences.getInstance().getBoolean("fullscreen")) {
					LauncherPreferences.getInstance().setBoolean("fullscreen", fullscreenState);
				}
				if (soundState != LauncherPreferences.getInstance().getBoolean("sound")) {
					LauncherPreferences.getInstance().setBoolean("sound", soundState);
				}
			} else if (arg0.getSource() == modsButton) {
				ModsDialog dialog = new ModsDialog(frame);
				dialog.show();
			}
		}
	}
}
