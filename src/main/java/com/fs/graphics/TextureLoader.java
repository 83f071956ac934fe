/*
 * Turns image files into OpenGL textures and caches each one by its path string, so repeated
 * requests reuse a single upload. Loading reads the image, repacks its pixels into bytes and
 * uploads them under a new texture name.
 */
package com.fs.graphics;

import com.fs.starfarer.loading.LoadingUtils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TextureLoader {

	/**
	 * Keyed by the exact path string, and entries are only ever added.
	 */
	private static Map<String, Texture> textures = new HashMap<String, Texture>();

	/**
	 * Loads each path once and hands back the same texture after that.
	 */
	public static Texture getTexture(String path) {
		Texture texture = textures.get(path);
		if (texture == null) {
			texture = loadTexture(path);
			textures.put(path, texture);
		}
		return texture;
	}

	/**
	 * Reads a PNG from the game folder and uploads it to OpenGL as RGBA.
	 */
	public static Texture loadTexture(String path) {
		BufferedImage image;
		try {
			image = LoadingUtils.readImage(path);
		} catch (IOException e) {
			throw new RuntimeException("Error loading texture [" + path + "]", e);
		}
		int width = image.getWidth();
		int height = image.getHeight();
		// Four bytes a pixel, in R, G, B, A order: a 64 by 64 image needs 16384 bytes.
		ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				// getRGB packs A, R, G, B from the high byte to the low; each shift and cast keeps
				// one byte, so 0x80FF4020 is written as FF, 40, 20, 80.
				pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
			}
		}
		// Sets the limit to the bytes written and the position back to zero, so glTexImage2D reads
		// the data from the start.
		pixels.flip();
		int id = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		// Needs a current OpenGL context, such as the one made by opening the display.
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
		return new Texture(id, width, height);
	}
}
