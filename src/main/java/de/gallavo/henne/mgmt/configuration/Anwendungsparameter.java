/*
 * Reads application settings by key from a Properties object. Every getter goes through text,
 * which trims values and turns missing or blank ones into null. The helpers verzeichnis, zahl and
 * dezimalstellen build files, numbers and decimal counts on top of it.
 */
package de.gallavo.henne.mgmt.configuration;

import java.io.File;
import java.util.Properties;

/**
 * Die Parameter der Anwendung aus der Properties-Datei, die beim Start angegeben wird (siehe
 * henne.properties).
 */
public class Anwendungsparameter {

	/**
	 * Starts empty, so getters called before setProperties return null, an empty string or 0.
	 */
	private Properties properties = new Properties();

	/**
	 * Übernimmt die geladenen Properties; bis dahin ist kein Parameter gesetzt.
	 */
	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public File getEingangsverzeichnis() {
		return verzeichnis("eingangsverzeichnis");
	}

	public File getAusgangsverzeichnisAdis() {
		return verzeichnis("ausgangsverzeichnis.adis");
	}

	public File getAusgangsverzeichnisPdf() {
		return verzeichnis("ausgangsverzeichnis.pdf");
	}

	public File getAusgangsverzeichnisCsv() {
		return verzeichnis("ausgangsverzeichnis.csv");
	}

	public File getArchivverzeichnis() {
		return verzeichnis("archivverzeichnis");
	}

	public File getMeldungsverzeichnis() {
		return verzeichnis("meldungsverzeichnis");
	}

	public String getKundenNummer() {
		return text("kundennummer");
	}

	/**
	 * @return die kommagetrennte Liste der {@link Bewertungsmodelle}, z.B. "A,N,B,NBT"
	 */
	public String getBewertungsmodelle() {
		String bewertungsmodelle = text("bewertungsmodelle");
		// A missing or blank value gives an empty string rather than null, so callers can split it
		// without a null check.
		return bewertungsmodelle == null ? "" : bewertungsmodelle;
	}

	public int getZusatzmerkmalDezimal1() {
		return dezimalstellen("zusatzmerkmal.dezimalstellen1");
	}

	public int getZusatzmerkmalDezimal2() {
		return dezimalstellen("zusatzmerkmal.dezimalstellen2");
	}

	public int getZusatzmerkmalDezimal3() {
		return dezimalstellen("zusatzmerkmal.dezimalstellen3");
	}

	/**
	 * Grenzwert für die Differenz der Milchmenge (kg) zwischen Nach- und Originalkontrolle.
	 */
	public Double getGrenzwertMilchKg() {
		return zahl("grenzwert.milchkg");
	}

	public Double getGrenzwertFettProzent() {
		return zahl("grenzwert.fettprozent");
	}

	public Double getGrenzwertEiweissProzent() {
		return zahl("grenzwert.eiweissprozent");
	}

	public String getDatenbankUrl() {
		return text("datenbank.url");
	}

	public String getDatenbankBenutzer() {
		return text("datenbank.benutzer");
	}

	public String getDatenbankPasswort() {
		String passwort = text("datenbank.passwort");
		// A missing or blank password becomes an empty string, so a non-null value is always
		// returned.
		return passwort == null ? "" : passwort;
	}

	private String text(String schluessel) {
		String wert = properties.getProperty(schluessel);
		// Example: "  /data/ein  " becomes "/data/ein", and "   " becomes null.
		return wert == null || wert.isBlank() ? null : wert.trim();
	}

	private File verzeichnis(String schluessel) {
		String pfad = text(schluessel);
		return pfad == null ? null : new File(pfad);
	}

	private Double zahl(String schluessel) {
		String wert = text(schluessel);
		try {
			// Double.valueOf expects a dot as the decimal separator, so "2,5" fails and is
			// rethrown as a HenneException naming the key.
			return wert == null ? null : Double.valueOf(wert);
		} catch (NumberFormatException e) {
			throw new HenneException("Parameter " + schluessel + " ist keine Zahl: " + wert, e);
		}
	}

	/**
	 * Fehlt der Parameter, hat das Zusatzmerkmal keine Nachkommastellen.
	 */
	private int dezimalstellen(String schluessel) {
		Double wert = zahl(schluessel);
		// intValue truncates toward zero, so "2.9" yields 2 decimals.
		return wert == null ? 0 : wert.intValue();
	}
}
