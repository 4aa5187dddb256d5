/*
 * Measures elapsed time and memory growth between start and stop and logs both at info level.
 * start records the clock and the used heap, and stop logs the differences to those values
 * together with the current used heap. The figures are meaningful only if start runs before stop
 * on the same instance.
 */
package de.gallavo.henne.mgmt.util;

import org.apache.log4j.Logger;

/**
 * Misst Laufzeit und Speicherbedarf zwischen start und stop und protokolliert sie.
 */
public class TimeAndMemory {

	private static final Logger LOGGER = Logger.getLogger(TimeAndMemory.class);
	private static final long MB = 1024L * 1024L;

	private long startZeit;
	private long startSpeicher;

	public void start() {
		startZeit = System.currentTimeMillis();
		startSpeicher = belegterSpeicher();
	}

	public void stop(String text) {
		// The memory difference can be negative after a garbage collection. Integer division
		// truncates toward zero, so a growth of 1.5 MB is logged as 1.
		LOGGER.info(text + " Zeit: " + (System.currentTimeMillis() - startZeit) + " ms, Speicher: "
				+ (belegterSpeicher() - startSpeicher) / MB + " MB (belegt " + belegterSpeicher() / MB + " MB)");
	}

	private long belegterSpeicher() {
		Runtime runtime = Runtime.getRuntime();
		// Used heap is the memory allocated so far minus its free part, not the maximum the JVM
		// may take.
		return runtime.totalMemory() - runtime.freeMemory();
	}
}
