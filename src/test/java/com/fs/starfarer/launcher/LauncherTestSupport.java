package com.fs.starfarer.launcher;

import com.fs.starfarer.loading.LoadingUtils;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * A game folder of a test's own that shares the repository's art, and helpers to reach the
 * launcher's components on the Swing thread.
 */
public class LauncherTestSupport {

	public static File gameFolder() throws Exception {
		File folder = Files.createTempDirectory("game").toFile();
		Files.createSymbolicLink(new File(folder, "graphics").toPath(), new File("graphics").getAbsoluteFile().toPath());
		LoadingUtils.setGameFolder(folder);
		return folder;
	}

	public static <T> T onEdt(final Callable<T> call) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(call.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return result.get();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) found.add((T) c);
			if (c instanceof Container) found.addAll(find((Container) c, type));
		}
		return found;
	}

	/**
	 * The button with that text; "" is the Play button, known by its pressed icon.
	 */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			if (text.equals(b.getText()) && (!text.isEmpty() || b.getPressedIcon() != null)) return b;
		}
		return null;
	}
}
