package com.fs.starfarer.loading;

import com.fs.starfarer.launcher.LauncherPreferences;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingUtils {

	/**
	 * Game files are found by their path relative to this folder; mods lie in its mods/ folder.
	 */
	private static File gameFolder = new File(".");

	public static File getGameFolder() {
		return gameFolder;
	}

	public static void setGameFolder(File folder) {
		gameFolder = folder;
	}

	/**
	 * The mods enabled in the launcher, in the order they were saved.
	 */
	public static List<String> getEnabledMods() {
		List<String> mods = new ArrayList<String>();
		String saved = LauncherPreferences.getInstance().getString("enabledMods");
		if (saved == null) return mods;
		for (String mod : saved.split(",")) {
			if (!mod.trim().isEmpty()) mods.add(mod.trim());
		}
		return mods;
	}

	private static File getModFile(String mod, String path) {
		return new File(gameFolder, "mods/" + mod + "/" + path);
	}

	/**
	 * Opens an enabled mod's copy of the file where there is one, the game folder's own otherwise.
	 */
	public static InputStream openStream(String path) throws IOException {
		for (String mod : getEnabledMods()) {
			File file = getModFile(mod, path);
			if (file.isFile()) return new FileInputStream(file);
		}
		return new FileInputStream(new File(gameFolder, path));
	}

	public static BufferedImage readImage(String path) throws IOException {
		try (InputStream in = openStream(path)) {
			return ImageIO.read(in);
		}
	}

	public static String readText(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * The game folder's rows, then those of each enabled mod's copy: a mod's row replaces the row
	 * with the same value in the key column, or is added after the others.
	 */
	public static JSONArray loadCsv(String keyColumn, String path) throws IOException, JSONException {
		JSONArray rows = CsvParser.parseCsv(readText(new FileInputStream(new File(gameFolder, path))));
		for (String mod : getEnabledMods()) {
			File file = getModFile(mod, path);
			if (!file.isFile()) continue;
			JSONArray modRows = CsvParser.parseCsv(readText(new FileInputStream(file)));
			for (int i = 0; i < modRows.length(); i++) {
				JSONObject row = modRows.getJSONObject(i);
				int index = rows.length();
				for (int j = 0; j < rows.length(); j++) {
					if (rows.getJSONObject(j).optString(keyColumn).equals(row.optString(keyColumn))) index = j;
				}
				rows.put(index, row);
			}
		}
		return rows;
	}
}
