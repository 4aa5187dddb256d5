package de.gallavo.henne.kette;

/**
 * Ergebnis eines {@link Kommando}s.
 */
public enum Ergebnis {
	/** Das nächste Kommando der Kette wird ausgeführt. */
	KETTE_FORTSETZEN
}
