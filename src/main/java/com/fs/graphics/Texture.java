/*
 * Holds an OpenGL texture name and the pixel size of the image it was made from; bind makes it the
 * current 2D texture for later drawing.
 */
package com.fs.graphics;

import org.lwjgl.opengl.GL11;

public class Texture {
	private final int textureId;
	private final int width;
	private final int height;

	public Texture(int textureId, int width, int height) {
		this.textureId = textureId;
		this.width = width;
		this.height = height;
	}

	public void bind() {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
