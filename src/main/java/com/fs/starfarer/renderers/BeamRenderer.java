/*
 * Draws textured 2D beams between two points with immediate-mode OpenGL, in two passes: a fringe
 * layer and then a core layer, each from its own texture. BeamState holds that texture pair and a
 * phase that the draw methods add to every scrolling horizontal texture coordinate, so calling
 * advancePhase each frame makes the texture crawl along the beam. drawBeam passes straight to
 * drawBeamFull with backwards false, while drawBeamRough builds a triangle-fan body with a pointed
 * tip. Both draw methods enable texturing and blending, draw the fringe additively, and then draw
 * the core. At the end they disable texturing but leave blending on.
 */
package com.fs.starfarer.renderers;

import static org.lwjgl.opengl.GL11.*;

import com.fs.graphics.Texture;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.util.ColorUtil;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class BeamRenderer {
	
	/**
	 * Each constant pairs a fringe texture path with a core texture path, which
	 * BeamState(BeamStyle) loads.
	 */
	public static enum BeamStyle {
		SMOOTH		("graphics/fx/beamfringeb.png", "graphics/fx/beamcoreb.png"),
		MEDIUM		("graphics/fx/beamfringec.png", "graphics/fx/beamcorec.png"),
		ROUGH		("graphics/fx/beamfringe.png", "graphics/fx/beamcore.png"),
		CHUNKY		("graphics/fx/beam_chunky_fringe.png", "graphics/fx/beam_chunky_core.png"),
		ROUGH2		("graphics/fx/beam_rough2_fringe.png", "graphics/fx/beam_rough2_core.png"),
		WEAVE		("graphics/fx/beam_weave_fringe.png", "graphics/fx/beam_weave_core.png"),
		LASER		("graphics/fx/beam_laser_fringe.png", "graphics/fx/beam_laser_core.png")
		;
		
		private String fringePath;
		private String corePath;
		private BeamStyle(String fringePath, String corePath) {
			this.fringePath = fringePath;
			this.corePath = corePath;
		}
		
		public String getFringePath() {
			return fringePath;
		}
		public String getCorePath() {
			return corePath;
		}
	}
	

	public static class BeamState {
		private Texture fringeTexture;
		private Texture coreTexture;
		/**
		 * Starts at 1; advancePhase subtracts from it and wraps any negative result back up by
		 * whole units.
		 */
		private float phase = 1f;
		
		public BeamState(BeamStyle style) {
			// Both textures are loaded during construction, so creating a state triggers texture
			// loading.
			fringeTexture = TextureLoader.loadTexture(style.getFringePath());
			coreTexture = TextureLoader.loadTexture(style.getCorePath());
		}
		
		public void randomizePhase() {
			phase = (float) Math.random();
		}
		
		public BeamState(String fringeTexture, String coreTexture) {
			this.fringeTexture = TextureLoader.loadTexture(fringeTexture);
			this.coreTexture = TextureLoader.loadTexture(coreTexture);
		}
		
		public Texture getFringeTexture() {
			return fringeTexture;
		}
		public Texture getCoreTexture() {
			return coreTexture;
		}
		public float getPhase() {
			return phase;
		}
		
		/**
		 * Scrolls by amount times the beam length in 128-unit texture repeats. For example, amount
		 * 0.5 and length 256 subtract 1.0, so phase 0.3 becomes -0.7 and the loop wraps it to 0.3.
		 * Only negative values are wrapped, so a phase above 1 stays as it is.
		 */
		public void advancePhase(float amount, float length) {
			phase -= amount * (length / 128f);
			while (phase < 0) {
				phase += 1f;
			}
		}
	}
	
	
	public static void drawBeam(BeamState state, Color fringe, Color core, boolean boostAdditive,
						 Vector2f start, Vector2f end, float width, float textureHeightWidthRatio, float fade) {
		drawBeamFull(state, fringe, core, boostAdditive, start, end, width, textureHeightWidthRatio, fade, false);
	}
	
	/**
	 * fade is expected in 0..1. textureHeightWidthRatio stretches the 128-unit texture repeat.
	 * backwards reverses the body's alpha ramp and makes the back caps transparent.
	 */
	public static void drawBeamFull(BeamState state, Color fringe, Color core, boolean boostAdditive,
			 Vector2f start, Vector2f end, float width, float textureHeightWidthRatio, float fade, boolean backwards) {
		Texture fringeTex = state.getFringeTexture();
		Texture coreTex = state.getCoreTexture();
		float phase = state.getPhase();
		// Fully transparent copies, used at the outer vertices of the caps so they fade to
		// nothing.
		Color core2 = ColorUtil.withAlpha(core, 0);
		Color fringe2 = ColorUtil.withAlpha(fringe, 0);
		
		fade = (int) (fade * 255f);
		// The colors' own alphas are read before core and fringe are overwritten below.
		float coreAlpha = core.getAlpha() / 255f;
		float fringeAlpha = fringe.getAlpha() / 255f;
		// Squared falloff on the quantized fade. For example, fade 0.5 gives 127, and
		// 255*(127/255)^2 gives 63; a core alpha of 200 (0.784) then becomes 63*0.784, which is
		// 49.
		fade = (int) (255 * Math.pow((double)fade / 255f, 2f));
		core = ColorUtil.withAlpha(core, (int) (fade * coreAlpha));
		fringe = ColorUtil.withAlpha(fringe, (int) (fade * fringeAlpha));
		
		glEnable(GL_TEXTURE_2D);
		glEnable(GL_BLEND);
		
		// Additive blending, so overlapping fringe brightens the scene rather than covering it.
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);

		Vector2f delta = new Vector2f(end.x - start.x, end.y - start.y);
		// A zero-length beam returns here, before normalise would divide by zero.
		if (delta.x == 0 && delta.y == 0) return;
		delta.normalise();
		
		float w = width;
		// Half-width offset perpendicular to the beam. For example, direction (1,0) and width 30
		// give (0,15).
		float perpPointX = -delta.y * w/2;
		float perpPointY = delta.x * w/2;

		// wc is the cap length, one third of the width; lc is the same value used at the front
		// end.
		float wc = width / 3f;
		float lc = wc;
		
		// texture repeats every 128 units of length, scaled by the texture ratio
		float endCap = textureHeightWidthRatio;
		// Texture repeats across the body between the caps. For length 300, width 30 and ratio 1,
		// this is (300-20)/128, which is 2.1875. A beam shorter than 2*lc gives a negative value.
		float pcts = (Vector2f.sub(end, start, new Vector2f()).length() - lc * 2f) / (endCap * 128f);
		float pctw = w / (endCap * 128f);
		float cpctw = lc * 2 / (endCap * 128f);
		float cpcts = lc / (endCap * 128f);
		
		// A point on the centre line, wc in front of start, where the two back-cap triangles meet.
		float coreBackPointX = start.x + delta.x * wc;
		float coreBackPointY = start.y + delta.y * wc;
		
		// The body's back edge sits wc ahead of start; the front edge, set by fx3/fx4, sits lc/2
		// behind end.
		float fx1 = start.x - perpPointX + delta.x * wc;
		float fy1 = start.y - perpPointY + delta.y * wc;
		float fx2 = start.x + perpPointX + delta.x * wc;
		float fy2 = start.y + perpPointY + delta.y * wc;
		
		float fx3 = end.x - perpPointX - delta.x * lc/2f;
		float fy3 = end.y - perpPointY - delta.y * lc/2f;
		float fx4 = end.x + perpPointX - delta.x * lc/2f;
		float fy4 = end.y + perpPointY - delta.y * lc/2f;
		
		fringeTex.bind();
		
		// draw the end beam texture, fading out past the tip
		glBegin(GL_QUADS);
		// The front fringe cap reaches w - wc/2 past the front edge, 25 units for width 30, and
		// fades to fringe2 while the texture advances by pctw.
		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase + pcts, 0);
		glVertex2f(fx3, fy3);
		glTexCoord2f(0 + phase + pcts, 1);
		glVertex2f(fx4, fy4);
		ColorUtil.setGlColor(fringe2);
		glTexCoord2f(0 + phase + pcts + pctw, 1);
		glVertex2f(fx4 + delta.x * (w - wc/2f), fy4 + delta.y * (w - wc/2f));
		glTexCoord2f(0 + phase + pcts + pctw, 0);
		glVertex2f(fx3 + delta.x * (w - wc/2f), fy3 + delta.y * (w - wc/2f));
		glEnd();
			
		glBegin(GL_QUAD_STRIP);
		// With backwards, the body ramps from transparent at the start to full alpha at the end.
		if (backwards) ColorUtil.setGlColor(fringe2);
		else ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase, 0);
		glVertex2f(fx1, fy1);
		glTexCoord2f(0 + phase, 1);
		glVertex2f(fx2, fy2);
		
		if (backwards) ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase + pcts, 0);
		glVertex2f(fx3, fy3);
		glTexCoord2f(0 + phase + pcts, 1);
		glVertex2f(fx4, fy4);
		glEnd();
		
		// From here on, backwards makes the back cap use the transparent fringe.
		if (backwards) fringe = fringe2;
		
		
		/* Back of the beam */
		glBegin(GL_TRIANGLES);
		// Two triangles join each back corner, the centre point and a point wc behind start,
		// stepping u back by cpctw.
		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase, 0);
		glVertex2f(fx1, fy1);
		glTexCoord2f(0 + phase, 0.5f);
		glVertex2f(coreBackPointX, coreBackPointY);
		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase - cpctw, 0);
		glVertex2f(start.x - delta.x * wc, start.y - delta.y * wc);
		
		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase, 1);
		glVertex2f(fx2, fy2);
		glTexCoord2f(0 + phase, 0.5f);
		glVertex2f(coreBackPointX, coreBackPointY);
		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase - cpctw, 1);
		glVertex2f(start.x - delta.x * wc, start.y - delta.y * wc);
		glEnd();
		/* Back of the beam end */
		
		if (boostAdditive) glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		
		// The core pass repeats the cap-body-cap layout with the core texture and color.
		coreTex.bind();
		
		glBegin(GL_QUADS);
		// The core front cap is shorter than the fringe's, only wc long, and uses cpcts.
		ColorUtil.setGlColor(core);
		glTexCoord2f(0 + phase + pcts, 0);
		glVertex2f(fx3, fy3);
		glTexCoord2f(0 + phase + pcts, 1);
		glVertex2f(fx4, fy4);
		ColorUtil.setGlColor(core2);
		glTexCoord2f(0 + phase + pcts + cpcts, 1);
		glVertex2f(fx4 + delta.x * wc, fy4 + delta.y * wc);
		glTexCoord2f(0 + phase + pcts + cpcts, 0);
		glVertex2f(fx3 + delta.x * wc, fy3 + delta.y * wc);
		glEnd();

		// Color can be set before glBegin; GL keeps the current color for the first vertices.
		if (backwards) ColorUtil.setGlColor(core2);
		else ColorUtil.setGlColor(core);
		glBegin(GL_QUAD_STRIP);
		glTexCoord2f(0 + phase, 0);
		glVertex2f(fx1, fy1);
		glTexCoord2f(0 + phase, 1);
		glVertex2f(fx2, fy2);
		if (backwards) ColorUtil.setGlColor(core);
		glTexCoord2f(0 + phase + pcts, 0);
		glVertex2f(fx3, fy3);
		glTexCoord2f(0 + phase + pcts, 1);
		glVertex2f(fx4, fy4);
		glEnd();
		
		if (backwards) core = core2;
		
		/* Core beam start */
		glBegin(GL_QUADS);
		// The core back cap extends wc behind the body's back edge and fades to core2.
		ColorUtil.setGlColor(core);
		glTexCoord2f(0 + phase, 0);
		glVertex2f(fx1, fy1);
		glTexCoord2f(0 + phase, 1);
		glVertex2f(fx2, fy2);
		ColorUtil.setGlColor(core2);
		glTexCoord2f(0 + phase - cpcts, 1);
		glVertex2f(fx2 - delta.x * wc, fy2 - delta.y * wc);
		glTexCoord2f(0 + phase - cpcts, 0);
		glVertex2f(fx1 - delta.x * wc, fy1 - delta.y * wc);
		glEnd();
		/* Core beam start end */

		GL11.glDisable(GL11.GL_TEXTURE_2D);

	}

	/**
	 * Draws a beam whose body is a triangle fan and whose tip narrows to a point.
	 */
	public static void drawBeamRough(BeamState state, Color fringe, Color core, boolean boostAdditive,
										 Vector2f start, Vector2f end, float width, float textureHeightWidthRatio,
										 float fade) {
		// Shares the layout of drawBeamFull, but narrows the front edge and ends in a pointed tip.
		Texture fringeTex = state.getFringeTexture();
		Texture coreTex = state.getCoreTexture();
		float phase = state.getPhase();

		Color core2 = ColorUtil.withAlpha(core, 0);
		Color fringe2 = ColorUtil.withAlpha(fringe, 0);
		fade = (int) (fade * 255f);
		fade = (int) (255 * Math.pow((double)fade / 255f, 2f));
		// Unlike drawBeamFull, alpha is replaced by the faded value, so the colors' own alpha is
		// ignored. For example, fade 1 gives alpha 255.
		core = ColorUtil.withAlpha(core, (int) fade);
		fringe = ColorUtil.withAlpha(fringe, (int) fade);
		
		glEnable(GL_TEXTURE_2D);
		glEnable(GL_BLEND);
		
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);

		Vector2f delta = new Vector2f(end.x - start.x, end.y - start.y);
		if (delta.x == 0 && delta.y == 0) return;
		delta.normalise();
		
		float w = width;
		float perpPointX = -delta.y * w/2;
		float perpPointY = delta.x * w/2;

		float wc = width / 3f;

		float lc = wc;
		
		// Without the 128 factor, the texture repeats every 3*ratio units. For length 300, width
		// 30 and ratio 1, pcts is 280/3, about 93.3.
		float endCap = textureHeightWidthRatio * 3f;
		float pcts = (Vector2f.sub(end, start, new Vector2f()).length() - lc * 2f) / endCap;
		float pctw = w / endCap;
		float cpctw = lc * 2 / endCap;
		
		float fx1 = start.x - perpPointX + delta.x * wc;
		float fy1 = start.y - perpPointY + delta.y * wc;
		float fx2 = start.x + perpPointX + delta.x * wc;
		float fy2 = start.y + perpPointY + delta.y * wc;
		
		// The front edge is half the body width, so the beam tapers toward the tip.
		float fx3 = end.x - perpPointX * 0.5f - delta.x * lc/2f;
		float fy3 = end.y - perpPointY * 0.5f - delta.y * lc/2f;
		float fx4 = end.x + perpPointX * 0.5f - delta.x * lc/2f;
		float fy4 = end.y + perpPointY * 0.5f - delta.y * lc/2f;
		
		fringeTex.bind();
		ColorUtil.setGlColor(fringe);
		
		
		// beam body
		glBegin(GL_TRIANGLE_FAN);
		// The fan's centre is the average of the four corners at mid texture height. The rim
		// repeats fx1 at the end to close the fan.
		glTexCoord2f(phase + pcts / 2f, 0.5f);
		glVertex2f((fx1 + fx2 + fx3 + fx4) / 4f, (fy1 + fy2 + fy3 + fy4) / 4f);
			
		glTexCoord2f(0 + phase, 0);
		glVertex2f(fx1, fy1);
		glTexCoord2f(0 + phase, 1);
		glVertex2f(fx2, fy2);
		
		glTexCoord2f(0 + phase + pcts, 1);
		glVertex2f(fx4, fy4);
		glTexCoord2f(0 + phase + pcts, 0);
		glVertex2f(fx3, fy3);
		glTexCoord2f(0 + phase, 0f);
		glVertex2f(fx1, fy1);
		glEnd();
		
		
		// tip of the beam, one triangle per side
		glBegin(GL_TRIANGLES);
		// Each side forms a triangle from a front corner and a centre point lc/2 behind end to an
		// apex w - wc/2 beyond end, and only the apex fades to fringe2.
		glTexCoord2f(pcts + phase, 0);
		glVertex2f(fx3, fy3);
		
		glTexCoord2f(pcts + phase, 0.5f);
		glVertex2f(end.x - delta.x * wc/2f, end.y - delta.y * wc/2f);
		
		ColorUtil.setGlColor(fringe2);
		glTexCoord2f(pcts + phase + pctw, 0);
		glVertex2f(end.x + delta.x * (w - wc/2f), end.y + delta.y * (w - wc/2f));
		
		ColorUtil.setGlColor(fringe);
		
		glTexCoord2f(pcts + phase, 1);
		glVertex2f(fx4, fy4);
		
		glTexCoord2f(pcts + phase, 0.5f);
		glVertex2f(end.x - delta.x * wc/2f, end.y - delta.y * wc/2f);
		
		ColorUtil.setGlColor(fringe2);
		glTexCoord2f(pcts + phase + pctw, 1);
		glVertex2f(end.x + delta.x * (w - wc/2f), end.y + delta.y * (w - wc/2f));
		glEnd();
		
		
		// at back of beam
		glBegin(GL_TRIANGLES);
		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase, 0);
		glVertex2f(fx1, fy1);
		glTexCoord2f(0 + phase, 0.5f);
		// The same back-cap triangles as drawBeamFull, with the centre point computed inline.
		glVertex2f(start.x + delta.x * wc, start.y + delta.y * wc);
		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase - cpctw, 0);
		glVertex2f(start.x - delta.x * wc, start.y - delta.y * wc);

		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase, 1);
		glVertex2f(fx2, fy2);
		glTexCoord2f(0 + phase, 0.5f);
		glVertex2f(start.x + delta.x * wc, start.y + delta.y * wc);
		ColorUtil.setGlColor(fringe);
		glTexCoord2f(0 + phase - cpctw, 1);
		glVertex2f(start.x - delta.x * wc, start.y - delta.y * wc);
		glEnd();
		
		// With boostAdditive, the core uses normal alpha blending, so it covers the fringe instead
		// of adding to it.
		if (boostAdditive) glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		/*********************************/
		/* Core beam from here down */
		/*********************************/
		coreTex.bind();

		ColorUtil.setGlColor(core);


		/* Center line */
		glBegin(GL_TRIANGLE_FAN);
		// The core body reuses the fringe fan geometry and texture coordinates.
		glTexCoord2f(phase + pcts / 2f, 0.5f);
		glVertex2f((fx1 + fx2 + fx3 + fx4) / 4f, (fy1 + fy2 + fy3 + fy4) / 4f);
			
		glTexCoord2f(0 + phase, 0);
		glVertex2f(fx1, fy1);
		glTexCoord2f(0 + phase, 1);
		glVertex2f(fx2, fy2);
		
		glTexCoord2f(0 + phase + pcts, 1);
		glVertex2f(fx4, fy4);
		glTexCoord2f(0 + phase + pcts, 0);
		glVertex2f(fx3, fy3);
		glTexCoord2f(0 + phase, 0f);
		glVertex2f(fx1, fy1);
		glEnd();
		
		
		// both core beam ends
		float z = 0.01f;
		float ztop = 0.99f;
		glBegin(GL_QUADS);
		ColorUtil.setGlColor(core);
		glTexCoord2f(z, 0);
		glVertex2f(fx3, fy3);
		glTexCoord2f(z, 1);
		glVertex2f(fx4, fy4);
		ColorUtil.setGlColor(core2);
		glTexCoord2f(ztop, 1);
		glVertex2f(fx4 + delta.x * wc, fy4 + delta.y * wc);
		glTexCoord2f(ztop, 0);
		glVertex2f(fx3 + delta.x * wc, fy3 + delta.y * wc);
		
		glEnd();

		// The back core cap extends wc behind the back edge and fades to transparent.
		glBegin(GL_QUADS);
		ColorUtil.setGlColor(core);
		glTexCoord2f(z, 0);
		glVertex2f(fx1, fy1);
		glTexCoord2f(z, 1);
		glVertex2f(fx2, fy2);
		ColorUtil.setGlColor(core2);
		
		glTexCoord2f(ztop, 1);
		glVertex2f(fx2 - delta.x * wc, fy2 - delta.y * wc);
		glTexCoord2f(ztop, 0);
		glVertex2f(fx1 - delta.x * wc, fy1 - delta.y * wc);
		glEnd();
		
		
		// Texturing is turned off, but blending stays enabled, and the blend function is left as
		// set, ONE_MINUS_SRC_ALPHA when boostAdditive.
		GL11.glDisable(GL11.GL_TEXTURE_2D);

	}

}
