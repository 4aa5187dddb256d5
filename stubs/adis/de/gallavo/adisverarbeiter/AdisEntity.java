/*
 * Ersatz (stand-in) für die ADIS-Bibliothek des Herstellers, die hier nicht zu haben ist; nur die
 * Teile, die HENNE aufruft. Siehe README, Abschnitt stubs/.
 */
package de.gallavo.adisverarbeiter;

import de.gallavo.framework.werttyp.Datum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;

/**
 * Basis einer ADIS-Entity (ISO 11787): eine Zeile fester Breite. Zahlen stehen rechtsbündig mit
 * führenden Nullen und impliziten Nachkommastellen, Texte linksbündig mit Leerzeichen aufgefüllt,
 * Daten als yyyyMMdd; ein unbekannter Wert füllt sein Feld mit '?'.
 */
public abstract class AdisEntity {

	private static final char UNBEKANNT = '?';
	private static final String DATUMSFORMAT = "yyyyMMdd";

	protected abstract AdisEntity erzeugeInstanz();

	/**
	 * @return Entitynummer und alle Werte in ihrer Feldlänge (der Inhalt einer VN-Zeile)
	 */
	public abstract String getWerte() throws AdisFehler;

	protected abstract void setWerte(String[] werte);

	protected abstract void setWerte(String[] werte, Integer[] nachkommastellen);

	protected abstract int getEntitynummer();

	protected abstract AdisItem[] getItems();

	/**
	 * @return Entitynummer und je Item Nummer (8), Länge (2) und Nachkommastellen (1), der Inhalt
	 *         einer DN-Zeile
	 */
	String getDefinition() {
		StringBuilder definition = new StringBuilder(formatiereEntitynummer());
		for (AdisItem item : getItems()) {
			definition.append(String.format("%08d%02d%01d", item.getItemnummer(), item.getLaenge(),
					item.getNachkommastellen()));
		}
		return definition.toString();
	}

	protected String formatiereEntitynummer() {
		return String.format("%06d", getEntitynummer());
	}

	protected String formatiereAttribut(Long wert, int laenge) throws AdisFehler {
		return wert == null ? unbekannt(laenge) : pruefeLaenge(String.format("%0" + laenge + "d", wert), laenge);
	}

	protected String formatiereAttribut(Integer wert, int laenge) throws AdisFehler {
		return formatiereAttribut(wert == null ? null : wert.longValue(), laenge);
	}

	protected String formatiereAttribut(Double wert, int laenge, int nachkommastellen) throws AdisFehler {
		return formatiereAttribut(wert == null ? null
				: BigDecimal.valueOf(wert).movePointRight(nachkommastellen).setScale(0, RoundingMode.HALF_UP)
						.longValueExact(), laenge);
	}

	protected String formatiereAttribut(String wert, int laenge) throws AdisFehler {
		return wert == null ? unbekannt(laenge) : pruefeLaenge(String.format("%-" + laenge + "s", wert), laenge);
	}

	protected String formatiereAttribut(Datum wert, int laenge) throws AdisFehler {
		return wert == null ? unbekannt(laenge) : pruefeLaenge(wert.formatiere(DATUMSFORMAT), laenge);
	}

	private String unbekannt(int laenge) {
		return String.valueOf(UNBEKANNT).repeat(laenge);
	}

	private String pruefeLaenge(String feld, int laenge) throws AdisFehler {
		if (feld.length() != laenge) {
			throw new AdisFehler("Wert '" + feld.trim() + "' passt nicht in " + laenge + " Stellen (Entity "
					+ getEntitynummer() + ")");
		}
		return feld;
	}

	/**
	 * @return null für einen unbekannten ('?') oder fehlenden Wert, sonst den Wert ohne die
	 *         auffüllenden Leerzeichen
	 */
	private String bereinige(String wert) {
		if (wert == null || wert.strip().isEmpty() || wert.chars().allMatch(c -> c == UNBEKANNT)) {
			return null;
		}
		return wert.stripTrailing();
	}

	private IllegalArgumentException ungueltig(String wert, int itemnummer, String name, Exception e) {
		return new IllegalArgumentException("Ungültiger Wert '" + wert + "' für Item " + itemnummer + " (" + name + ")", e);
	}

	protected Long erzeugeLong(String wert, int itemnummer, String name) {
		String bereinigt = bereinige(wert);
		try {
			return bereinigt == null ? null : Long.valueOf(bereinigt.strip());
		} catch (NumberFormatException e) {
			throw ungueltig(wert, itemnummer, name, e);
		}
	}

	protected Integer erzeugeInteger(String wert, int itemnummer, String name) {
		Long zahl = erzeugeLong(wert, itemnummer, name);
		return zahl == null ? null : Math.toIntExact(zahl);
	}

	protected Double erzeugeDouble(String wert, int nachkommastellen, int itemnummer, String name) {
		Long zahl = erzeugeLong(wert, itemnummer, name);
		return zahl == null ? null : BigDecimal.valueOf(zahl, nachkommastellen).doubleValue();
	}

	protected String erzeugeString(String wert, int itemnummer, String name) {
		return bereinige(wert);
	}

	protected Datum erzeugeDatum(String wert, int itemnummer, String name) {
		String bereinigt = bereinige(wert);
		try {
			return bereinigt == null ? null : Datum.parse(bereinigt, DATUMSFORMAT);
		} catch (ParseException e) {
			throw ungueltig(wert, itemnummer, name, e);
		}
	}
}
