/*
 * Writes a three-row person_names.csv into a temporary folder once for the class, points the game
 * folder at it, and loads the names. The tests then check which first and last names
 * PersonNameStore.generateName picks for a faction's category and a gender, including categories
 * with no fitting names. Both tests share the loaded names.
 */
package com.fs.starfarer.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.loading.PersonNameStore.FullName;
import com.fs.starfarer.loading.PersonNameStore.Gender;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersonNameStoreTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void loadNames() throws Exception {
		// Rows differ in usage, gender and category, so each expectation below isolates one
		// combination: alpha women get Ann or Bob first and Ann last, and beta men get Cy twice.
		ShipHullSpreadsheetLoaderTest.write(folder.getRoot(), "data/characters/person_names.csv",
				"name,usage,gender,category\nAnn,,f,alpha\nBob,f,,alpha\nCy,fl,m,beta\n");
		LoadingUtils.setGameFolder(folder.getRoot());
		PersonNameStore.loadNames();
	}

	@Test
	public void namesComeFromTheFactionsCategory() {
		assertEquals("Cy Cy", PersonNameStore.generateName(new Faction("b", "beta"), Gender.MALE).getFullName());
		FullName female = PersonNameStore.generateName(new Faction("a", "alpha"), Gender.FEMALE);
		assertTrue(Arrays.asList("Ann", "Bob").contains(female.getFirst()));
		assertEquals("Ann", female.getLast());
	}

	@Test
	public void missingCategoriesFallBackToAnother() {
		// Alpha has no name fitting a man's last name, so Cy comes from beta. The unknown category
		// gamma is expected to draw from the others.
		assertEquals("Bob Cy", PersonNameStore.generateName(new Faction("a", "alpha"), Gender.MALE).getFullName());
		FullName stranger = PersonNameStore.generateName(new Faction("g", "gamma"), Gender.MALE);
		assertTrue(Arrays.asList("Bob", "Cy").contains(stranger.getFirst()));
		assertEquals("Cy", stranger.getLast());
	}
}
