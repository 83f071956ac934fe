/*
 * Mutable flux figures for a hull. Both are 0 until set, and the maximum can be written but not
 * read back.
 */
package com.fs.starfarer.loading.specs;

public class FluxSpec {
	private float fluxDissipation;
	private float maxFlux;

	public float getFluxDissipation() {
		return fluxDissipation;
	}

	public void setFluxDissipation(float fluxDissipation) {
		this.fluxDissipation = fluxDissipation;
	}

	public void setMaxFlux(float maxFlux) {
		this.maxFlux = maxFlux;
	}
}
