package de.gallavo.henne.mgmt.configuration;

/**
 * Die Bewertungsmodelle, die im Parameter bewertungsmodelle (kommagetrennt) konfiguriert werden:
 * A (Mittelwertbewertung), N (relative Abweichung, NDS), B (Anteil der Tiere über dem Grenzwert,
 * BRA) und NBT (Liste der nicht bewerteten Tiere).
 */
public enum Bewertungsmodelle {
	/**
	 * The constant names are the entries written in the parameter, as in "A,N,B,NBT".
	 */
	A, N, B, NBT
}
