/*
 * Draws a ship's engine flames and glow spots in the campaign view. The constructor turns each
 * engine slot of the hull into a SlotData whose length, glow size, width and offset are scaled by
 * scaleMult. activate and fadeOut drive a fader that advance steps, and render reads its
 * brightness to stretch the flames and shrink the glows while drawing every slot in the ship's
 * rotated frame. The color comes from the first engine slot's style.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.graphics.TextureLoader;
import com.fs.graphics.Texture;
import com.fs.graphics.Sprite;
import com.fs.graphics.util.Fader;
import com.fs.graphics.util.GLListManager;
import com.fs.graphics.util.ColorUtil;
import com.fs.profiler.Profiler;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.loading.specs.EngineSlotSpec;
import com.fs.starfarer.prototype.VectorMath;
import com.fs.util.DoNotObfuscate;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class CampaignShipEngineGlow implements DoNotObfuscate {
	
	private MutableStat lengthMult = new MutableStat(1);

	private final FleetMember member;
	private final float scaleMult;
	/**
	 * Transient, so readResolve reloads it after deserialization; render binds it without a null
	 * check.
	 */
	private transient Texture glow;
	private Sprite hitGlow;
	private Color color;
	private List<SlotData> slots = new ArrayList<SlotData>();
	
	private Fader accelFader = new Fader(0, 0.5f);

	private GLListManager.GLListToken lineToken;
	private GLListManager.GLListToken glowToken;
	private float prevAccelAmt = 0;
	
	Object readResolve() {
		glow = TextureLoader.getTexture("graphics/hud/line4x4.png");
		return this;
	}
	
	public CampaignShipEngineGlow(FleetMember member, float scaleMult) {
		this.member = member;
		this.scaleMult = scaleMult;
		
		glow = TextureLoader.getTexture("graphics/hud/line4x4.png");
		
		hitGlow = new Sprite("graphics/fx/hit_glow.png");
		hitGlow.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		
		List<EngineSlotSpec> engines = member.getHullSpec().getEngineSlots();
		// With no engine slots, color stays unset and slots stays empty, so render draws no flames
		// or glows.
		if (!engines.isEmpty()) {
			color = engines.get(0).getStyle().getColor();
			hitGlow.setColor(color);
			for (EngineSlotSpec eng : engines) {
				SlotData slot = new SlotData();
				slot.angle = eng.getAngle();
				slot.baseLength = eng.getLength() * scaleMult;
				slot.glowSize = eng.getLength() * scaleMult * 1;
				// Non-fighter hulls get glows at 0.75 of the flame length; fighters keep the full
				// length.
				if (member.getHullSpec().getHullSize() != ShipAPI.HullSize.FIGHTER) {
					slot.glowSize *= 0.75f;
				}
				slot.width = eng.getWidth() * scaleMult;
				// Keeps very thin or heavily scaled-down engines visible.
				if (slot.width < 1) slot.width = 1; // at least one pixel
				slot.offset = new Vector2f();
				slot.offset.set(eng.getSlot().getLocation());
				slot.offset.scale(scaleMult);
				slots.add(slot);
			}
		}
	}
	
	public void activate() {
		accelFader.fadeIn();
	}
	
	public void fadeOut() {
		accelFader.fadeOut();
	}
	
	public void advance(float amount) {
		accelFader.advance(amount);
	}
	
	public void render(float facing, float alpha) {
		Profiler.begin("Campaign engine glow");
		
		// At brightness 0 the glow level is 1.75 and the flame length level 0.25; at brightness 1
		// they are 1 and 1.25, so as the fader rises the flames lengthen while the glows shrink.
		float glowEffectLevel = 1 + 0.75f * (1 - accelFader.getBrightness());
		float lengthEffectLevel = 1 + (accelFader.getBrightness() - 0.75f);
		
		hitGlow.setAlphaMult(alpha);
		
		// Pushing the matrix makes the rotation by facing apply only to this draw; the pop at the
		// end undoes it.
		GL11.glPushMatrix();

		// rotate
		GL11.glRotatef(facing, 0, 0, 1);
		
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		// Additive blending, so overlapping flames and glows brighten instead of covering each
		// other.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		
		glow.bind();
		
		GL11.glBegin(GL11.GL_QUADS);
		for (SlotData slot : slots) {

			float w2 = slot.width/2;
			Vector2f base = slot.offset;

			// end point of the flame
			Vector2f end = VectorMath.rotate(new Vector2f(0, 1), slot.angle - 90);
			end.scale(slot.baseLength * lengthEffectLevel);
			end.x += base.x;
			end.y += base.y;
			
			// Each quad is full width at full color alpha at the base and half width at zero alpha
			// at the tip, so the flame tapers and fades out.
			ColorUtil.setGLColor(color, alpha);

			GL11.glTexCoord2f(0, 0);
			GL11.glVertex2f(base.x, base.y - w2);
			GL11.glTexCoord2f(0, 1);
			GL11.glVertex2f(base.x, base.y + w2);
			ColorUtil.setGLColor(color, 0);

			GL11.glTexCoord2f(1, 1);
			GL11.glVertex2f(end.x, end.y + w2 / 2);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex2f(end.x, end.y - w2 / 2);

		}
		GL11.glEnd();
		
		for (SlotData slot : slots) {
			hitGlow.setSize(slot.glowSize * glowEffectLevel, slot.glowSize * glowEffectLevel);
			hitGlow.renderAtCenter(slot.offset.x, slot.offset.y);
		}

		// reset facing
		GL11.glPopMatrix();
		
		Profiler.end();
	}
	
	/**
	 * Per-slot geometry computed once in the constructor and already scaled; offset is in the
	 * ship's unrotated frame.
	 */
	public static class SlotData implements DoNotObfuscate {
		float angle;
		float baseLength;
		float glowSize;
		float width;
		Vector2f offset;
	}

	public MutableStat getLengthMult() {
		return lengthMult;
	}
}
