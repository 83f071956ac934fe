/*
 * Holds hull variants in one static map shared by all callers and keyed by each variant's id;
 * getVariant gives null for an id never added.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.loading.specs.HullVariantSpec;

import java.util.HashMap;
import java.util.Map;

public class HullVariantStore {

	private static Map<String, HullVariantSpec> variants = new HashMap<String, HullVariantSpec>();

	public static void addVariant(HullVariantSpec variant) {
		// A variant whose id is already stored replaces the earlier one.
		variants.put(variant.getId(), variant);
	}

	public static HullVariantSpec getVariant(String id) {
		return variants.get(id);
	}
}
