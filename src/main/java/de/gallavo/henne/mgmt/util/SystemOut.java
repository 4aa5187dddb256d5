package de.gallavo.henne.mgmt.util;

/**
 * Ausgaben auf der Konsole.
 */
public final class SystemOut {

	private SystemOut() {
	}

	/**
	 * Gibt jeden Text als eigene Zeile aus.
	 */
	public static void println(String... zeilen) {
		// No arguments print nothing; a null element prints "null".
		for (String zeile : zeilen) {
			System.out.println(zeile);
		}
	}
}
