/*
 * Identifies a faction by its id and carries its spec, which holds only name data: the category
 * its people's names are drawn from. The constructor builds the whole chain from one category
 * string, so each faction gets its own spec and name data.
 */
package com.fs.starfarer.campaign;

import com.fs.util.DoNotObfuscate;

public class Faction implements DoNotObfuscate {
	private final String id;
	private final FactionSpec spec;

	public Faction(String id, String nameCategory) {
		this.id = id;
		this.spec = new FactionSpec(new NameData(nameCategory));
	}

	public String getId() {
		return id;
	}

	public FactionSpec getSpec() {
		return spec;
	}

	public static class FactionSpec implements DoNotObfuscate {
		private final NameData nameData;

		public FactionSpec(NameData nameData) {
			this.nameData = nameData;
		}

		public NameData getNameData() {
			return nameData;
		}
	}

	public static class NameData implements DoNotObfuscate {
		/**
		 * The category in person_names.csv that this faction's people take their names from.
		 */
		private final String nameCategory;

		public NameData(String nameCategory) {
			this.nameCategory = nameCategory;
		}

		public String getNameCategory() {
			return nameCategory;
		}
	}
}
