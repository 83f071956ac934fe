/*
 * Checks that CsvParser.parseCsv turns text into a JSON array of objects keyed by header name,
 * covering quoted fields, CRLF, blank lines, rows with too many or too few values, header-only
 * input and an unclosed quote.
 */
package com.fs.starfarer.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class CsvParserTest {

	@Test
	public void quotedTextCrlfBlankLinesAndColumnCounts() throws Exception {
		// Traced: the quoted row keeps its comma, doubled quote and newline; the blank CRLF line
		// gives no row; "1,2,3,4" keeps only a, b and c; "5,6" has no c key.
		JSONArray rows = CsvParser.parseCsv("a,b,c\r\n\"x, y\",\"say \"\"hi\"\"\",\"two\nlines\"\r\n\r\n1,2,3,4\n5,6");
		assertEquals(3, rows.length());
		JSONObject first = rows.getJSONObject(0);
		assertEquals("x, y", first.getString("a"));
		assertEquals("say \"hi\"", first.getString("b"));
		assertEquals("two\nlines", first.getString("c"));
		assertEquals(3, rows.getJSONObject(1).length());
		assertEquals("3", rows.getJSONObject(1).getString("c"));
		assertEquals("6", rows.getJSONObject(2).getString("b"));
		assertFalse(rows.getJSONObject(2).has("c"));
	}

	@Test
	public void headerOnlyGivesNoRows() throws Exception {
		assertEquals(0, CsvParser.parseCsv("a,b\n").length());
		assertEquals(0, CsvParser.parseCsv("a,b").length());
	}

	@Test(expected = JSONException.class)
	public void unclosedQuoteThrows() throws Exception {
		CsvParser.parseCsv("a,b\n\"open,1\n");
	}
}
