/*
 * Draws a texture as a coloured, blended quad centred on a point. The size starts at the texture's
 * pixel size, and any colour, alpha multiplier and blend factors set beforehand apply to each
 * later render.
 */
package com.fs.graphics;

import com.fs.graphics.util.ColorUtil;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class Sprite {
	private Texture texture;
	private float width;
	private float height;
	/**
	 * Tint that each render passes, together with alphaMult, to ColorUtil.setGLColor.
	 */
	private Color color = Color.white;
	private float alphaMult = 1f;
	/**
	 * Together with blendDest, these defaults give ordinary alpha blending; setBlendFunc replaces
	 * both.
	 */
	private int blendSrc = GL11.GL_SRC_ALPHA;
	private int blendDest = GL11.GL_ONE_MINUS_SRC_ALPHA;

	public Sprite(String path) {
		texture = TextureLoader.getTexture(path);
		width = texture.getWidth();
		height = texture.getHeight();
	}

	public void setBlendFunc(int src, int dest) {
		blendSrc = src;
		blendDest = dest;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setAlphaMult(float alphaMult) {
		this.alphaMult = alphaMult;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Draws the texture as a quad of the sprite's size, centred on (x, y).
	 */
	public void renderAtCenter(float x, float y) {
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(blendSrc, blendDest);
		texture.bind();
		ColorUtil.setGLColor(color, alphaMult);
		// Half extents: a 64 by 32 sprite at (100, 100) spans x from 68 to 132 and y from 84 to
		// 116.
		float w2 = width / 2f;
		float h2 = height / 2f;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(x - w2, y - h2);
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex2f(x + w2, y - h2);
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex2f(x + w2, y + h2);
		GL11.glTexCoord2f(0, 1);
		GL11.glVertex2f(x - w2, y + h2);
		GL11.glEnd();
	}
}
