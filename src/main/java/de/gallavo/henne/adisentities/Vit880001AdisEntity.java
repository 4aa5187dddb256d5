/*
 * Holds one record of ADIS entity 880001 as typed fields and converts it between a positional
 * array of string values and one formatted text line. getItems lists the 25 items as item number
 * and width. setWerte reads werte[0] to werte[24] in that same order, giving each conversion
 * helper the matching item number and field name, and getWerte writes the fields back in that
 * order with the same widths after the entity number. The three lists are tied together only by
 * position, so adding, removing or moving an item means changing all of them together.
 */
package de.gallavo.henne.adisentities;

import de.gallavo.adisverarbeiter.AdisEntity;
import de.gallavo.adisverarbeiter.AdisFehler;
import de.gallavo.adisverarbeiter.AdisItem;
import de.gallavo.framework.werttyp.Datum;

public class Vit880001AdisEntity extends AdisEntity {

	/**
	 * Read from werte[0] as item 800004 and written 15 characters wide, the first item of the
	 * record.
	 */
	private Long betriebsidentifikation;
	/**
	 * Read from werte[1] as item 800043 and written 2 characters wide.
	 */
	private Integer betriebsstaette;
	/**
	 * Read from werte[2] as item 900032 and converted to a Datum, which is written 8 characters
	 * wide.
	 */
	private Datum pruefdatum;
	/**
	 * Read from werte[3] as item 800136; this and the next three string fields are each written 1
	 * character wide.
	 */
	private String pruefmethode;
	private String pruefschema;
	private String pruefintervall;
	private String melkfrequenz;
	/**
	 * The four milking times, werte[7] to werte[10], are Long values written 14 characters wide
	 * each, as items 800704, 800705, 800707 and 800708.
	 */
	private Long melkbeginnzeitAbends;
	private Long melkbeginnzeitMorgens;
	private Long melkendezeitAbends;
	private Long melkendezeitMorgens;
	/**
	 * Item 800706 lies between the time items by number but follows them by position at werte[11],
	 * because position, not item number, decides the order.
	 */
	private String gemelkAlternierendeProbenahme;
	/**
	 * Read from werte[12] as item 800709 and written 1 character wide.
	 */
	private String kennzeichenNachkontrolle;
	/**
	 * Read from werte[13] as item 800028 and written 15 characters wide, the same width as
	 * betriebsidentifikation.
	 */
	private Long personalnummerKA;
	/**
	 * The widest field: read from werte[14] as item 900006 and written 55 characters wide.
	 */
	private String herkunftName;
	/**
	 * Read from werte[15] as item 22018 and written 2 characters wide.
	 */
	private String datenherkunft;
	/**
	 * Read from werte[16] as item 804386 and written 4 characters wide.
	 */
	private Integer probenahmenummer;
	/**
	 * Read from werte[17] as item 900003 and written 8 characters wide, like pruefdatum.
	 */
	private Datum erfassungsdatum;
	/**
	 * This field and the next three, werte[18] to werte[21], use the low item numbers 123, 120,
	 * 121 and 112, each written 1 character wide.
	 */
	private String kennzeichenGetrennteMLP;
	private String kennzeichenZiegenbetrieb;
	private String kennzeichenUmrechnung;
	private String artRueckmeldung;
	/**
	 * Read from werte[22] as item 113 and written 2 characters wide.
	 */
	private Integer labornummer;
	/**
	 * Read from werte[23] as item 1 and written 30 characters wide.
	 */
	private String kurzbez;
	/**
	 * The last item: read from werte[24] as item 900004 and written 6 characters wide.
	 */
	private String herkunftZeit;
	
	public Vit880001AdisEntity() {
		super();
	}

	public Long getBetriebsidentifikation() {
		return betriebsidentifikation;
	}

	public void setBetriebsidentifikation(Long betriebsidentifikation) {
		this.betriebsidentifikation = betriebsidentifikation;
	}

	public Integer getBetriebsstaette() {
		return betriebsstaette;
	}

	public void setBetriebsstaette(Integer betriebsstaette) {
		this.betriebsstaette = betriebsstaette;
	}

	public Datum getPruefdatum() {
		return pruefdatum;
	}

	public void setPruefdatum(Datum pruefdatum) {
		this.pruefdatum = pruefdatum;
	}

	public String getPruefmethode() {
		return pruefmethode;
	}

	public void setPruefmethode(String pruefmethode) {
		this.pruefmethode = pruefmethode;
	}

	public String getPruefschema() {
		return pruefschema;
	}

	public void setPruefschema(String pruefschema) {
		this.pruefschema = pruefschema;
	}

	public String getPruefintervall() {
		return pruefintervall;
	}

	public void setPruefintervall(String pruefintervall) {
		this.pruefintervall = pruefintervall;
	}

	public String getMelkfrequenz() {
		return melkfrequenz;
	}

	public void setMelkfrequenz(String melkfrequenz) {
		this.melkfrequenz = melkfrequenz;
	}

	public Long getMelkbeginnzeitAbends() {
		return melkbeginnzeitAbends;
	}

	public void setMelkbeginnzeitAbends(Long melkbeginnzeitAbends) {
		this.melkbeginnzeitAbends = melkbeginnzeitAbends;
	}

	public Long getMelkbeginnzeitMorgens() {
		return melkbeginnzeitMorgens;
	}

	public void setMelkbeginnzeitMorgens(Long melkbeginnzeitMorgens) {
		this.melkbeginnzeitMorgens = melkbeginnzeitMorgens;
	}

	public Long getMelkendezeitAbends() {
		return melkendezeitAbends;
	}

	public void setMelkendezeitAbends(Long melkendezeitAbends) {
		this.melkendezeitAbends = melkendezeitAbends;
	}

	public Long getMelkendezeitMorgens() {
		return melkendezeitMorgens;
	}

	public void setMelkendezeitMorgens(Long melkendezeitMorgens) {
		this.melkendezeitMorgens = melkendezeitMorgens;
	}

	public String getGemelkAlternierendeProbenahme() {
		return gemelkAlternierendeProbenahme;
	}

	public void setGemelkAlternierendeProbenahme(
			String gemelkAlternierendeProbenahme) {
		this.gemelkAlternierendeProbenahme = gemelkAlternierendeProbenahme;
	}

	public String getKennzeichenNachkontrolle() {
		return kennzeichenNachkontrolle;
	}

	public void setKennzeichenNachkontrolle(String kennzeichenNachkontrolle) {
		this.kennzeichenNachkontrolle = kennzeichenNachkontrolle;
	}

	public Long getPersonalnummerKA() {
		return personalnummerKA;
	}

	public void setPersonalnummerKA(Long personalnummerKA) {
		this.personalnummerKA = personalnummerKA;
	}

	public String getHerkunftName() {
		return herkunftName;
	}

	public void setHerkunftName(String herkunftName) {
		this.herkunftName = herkunftName;
	}

	public String getDatenherkunft() {
		return datenherkunft;
	}

	public void setDatenherkunft(String datenherkunft) {
		this.datenherkunft = datenherkunft;
	}

	public Integer getProbenahmenummer() {
		return probenahmenummer;
	}

	public void setProbenahmenummer(Integer probenahmenummer) {
		this.probenahmenummer = probenahmenummer;
	}

	public Datum getErfassungsdatum() {
		return erfassungsdatum;
	}

	public void setErfassungsdatum(Datum erfassungsdatum) {
		this.erfassungsdatum = erfassungsdatum;
	}

	public String getKennzeichenGetrennteMLP() {
		return kennzeichenGetrennteMLP;
	}

	public void setKennzeichenGetrennteMLP(String kennzeichenGetrennteMLP) {
		this.kennzeichenGetrennteMLP = kennzeichenGetrennteMLP;
	}

	public String getKennzeichenZiegenbetrieb() {
		return kennzeichenZiegenbetrieb;
	}

	public void setKennzeichenZiegenbetrieb(String kennzeichenZiegenbetrieb) {
		this.kennzeichenZiegenbetrieb = kennzeichenZiegenbetrieb;
	}

	public String getKennzeichenUmrechnung() {
		return kennzeichenUmrechnung;
	}

	public void setKennzeichenUmrechnung(String kennzeichenUmrechnung) {
		this.kennzeichenUmrechnung = kennzeichenUmrechnung;
	}

	public String getArtRueckmeldung() {
		return artRueckmeldung;
	}

	public void setArtRueckmeldung(String artRueckmeldung) {
		this.artRueckmeldung = artRueckmeldung;
	}

	public Integer getLabornummer() {
		return labornummer;
	}

	public void setLabornummer(Integer labornummer) {
		this.labornummer = labornummer;
	}

	public String getKurzbez() {
		return kurzbez;
	}

	public void setKurzbez(String kurzbez) {
		this.kurzbez = kurzbez;
	}

	public String getHerkunftZeit() {
		return herkunftZeit;
	}

	public void setHerkunftZeit(String herkunftZeit) {
		this.herkunftZeit = herkunftZeit;
	}

	/**
	 * Returns a new, empty entity of this class; no field values are copied from the current one.
	 */
	@Override
	protected AdisEntity erzeugeInstanz() {
		return new Vit880001AdisEntity();
	}
	
	/**
	 * Concatenates the formatted entity number and all 25 fields in getItems order, each with the
	 * width listed there. The widths here add up to 213 characters after the entity number. Null
	 * fields are handed to formatiereAttribut unchanged, and any AdisFehler it throws passes on to
	 * the caller.
	 */
	@Override
	public String getWerte() throws AdisFehler {
		return formatiereEntitynummer()
				+ formatiereAttribut(betriebsidentifikation, 15)
				+ formatiereAttribut(betriebsstaette, 2)
				+ formatiereAttribut(pruefdatum, 8)
				+ formatiereAttribut(pruefmethode, 1)
				+ formatiereAttribut(pruefschema, 1)
				+ formatiereAttribut(pruefintervall, 1)
				+ formatiereAttribut(melkfrequenz, 1)
				+ formatiereAttribut(melkbeginnzeitAbends, 14)
				+ formatiereAttribut(melkbeginnzeitMorgens, 14)
				+ formatiereAttribut(melkendezeitAbends, 14)
				+ formatiereAttribut(melkendezeitMorgens, 14)
				+ formatiereAttribut(gemelkAlternierendeProbenahme, 1)
				+ formatiereAttribut(kennzeichenNachkontrolle, 1)
				+ formatiereAttribut(personalnummerKA, 15)
				+ formatiereAttribut(herkunftName, 55)
				+ formatiereAttribut(datenherkunft, 2)
				+ formatiereAttribut(probenahmenummer, 4)
				+ formatiereAttribut(erfassungsdatum, 8)
				+ formatiereAttribut(kennzeichenGetrennteMLP, 1)
				+ formatiereAttribut(kennzeichenZiegenbetrieb, 1)
				+ formatiereAttribut(kennzeichenUmrechnung, 1)
				+ formatiereAttribut(artRueckmeldung, 1)
				+ formatiereAttribut(labornummer, 2)
				+ formatiereAttribut(kurzbez, 30)
				+ formatiereAttribut(herkunftZeit, 6);
	}
	
	/**
	 * Expects werte to hold at least 25 entries in getItems order; a shorter array throws
	 * ArrayIndexOutOfBoundsException. Each helper gets the raw text, the item number at that
	 * position and the field name; for example, werte[2] becomes a Datum as item 900032.
	 */
	@Override
	protected void setWerte(String[] werte) {
		betriebsidentifikation = erzeugeLong(werte[0], 800004, "betriebsidentifikation");
		betriebsstaette = erzeugeInteger(werte[1], 800043, "betriebsstaette");
		pruefdatum = erzeugeDatum(werte[2], 900032, "pruefdatum");
		pruefmethode = erzeugeString(werte[3], 800136, "pruefmethode");
		pruefschema = erzeugeString(werte[4], 800138, "pruefschema");
		pruefintervall = erzeugeString(werte[5], 800139, "pruefintervall");
		melkfrequenz = erzeugeString(werte[6], 800140, "melkfrequenz");
		melkbeginnzeitAbends = erzeugeLong(werte[7], 800704, "melkbeginnzeitAbends");
		melkbeginnzeitMorgens = erzeugeLong(werte[8], 800705, "melkbeginnzeitMorgens");
		melkendezeitAbends = erzeugeLong(werte[9], 800707, "melkendezeitAbends");
		melkendezeitMorgens = erzeugeLong(werte[10], 800708, "melkendezeitMorgens");
		gemelkAlternierendeProbenahme = erzeugeString(werte[11], 800706, "gemelkAlternierendeProbenahme");
		kennzeichenNachkontrolle = erzeugeString(werte[12], 800709, "kennzeichenNachkontrolle");
		personalnummerKA = erzeugeLong(werte[13], 800028, "personalnummerKA");
		herkunftName = erzeugeString(werte[14], 900006, "herkunftName");
		datenherkunft = erzeugeString(werte[15], 22018, "datenherkunft");
		probenahmenummer = erzeugeInteger(werte[16], 804386, "probenahmenummer");
		erfassungsdatum = erzeugeDatum(werte[17], 900003, "erfassungsdatum");
		kennzeichenGetrennteMLP = erzeugeString(werte[18], 123, "kennzeichenGetrennteMLP");
		kennzeichenZiegenbetrieb = erzeugeString(werte[19], 120, "kennzeichenZiegenbetrieb");
		kennzeichenUmrechnung = erzeugeString(werte[20], 121, "kennzeichenUmrechnung");
		artRueckmeldung = erzeugeString(werte[21], 112, "artRueckmeldung");
		labornummer = erzeugeInteger(werte[22], 113, "labornummer");
		kurzbez = erzeugeString(werte[23], 1, "kurzbez");
		herkunftZeit = erzeugeString(werte[24], 900004, "herkunftZeit");
	}
	
	/**
	 * Assigns the same fields from the same positions with the same item numbers as the
	 * one-argument overload, so the two bodies must be changed together.
	 */
	@Override
	protected void setWerte(String[] werte, Integer[] nachkommastellen) {
		betriebsidentifikation = erzeugeLong(werte[0], 800004, "betriebsidentifikation");
		betriebsstaette = erzeugeInteger(werte[1], 800043, "betriebsstaette");
		pruefdatum = erzeugeDatum(werte[2], 900032, "pruefdatum");
		pruefmethode = erzeugeString(werte[3], 800136, "pruefmethode");
		pruefschema = erzeugeString(werte[4], 800138, "pruefschema");
		pruefintervall = erzeugeString(werte[5], 800139, "pruefintervall");
		melkfrequenz = erzeugeString(werte[6], 800140, "melkfrequenz");
		melkbeginnzeitAbends = erzeugeLong(werte[7], 800704, "melkbeginnzeitAbends");
		melkbeginnzeitMorgens = erzeugeLong(werte[8], 800705, "melkbeginnzeitMorgens");
		melkendezeitAbends = erzeugeLong(werte[9], 800707, "melkendezeitAbends");
		melkendezeitMorgens = erzeugeLong(werte[10], 800708, "melkendezeitMorgens");
		gemelkAlternierendeProbenahme = erzeugeString(werte[11], 800706, "gemelkAlternierendeProbenahme");
		kennzeichenNachkontrolle = erzeugeString(werte[12], 800709, "kennzeichenNachkontrolle");
		personalnummerKA = erzeugeLong(werte[13], 800028, "personalnummerKA");
		herkunftName = erzeugeString(werte[14], 900006, "herkunftName");
		datenherkunft = erzeugeString(werte[15], 22018, "datenherkunft");
		probenahmenummer = erzeugeInteger(werte[16], 804386, "probenahmenummer");
		erfassungsdatum = erzeugeDatum(werte[17], 900003, "erfassungsdatum");
		kennzeichenGetrennteMLP = erzeugeString(werte[18], 123, "kennzeichenGetrennteMLP");
		kennzeichenZiegenbetrieb = erzeugeString(werte[19], 120, "kennzeichenZiegenbetrieb");
		kennzeichenUmrechnung = erzeugeString(werte[20], 121, "kennzeichenUmrechnung");
		artRueckmeldung = erzeugeString(werte[21], 112, "artRueckmeldung");
		labornummer = erzeugeInteger(werte[22], 113, "labornummer");
		kurzbez = erzeugeString(werte[23], 1, "kurzbez");
		herkunftZeit = erzeugeString(werte[24], 900004, "herkunftZeit");
	}
	
	/**
	 * Fixed for the class, so every instance reports 880001 whatever its field values are.
	 */
	@Override
	protected int getEntitynummer() {
		return 880001;
	}
	
	/**
	 * Builds a new array on each call, holding item number, width and a third argument that is 0
	 * for every item. The order and widths here must match setWerte and getWerte position by
	 * position.
	 */
	@Override
	protected AdisItem[] getItems() {
		return new AdisItem[]{
			new AdisItem(800004, 15, 0), 
			new AdisItem(800043, 2, 0), 
			new AdisItem(900032, 8, 0), 
			new AdisItem(800136, 1, 0), 
			new AdisItem(800138, 1, 0), 
			new AdisItem(800139, 1, 0), 
			new AdisItem(800140, 1, 0), 
			new AdisItem(800704, 14, 0), 
			new AdisItem(800705, 14, 0), 
			new AdisItem(800707, 14, 0), 
			new AdisItem(800708, 14, 0), 
			new AdisItem(800706, 1, 0), 
			new AdisItem(800709, 1, 0), 
			new AdisItem(800028, 15, 0), 
			new AdisItem(900006, 55, 0), 
			new AdisItem(22018, 2, 0), 
			new AdisItem(804386, 4, 0), 
			new AdisItem(900003, 8, 0), 
			new AdisItem(123, 1, 0), 
			new AdisItem(120, 1, 0), 
			new AdisItem(121, 1, 0), 
			new AdisItem(112, 1, 0), 
			new AdisItem(113, 2, 0), 
			new AdisItem(1, 30, 0), 
			new AdisItem(900004, 6, 0)
		};
	}

}
