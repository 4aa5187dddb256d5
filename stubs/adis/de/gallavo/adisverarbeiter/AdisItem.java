/*
 * Ersatz (stand-in) für die ADIS-Bibliothek des Herstellers, die hier nicht zu haben ist; nur die
 * Teile, die HENNE aufruft. Siehe README, Abschnitt stubs/.
 */
package de.gallavo.adisverarbeiter;

/**
 * Definition eines ADIS-Items: Itemnummer, Feldlänge und Nachkommastellen.
 */
public class AdisItem {

	private final int itemnummer;
	private final int laenge;
	private final int nachkommastellen;

	public AdisItem(int itemnummer, int laenge, int nachkommastellen) {
		this.itemnummer = itemnummer;
		this.laenge = laenge;
		this.nachkommastellen = nachkommastellen;
	}

	public int getItemnummer() {
		return itemnummer;
	}

	public int getLaenge() {
		return laenge;
	}

	public int getNachkommastellen() {
		return nachkommastellen;
	}
}
