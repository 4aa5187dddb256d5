package de.gallavo.henne.kette;

/**
 * Ein Glied einer Kommandokette, das auf einem gemeinsamen Kontext arbeitet.
 *
 * @param <K> Typ des Kontexts
 */
public interface Kommando<K> {

	/**
	 * Führt das Kommando auf dem Kontext aus.
	 *
	 * @return wie die Kette weiterläuft
	 */
	Ergebnis ausfuehren(K kontext);
}
