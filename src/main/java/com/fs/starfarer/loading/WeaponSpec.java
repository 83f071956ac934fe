/*
 * An immutable id paired with an integer order value.
 */
package com.fs.starfarer.loading;

public class WeaponSpec {
	private final String id;
	private final int order;

	public WeaponSpec(String id, int order) {
		this.id = id;
		this.order = order;
	}

	public String getId() {
		return id;
	}

	public int getOrder() {
		return order;
	}
}
