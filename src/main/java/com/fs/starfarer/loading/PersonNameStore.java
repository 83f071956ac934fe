/*
 * Loads person names from a CSV into a static index of gender, then first or last usage, then
 * category, and draws random full names from it for a faction. loadNames fills the index and
 * generateName reads it, so loading has to come first. getNameMap and getNameList create missing
 * levels lazily, so loading and lookup share the same maps. Nothing clears the index, so each load
 * appends to the lists already present. Loading only files names under MALE and FEMALE.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.campaign.Faction;
import com.fs.util.DoNotObfuscate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonNameStore {

	public static enum Gender implements DoNotObfuscate {
		MALE, FEMALE, ANY
	}
	public static enum Usage implements DoNotObfuscate {
		FIRST, LAST, ANY
	}
	
	/**
	 * A mutable holder for one generated name. getFullName joins the two parts with a single
	 * space.
	 */
	public static class FullName implements DoNotObfuscate {
		private Gender gender;
		private String first;
		private String last;
		public FullName(String first, String last, Gender gender) {
			this.first = first;
			this.last = last;
			this.gender = gender;
		}
		
		public Gender getGender() {
			return gender;
		}
		public void setGender(Gender gender) {
			this.gender = gender;
		}
		public String getFirst() {
			return first;
		}
		public void setFirst(String first) {
			this.first = first;
		}
		public String getLast() {
			return last;
		}
		public void setLast(String last) {
			this.last = last;
		}

		public String getFullName() {
			return first + " " + last;
		}
	}
	
	/**
	 * The nesting is gender, then usage, then category, then names. A category list is created
	 * only just before a name is added, so any category present holds at least one name.
	 */
	private static Map<Gender, Map<Usage, Map<String, List<String>>>> namesByGenderAndUsage =
			new HashMap<Gender, Map<Usage,Map<String,List<String>>>>();
	
	public static void loadNames() throws JSONException, IOException {
		JSONArray namesCsv = LoadingUtils.loadCsv("name", "data/characters/person_names.csv");
		for (int i = 0; i < namesCsv.length(); i++) {
			JSONObject row = namesCsv.getJSONObject(i);
			
			String name = row.getString("name");
			String usage = row.getString("usage").trim();
			String gender = row.getString("gender").trim();
			
			boolean first = false;
			boolean last = false;
			// An empty usage allows both first and last use. Otherwise the lowercase letters f and
			// l select them, so "f" means first only and "fl" means both.
			if (usage.isEmpty()) {
				first = last = true;
			} else {
				first = usage.contains("f");
				last = usage.contains("l");
			}
			
			boolean male = false;
			boolean female = false;
			// The gender column works the same way: empty means both, "m" means male, "f" means
			// female, and "mf" means both.
			if (gender.isEmpty()) {
				male = female = true;
			} else {
				male = gender.contains("m");
				female = gender.contains("f");
			}
			
			List<String> categories = new ArrayList<String>();
			// A name can belong to several comma-separated categories, each trimmed. An empty
			// category cell yields the single category "".
			List<String> catList = Arrays.asList(row.getString("category").split(","));
			for (String cat : catList) {
				categories.add(cat.trim());
			}

			// Each allowed gender and usage pair adds the name to every listed category. A row
			// with usage "f", an empty gender and two categories ends up in four lists.
			if (male && first) {
				for (String cat : categories) {
					List<String> list = getNameList(Gender.MALE, Usage.FIRST, cat);
					list.add(name);
				}
			}

			if (male && last) {
				for (String cat : categories) {
					List<String> list = getNameList(Gender.MALE, Usage.LAST, cat);
					list.add(name);
				}
			}

			if (female && first) {
				for (String cat : categories) {
					List<String> list = getNameList(Gender.FEMALE, Usage.FIRST, cat);
					list.add(name);
				}
			}

			if (female && last) {
				for (String cat : categories) {
					List<String> list = getNameList(Gender.FEMALE, Usage.LAST, cat);
					list.add(name);
				}
			}
			
		}
	}
	
	/**
	 * The list is created and stored in the map on first use, so the caller's add lands in the
	 * index.
	 */
	private static List<String> getNameList(Gender gender, Usage usage, String category) {
		Map<String, List<String>> map = getNameMap(gender, usage);
		List<String> list = map.get(category);
		if (list == null) {
			list = new ArrayList<String>();
			map.put(category, list);
		}
		return list;
	}
	
	private static Map<String, List<String>> getNameMap(Gender gender, Usage usage) {
		Map<Usage, Map<String, List<String>>> byUsage = namesByGenderAndUsage.get(gender);
		if (byUsage == null) {
			byUsage = new HashMap<Usage, Map<String, List<String>>>();
			namesByGenderAndUsage.put(gender, byUsage);
		}
		Map<String, List<String>> usageMap = byUsage.get(usage);
		if (usageMap == null) {
			usageMap = new HashMap<String, List<String>>();
			byUsage.put(usage, usageMap);
		}
		return usageMap;
	}
	
	/**
	 * Math.random() is below 1, so Math.random() * size always gives an index from 0 to size-1. If
	 * no names exist for the gender, the fallback indexes an empty array and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static FullName generateName(Faction faction, Gender gender) {
		Map<String, List<String>> firsts = getNameMap(gender, Usage.FIRST);
		Map<String, List<String>> lasts = getNameMap(gender, Usage.LAST);
		
		// Fall back to a random category when the faction's category has no names
		String firstCategory = faction.getSpec().getNameData().getNameCategory();
		if (!firsts.containsKey(firstCategory)) {
			firstCategory = (String) firsts.keySet().toArray()[(int)(Math.random() * firsts.keySet().size())];
		}
		String lastCategory = firstCategory;
		// The last-name category follows the first-name category if last names exist under it.
		// Otherwise a random last-name category is picked. With only "x" among first names and
		// only "y" among last names, the name draws from x and y.
		if (!lasts.keySet().contains(firstCategory)) {
			lastCategory = (String) lasts.keySet().toArray()[(int)(Math.random() * lasts.keySet().size())];
		}
		
		List<String> firstNames = firsts.get(firstCategory);
		List<String> lastNames = lasts.get(lastCategory);
		String firstName = firstNames.get((int)(Math.random() * firstNames.size()));
		String lastName = lastNames.get((int)(Math.random() * lastNames.size()));
		
		return new FullName(firstName, lastName, gender);
	}
}
