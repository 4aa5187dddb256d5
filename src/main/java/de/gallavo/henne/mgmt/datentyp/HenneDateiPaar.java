/*
 * Immutable pair of the Originalkontrolle and Nachkontrolle files of one site;
 * AdisEinleseDienstBean builds it once it has found exactly one file of each kind.
 */
package de.gallavo.henne.mgmt.datentyp;

/**
 * Die Dateien der Original- und der Nachkontrolle einer Betriebsstätte.
 */
public class HenneDateiPaar {

	private final HenneDatei originalkontrolle;
	private final HenneDatei nachkontrolle;

	public HenneDateiPaar(HenneDatei originalkontrolle, HenneDatei nachkontrolle) {
		this.originalkontrolle = originalkontrolle;
		this.nachkontrolle = nachkontrolle;
	}

	public HenneDatei getOriginalkontrolle() {
		return originalkontrolle;
	}

	public HenneDatei getNachkontrolle() {
		return nachkontrolle;
	}

	@Override
	public String toString() {
		// Joins both file names for log lines, e.g. "A.ADS / B.ADS".
		return originalkontrolle + " / " + nachkontrolle;
	}
}
