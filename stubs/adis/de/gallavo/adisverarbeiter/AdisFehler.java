/*
 * Ersatz (stand-in) für die ADIS-Bibliothek des Herstellers, die hier nicht zu haben ist; nur die
 * Teile, die HENNE aufruft. Siehe README, Abschnitt stubs/.
 */
package de.gallavo.adisverarbeiter;

/**
 * Fehler beim Lesen oder Schreiben einer ADIS-Datei.
 */
public class AdisFehler extends Exception {

	private static final long serialVersionUID = 1L;

	public AdisFehler(String message) {
		super(message);
	}

	public AdisFehler(String message, Throwable cause) {
		super(message, cause);
	}
}
