/*
 * Turns CSV text into a JSONArray with one JSONObject per data row, keyed by the header row's
 * column names. The header line is split on every comma, trimmed, and stripped of one surrounding
 * quote. The body is walked one character at a time through a small state machine. Quote state
 * carries across commas and newlines, so a quoted field can hold both. A quote left open at the
 * end raises a JSONException.
 */
package com.fs.starfarer.loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsvParser {

	public static JSONArray parseCsv(String inputString) throws JSONException {
		JSONArray out = new JSONArray();
		
		// Normalize CRLF line endings
		inputString = inputString.replaceAll("\r\n", "\n");
		List<String> headers = new ArrayList<String>();
		// With no newline, or nothing after the header, the result is an empty array: "a,b\n"
		// gives n=3 and length 4, so 4 <= 4 returns early.
		int n = inputString.indexOf("\n");
		if (n == -1 || inputString.length() <= n + 1)
			return out;
		
		String headerString = inputString.substring(0, n);
		for (String h : headerString.split(",")) {
			String header = h.trim();
			if (header.startsWith("\"")) header = header.substring(1);
			if (header.endsWith("\"")) header = header.substring(0, header.length() - 1);
			header = header.replaceAll("\"\"", "\"");
			headers.add(header);
		}
		
		JSONObject lastRow = null;
		StringBuffer sb = null;
		boolean inQuotedString = false;
		int colNum = 0;
		ParseState state = ParseState.ROW_START;
		boolean newRow = false;

		// The appended newline closes the last row even when the input has no trailing newline.
		inputString = inputString.substring(n + 1) + "\n";
		
		for (int i = 0; i < inputString.length(); i++) {
			char c = inputString.charAt(i);
			char nextC = ' ';
			if (i + 1 < inputString.length()) nextC = inputString.charAt(i + 1);
			
			// newRow is true only while the first character of a row is being handled.
			if (state == ParseState.ROW_START) {
				lastRow = new JSONObject();
				colNum = 0;
				newRow = true;
				state = ParseState.COL_START;
			} else {
				newRow = false;
			}
			if (state == ParseState.COL_START) {
				sb = new StringBuffer();
				state = ParseState.IN_COLUMN;
			}
			if (state == ParseState.IN_COLUMN) {
				// A doubled quote is an escaped quote: one is kept and the second is skipped. Any
				// single quote, even mid-field, only toggles quoting, so a"b,c"d yields the value
				// ab,cd.
				if (c == '"') {
					if (nextC == '"') {
						sb.append(c);
						i++;
					} else {
						inQuotedString = !inQuotedString;
					}
				} else if ((c == ',' || c == '\n') && !inQuotedString) {
					// Fields past the last header are dropped.
					if (colNum < headers.size()) {
						lastRow.put(headers.get(colNum), sb.toString());
					}
					if (c == ',') {
						colNum++;
						state = ParseState.COL_START;
					} else {
						// A newline that is the first character of a row marks a blank line, and
						// that row is not added.
						if (!newRow) {
							out.put(lastRow);
						}
						state = ParseState.ROW_START;
					}
				} else {
					sb.append(c);
				}
			}
		}
		
		if (inQuotedString) {
			throw new JSONException("Mismatched quotes in the string");
		}
		
		return out;
	}

	private enum ParseState {
		IN_COLUMN,
		ROW_START,
		COL_START
	}
	
}
