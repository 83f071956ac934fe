/*
 * A variant is tied to one hull's stats through a final id and hull. Its display name and source
 * are set afterwards and stay null until then.
 */
package com.fs.starfarer.loading.specs;

public class HullVariantSpec {

	public static enum VariantSource {
		HULL,
	}

	private final String id;
	private final ShipHullStats hull;
	private String displayName;
	private VariantSource source;

	public HullVariantSpec(String id, ShipHullStats hull) {
		this.id = id;
		this.hull = hull;
	}

	public String getId() {
		return id;
	}

	public ShipHullStats getHull() {
		return hull;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setSource(VariantSource source) {
		this.source = source;
	}
}
