/*
 * Lazy registry with one static field per service interface. Each getter builds its fixed bean
 * class on the first call and returns that same object on every later call for the lifetime of the
 * class. All getters are static synchronized, so they share the class lock and two threads cannot
 * create two instances of one service. Every caller shares these instances, and so also any state
 * a bean keeps, such as the last ADIS file behind getAdisDatei.
 */
package de.gallavo.henne.mgmt.dienst;

/**
 * Liefert je Dienst eine Instanz, die beim ersten Abruf angelegt wird.
 */
public final class DienstLocator {

	/**
	 * Stays null until the matching getter runs once; nothing resets these fields.
	 */
	private static VerarbeitungDienst verarbeitungDienst;
	private static AdisEinleseDienst adisEinleseDienst;
	private static ErgebnisBerechnungDienst ergebnisBerechnungDienst;
	private static AdresseDienst adresseDienst;
	private static AusgabeAdisDienst ausgabeAdisDienst;
	private static AusgabeCsvDienst ausgabeCsvDienst;
	private static AusgabePdfDienst ausgabePdfDienst;
	private static NachkontrollErgebnisDienst nachkontrollErgebnisDienst;
	private static GrenzwerteDienst grenzwerteDienst;
	private static ATUmrechnungDienst atUmrechnungDienst;

	/**
	 * Private, so the class is used only through its static getters.
	 */
	private DienstLocator() {
	}

	/**
	 * The same null check and creation pattern repeats in every getter below.
	 */
	public static synchronized VerarbeitungDienst getVerarbeitungDienst() {
		if (verarbeitungDienst == null) {
			verarbeitungDienst = new VerarbeitungDienstBean();
		}
		return verarbeitungDienst;
	}

	public static synchronized AdisEinleseDienst getAdisEinleseDienst() {
		if (adisEinleseDienst == null) {
			adisEinleseDienst = new AdisEinleseDienstBean();
		}
		return adisEinleseDienst;
	}

	public static synchronized ErgebnisBerechnungDienst getErgebnisBerechnungDienst() {
		if (ergebnisBerechnungDienst == null) {
			ergebnisBerechnungDienst = new ErgebnisBerechnungDienstBean();
		}
		return ergebnisBerechnungDienst;
	}

	public static synchronized AdresseDienst getAdresseDienst() {
		if (adresseDienst == null) {
			adresseDienst = new AdresseDienstBean();
		}
		return adresseDienst;
	}

	public static synchronized AusgabeAdisDienst getAusgabeAdisDienst() {
		if (ausgabeAdisDienst == null) {
			ausgabeAdisDienst = new AusgabeAdisDienstBean();
		}
		return ausgabeAdisDienst;
	}

	public static synchronized AusgabeCsvDienst getAusgabeCsvDienst() {
		if (ausgabeCsvDienst == null) {
			ausgabeCsvDienst = new AusgabeCsvDienstBean();
		}
		return ausgabeCsvDienst;
	}

	public static synchronized AusgabePdfDienst getAusgabePdfDienst() {
		if (ausgabePdfDienst == null) {
			ausgabePdfDienst = new AusgabePdfDienstBean();
		}
		return ausgabePdfDienst;
	}

	public static synchronized NachkontrollErgebnisDienst getNachkontrollErgebnisDienst() {
		if (nachkontrollErgebnisDienst == null) {
			nachkontrollErgebnisDienst = new NachkontrollErgebnisDienstBean();
		}
		return nachkontrollErgebnisDienst;
	}

	public static synchronized GrenzwerteDienst getGrenzwerteDienst() {
		if (grenzwerteDienst == null) {
			grenzwerteDienst = new GrenzwerteDienstBean();
		}
		return grenzwerteDienst;
	}

	public static synchronized ATUmrechnungDienst getAtUmrechnungDienst() {
		if (atUmrechnungDienst == null) {
			atUmrechnungDienst = new ATUmrechnungDienstBean();
		}
		return atUmrechnungDienst;
	}
}
