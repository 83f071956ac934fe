package com.fs.profiler;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds up the time spent between each begin and its end, by name. Sections may nest.
 */
public class Profiler {
	private static Deque<String> names = new ArrayDeque<String>();
	private static Deque<Long> starts = new ArrayDeque<Long>();
	private static Map<String, Long> totals = new HashMap<String, Long>();

	public static void begin(String name) {
		names.push(name);
		starts.push(System.nanoTime());
	}

	public static void end() {
		String name = names.pop();
		long time = System.nanoTime() - starts.pop();
		Long total = totals.get(name);
		totals.put(name, total == null ? time : total + time);
	}
}
