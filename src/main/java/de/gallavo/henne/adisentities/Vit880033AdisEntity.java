/*
 * Maps one ADIS 880033 record between its attribute line and typed fields. getWerte writes the
 * entity number and then the 32 ITEMS positions in array order. setWerte takes the values, already
 * split, in that same order and converts each one with the erzeuge method that matches the field's
 * Java type. Double fields also pass the decimals of their item, while every other type passes
 * only the width or item number. The Zusatzfelder subclass reuses both methods and appends its own
 * positions after index 31, so the positions here must keep their indices.
 */
package de.gallavo.henne.adisentities;

import de.gallavo.adisverarbeiter.AdisEntity;
import de.gallavo.adisverarbeiter.AdisFehler;
import de.gallavo.adisverarbeiter.AdisItem;
import de.gallavo.framework.werttyp.Datum;

import java.util.Arrays;

/**
 * Fixed width record of ADIS entity 880033, one sample of one animal. Item numbers, widths and
 * decimals stand only in ITEMS; getWerte and setWerte read them by position, so a new field needs
 * an entry in ITEMS and in both methods at the same position. The additional fields are held here
 * but written and read only by {@link de.gallavo.henne.mgmt.adisentity.Vit880033ZusatzfelderAdisEntity}.
 */
public class Vit880033AdisEntity extends AdisEntity {

	/**
	 * Position i describes werte[i] in setWerte and the i-th attribute in getWerte. Each entry
	 * holds the item number, the width and the decimals. The widths of the 32 positions add up to
	 * 165. Only positions 6 to 9, 12 to 15 and 31 have decimals (1 or 2), and these are exactly
	 * the nine Double fields.
	 */
	protected static final AdisItem[] ITEMS = {
		new AdisItem(900101, 15, 0),
		new AdisItem(800004, 15, 0),
		new AdisItem(800043, 2, 0),
		new AdisItem(800003, 2, 0),
		new AdisItem(900102, 6, 0),
		new AdisItem(900103, 20, 0),
		new AdisItem(900104, 4, 1),
		new AdisItem(900105, 4, 2),
		new AdisItem(900106, 4, 2),
		new AdisItem(900107, 4, 2),
		new AdisItem(900108, 5, 0),
		new AdisItem(900109, 3, 0),
		new AdisItem(900110, 4, 1),
		new AdisItem(900111, 4, 1),
		new AdisItem(900112, 4, 1),
		new AdisItem(900113, 4, 1),
		new AdisItem(900032, 8, 0),
		new AdisItem(900114, 2, 0),
		new AdisItem(900115, 2, 0),
		new AdisItem(800136, 1, 0),
		new AdisItem(800138, 1, 0),
		new AdisItem(800139, 1, 0),
		new AdisItem(800140, 1, 0),
		new AdisItem(800704, 14, 0),
		new AdisItem(800705, 14, 0),
		new AdisItem(900116, 4, 0),
		new AdisItem(900117, 3, 0),
		new AdisItem(900118, 1, 0),
		new AdisItem(121, 1, 0),
		new AdisItem(800709, 1, 0),
		new AdisItem(900119, 8, 0),
		new AdisItem(900120, 3, 2)
	};

	/**
	 * Declaration order follows ITEMS positions 0 to 31. Every field is a boxed or reference type,
	 * so it can hold null.
	 */
	private String lom;
	/**
	 * Long because the item is 15 wide: a 15-digit value such as 100000000000000 exceeds
	 * Integer.MAX_VALUE (2147483647).
	 */
	private Long betriebsidentifikation;
	private Integer betriebsstaette;
	private Integer betriebSchluesselart;
	private Long stallnummer;
	private String name;
	/**
	 * milchKg through laktoseProzent take positions 6 to 9. Their decimals come from ITEMS unless
	 * the two-argument setWerte is given others.
	 */
	private Double milchKg;
	private Double fettProzent;
	private Double eiweissProzent;
	private Double laktoseProzent;
	private Integer zellzahl;
	private Integer harnstoff;
	private Double milchmengeGemelk;
	private Double milchmengeAbends;
	private Double milchmengeMorgens;
	private Double milchmengeMittags;
	/**
	 * Datum has only a final millisecond field and no mutators, so storing the caller's instance
	 * shares no changeable state.
	 */
	private Datum pruefdatum;
	private Integer pruefkennzeichen;
	private Integer leistungsminderndeUrsache;
	private String pruefmethode;
	private String pruefschema;
	private String pruefintervall;
	private String melkfrequenz;
	/**
	 * Long for the 14-wide positions 23 and 24, whose digits can exceed the Integer range.
	 */
	private Long melkbeginnzeitAbends;
	private Long melkbeginnzeitMorgens;
	private Integer kastennummer;
	private Integer flaschennummer;
	private String kennzeichenFourier;
	private String kennzeichenUmrechnung;
	private String kennzeichenNachkontrolle;
	private Datum untersuchungsdatum;
	private Double phWert;
	/**
	 * These five belong to positions 32 to 36 of the subclass. getWerte and setWerte here never
	 * touch them, so on a base instance they stay null unless a setter fills them.
	 */
	private Double zusatzfeld1;
	private Double zusatzfeld2;
	private Double zusatzfeld3;
	private Double zusatzfeld_eiweissProzent;
	private Double zusatzfeld_laktoseProzent;

	public Vit880033AdisEntity() {
		super();
	}

	public String getLom() {
		return lom;
	}

	public void setLom(String lom) {
		this.lom = lom;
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

	public Integer getBetriebSchluesselart() {
		return betriebSchluesselart;
	}

	public void setBetriebSchluesselart(Integer betriebSchluesselart) {
		this.betriebSchluesselart = betriebSchluesselart;
	}

	public Long getStallnummer() {
		return stallnummer;
	}

	public void setStallnummer(Long stallnummer) {
		this.stallnummer = stallnummer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getMilchKg() {
		return milchKg;
	}

	public void setMilchKg(Double milchKg) {
		this.milchKg = milchKg;
	}

	public Double getFettProzent() {
		return fettProzent;
	}

	public void setFettProzent(Double fettProzent) {
		this.fettProzent = fettProzent;
	}

	public Double getEiweissProzent() {
		return eiweissProzent;
	}

	public void setEiweissProzent(Double eiweissProzent) {
		this.eiweissProzent = eiweissProzent;
	}

	public Double getLaktoseProzent() {
		return laktoseProzent;
	}

	public void setLaktoseProzent(Double laktoseProzent) {
		this.laktoseProzent = laktoseProzent;
	}

	public Integer getZellzahl() {
		return zellzahl;
	}

	public void setZellzahl(Integer zellzahl) {
		this.zellzahl = zellzahl;
	}

	public Integer getHarnstoff() {
		return harnstoff;
	}

	public void setHarnstoff(Integer harnstoff) {
		this.harnstoff = harnstoff;
	}

	public Double getMilchmengeGemelk() {
		return milchmengeGemelk;
	}

	public void setMilchmengeGemelk(Double milchmengeGemelk) {
		this.milchmengeGemelk = milchmengeGemelk;
	}

	public Double getMilchmengeAbends() {
		return milchmengeAbends;
	}

	public void setMilchmengeAbends(Double milchmengeAbends) {
		this.milchmengeAbends = milchmengeAbends;
	}

	public Double getMilchmengeMorgens() {
		return milchmengeMorgens;
	}

	public void setMilchmengeMorgens(Double milchmengeMorgens) {
		this.milchmengeMorgens = milchmengeMorgens;
	}

	public Double getMilchmengeMittags() {
		return milchmengeMittags;
	}

	public void setMilchmengeMittags(Double milchmengeMittags) {
		this.milchmengeMittags = milchmengeMittags;
	}

	public Datum getPruefdatum() {
		return pruefdatum;
	}

	public void setPruefdatum(Datum pruefdatum) {
		this.pruefdatum = pruefdatum;
	}

	public Integer getPruefkennzeichen() {
		return pruefkennzeichen;
	}

	public void setPruefkennzeichen(Integer pruefkennzeichen) {
		this.pruefkennzeichen = pruefkennzeichen;
	}

	public Integer getLeistungsminderndeUrsache() {
		return leistungsminderndeUrsache;
	}

	public void setLeistungsminderndeUrsache(Integer leistungsminderndeUrsache) {
		this.leistungsminderndeUrsache = leistungsminderndeUrsache;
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

	public Integer getKastennummer() {
		return kastennummer;
	}

	public void setKastennummer(Integer kastennummer) {
		this.kastennummer = kastennummer;
	}

	public Integer getFlaschennummer() {
		return flaschennummer;
	}

	public void setFlaschennummer(Integer flaschennummer) {
		this.flaschennummer = flaschennummer;
	}

	public String getKennzeichenFourier() {
		return kennzeichenFourier;
	}

	public void setKennzeichenFourier(String kennzeichenFourier) {
		this.kennzeichenFourier = kennzeichenFourier;
	}

	public String getKennzeichenUmrechnung() {
		return kennzeichenUmrechnung;
	}

	public void setKennzeichenUmrechnung(String kennzeichenUmrechnung) {
		this.kennzeichenUmrechnung = kennzeichenUmrechnung;
	}

	public String getKennzeichenNachkontrolle() {
		return kennzeichenNachkontrolle;
	}

	public void setKennzeichenNachkontrolle(String kennzeichenNachkontrolle) {
		this.kennzeichenNachkontrolle = kennzeichenNachkontrolle;
	}

	public Datum getUntersuchungsdatum() {
		return untersuchungsdatum;
	}

	public void setUntersuchungsdatum(Datum untersuchungsdatum) {
		this.untersuchungsdatum = untersuchungsdatum;
	}

	public Double getPhWert() {
		return phWert;
	}

	public void setPhWert(Double phWert) {
		this.phWert = phWert;
	}

	public Double getZusatzfeld1() {
		return zusatzfeld1;
	}

	public void setZusatzfeld1(Double zusatzfeld1) {
		this.zusatzfeld1 = zusatzfeld1;
	}

	public Double getZusatzfeld2() {
		return zusatzfeld2;
	}

	public void setZusatzfeld2(Double zusatzfeld2) {
		this.zusatzfeld2 = zusatzfeld2;
	}

	public Double getZusatzfeld3() {
		return zusatzfeld3;
	}

	public void setZusatzfeld3(Double zusatzfeld3) {
		this.zusatzfeld3 = zusatzfeld3;
	}

	public Double getZusatzfeld_eiweissProzent() {
		return zusatzfeld_eiweissProzent;
	}

	public void setZusatzfeld_eiweissProzent(Double zusatzfeld_eiweissProzent) {
		this.zusatzfeld_eiweissProzent = zusatzfeld_eiweissProzent;
	}

	public Double getZusatzfeld_laktoseProzent() {
		return zusatzfeld_laktoseProzent;
	}

	public void setZusatzfeld_laktoseProzent(Double zusatzfeld_laktoseProzent) {
		this.zusatzfeld_laktoseProzent = zusatzfeld_laktoseProzent;
	}
	/**
	 * Each subclass needs its own override. Without one, this returns a base entity that lacks the
	 * subclass's extra positions and configured decimals.
	 */
	@Override
	protected AdisEntity erzeugeInstanz() {
		return new Vit880033AdisEntity();
	}

	@Override
	public String getWerte() throws AdisFehler {
		// Each width and decimal count is read from ITEMS at the same index as the field. A field
		// placed at the wrong index would therefore be formatted with another item's width, and
		// every later attribute in the line would shift.
		return formatiereEntitynummer()
				+ formatiereAttribut(lom, ITEMS[0].getLaenge())
				+ formatiereAttribut(betriebsidentifikation, ITEMS[1].getLaenge())
				+ formatiereAttribut(betriebsstaette, ITEMS[2].getLaenge())
				+ formatiereAttribut(betriebSchluesselart, ITEMS[3].getLaenge())
				+ formatiereAttribut(stallnummer, ITEMS[4].getLaenge())
				+ formatiereAttribut(name, ITEMS[5].getLaenge())
				+ formatiereAttribut(milchKg, ITEMS[6].getLaenge(), ITEMS[6].getNachkommastellen())
				+ formatiereAttribut(fettProzent, ITEMS[7].getLaenge(), ITEMS[7].getNachkommastellen())
				+ formatiereAttribut(eiweissProzent, ITEMS[8].getLaenge(), ITEMS[8].getNachkommastellen())
				+ formatiereAttribut(laktoseProzent, ITEMS[9].getLaenge(), ITEMS[9].getNachkommastellen())
				+ formatiereAttribut(zellzahl, ITEMS[10].getLaenge())
				+ formatiereAttribut(harnstoff, ITEMS[11].getLaenge())
				+ formatiereAttribut(milchmengeGemelk, ITEMS[12].getLaenge(), ITEMS[12].getNachkommastellen())
				+ formatiereAttribut(milchmengeAbends, ITEMS[13].getLaenge(), ITEMS[13].getNachkommastellen())
				+ formatiereAttribut(milchmengeMorgens, ITEMS[14].getLaenge(), ITEMS[14].getNachkommastellen())
				+ formatiereAttribut(milchmengeMittags, ITEMS[15].getLaenge(), ITEMS[15].getNachkommastellen())
				+ formatiereAttribut(pruefdatum, ITEMS[16].getLaenge())
				+ formatiereAttribut(pruefkennzeichen, ITEMS[17].getLaenge())
				+ formatiereAttribut(leistungsminderndeUrsache, ITEMS[18].getLaenge())
				+ formatiereAttribut(pruefmethode, ITEMS[19].getLaenge())
				+ formatiereAttribut(pruefschema, ITEMS[20].getLaenge())
				+ formatiereAttribut(pruefintervall, ITEMS[21].getLaenge())
				+ formatiereAttribut(melkfrequenz, ITEMS[22].getLaenge())
				+ formatiereAttribut(melkbeginnzeitAbends, ITEMS[23].getLaenge())
				+ formatiereAttribut(melkbeginnzeitMorgens, ITEMS[24].getLaenge())
				+ formatiereAttribut(kastennummer, ITEMS[25].getLaenge())
				+ formatiereAttribut(flaschennummer, ITEMS[26].getLaenge())
				+ formatiereAttribut(kennzeichenFourier, ITEMS[27].getLaenge())
				+ formatiereAttribut(kennzeichenUmrechnung, ITEMS[28].getLaenge())
				+ formatiereAttribut(kennzeichenNachkontrolle, ITEMS[29].getLaenge())
				+ formatiereAttribut(untersuchungsdatum, ITEMS[30].getLaenge())
				+ formatiereAttribut(phWert, ITEMS[31].getLaenge(), ITEMS[31].getNachkommastellen());
	}

	/**
	 * Reads the values with the decimals of {@link #getItems()}.
	 */
	@Override
	protected void setWerte(String[] werte) {
		// getItems is dispatched dynamically, so on the Zusatzfelder subclass this yields 37
		// decimals including the configured ones, and the two-argument call runs the subclass
		// override as well. Example for the base items: position 0 gets 0, position 6 gets 1,
		// position 7 gets 2.
		setWerte(werte, Arrays.stream(getItems()).map(AdisItem::getNachkommastellen).toArray(Integer[]::new));
	}

	/**
	 * werte and nachkommastellen are indexed like ITEMS.
	 */
	@Override
	protected void setWerte(String[] werte, Integer[] nachkommastellen) {
		// Requires at least 32 values. A shorter array throws ArrayIndexOutOfBoundsException
		// partway through, after the earlier fields have already been overwritten. Each call also
		// receives the item number and the field name of its position.
		lom = erzeugeString(werte[0], ITEMS[0].getItemnummer(), "lom");
		// Read as Long for the 15-wide item, since an Integer tops out at 2147483647.
		betriebsidentifikation = erzeugeLong(werte[1], ITEMS[1].getItemnummer(), "betriebsidentifikation");
		betriebsstaette = erzeugeInteger(werte[2], ITEMS[2].getItemnummer(), "betriebsstaette");
		betriebSchluesselart = erzeugeInteger(werte[3], ITEMS[3].getItemnummer(), "betriebSchluesselart");
		stallnummer = erzeugeLong(werte[4], ITEMS[4].getItemnummer(), "stallnummer");
		name = erzeugeString(werte[5], ITEMS[5].getItemnummer(), "name");
		// Double positions take their decimal count from the nachkommastellen argument, not from
		// ITEMS, so the decimals used for reading can differ from those used for writing.
		milchKg = erzeugeDouble(werte[6], nachkommastellen[6], ITEMS[6].getItemnummer(), "milchKg");
		fettProzent = erzeugeDouble(werte[7], nachkommastellen[7], ITEMS[7].getItemnummer(), "fettProzent");
		eiweissProzent = erzeugeDouble(werte[8], nachkommastellen[8], ITEMS[8].getItemnummer(), "eiweissProzent");
		laktoseProzent = erzeugeDouble(werte[9], nachkommastellen[9], ITEMS[9].getItemnummer(), "laktoseProzent");
		zellzahl = erzeugeInteger(werte[10], ITEMS[10].getItemnummer(), "zellzahl");
		harnstoff = erzeugeInteger(werte[11], ITEMS[11].getItemnummer(), "harnstoff");
		milchmengeGemelk = erzeugeDouble(werte[12], nachkommastellen[12], ITEMS[12].getItemnummer(), "milchmengeGemelk");
		milchmengeAbends = erzeugeDouble(werte[13], nachkommastellen[13], ITEMS[13].getItemnummer(), "milchmengeAbends");
		milchmengeMorgens = erzeugeDouble(werte[14], nachkommastellen[14], ITEMS[14].getItemnummer(), "milchmengeMorgens");
		milchmengeMittags = erzeugeDouble(werte[15], nachkommastellen[15], ITEMS[15].getItemnummer(), "milchmengeMittags");
		// Both dates, at positions 16 and 30, are 8 wide and go through erzeugeDatum without a
		// pattern argument.
		pruefdatum = erzeugeDatum(werte[16], ITEMS[16].getItemnummer(), "pruefdatum");
		pruefkennzeichen = erzeugeInteger(werte[17], ITEMS[17].getItemnummer(), "pruefkennzeichen");
		leistungsminderndeUrsache = erzeugeInteger(werte[18], ITEMS[18].getItemnummer(), "leistungsminderndeUrsache");
		pruefmethode = erzeugeString(werte[19], ITEMS[19].getItemnummer(), "pruefmethode");
		pruefschema = erzeugeString(werte[20], ITEMS[20].getItemnummer(), "pruefschema");
		pruefintervall = erzeugeString(werte[21], ITEMS[21].getItemnummer(), "pruefintervall");
		melkfrequenz = erzeugeString(werte[22], ITEMS[22].getItemnummer(), "melkfrequenz");
		// The 14-wide times are read as Long, like the 15-wide identifiers.
		melkbeginnzeitAbends = erzeugeLong(werte[23], ITEMS[23].getItemnummer(), "melkbeginnzeitAbends");
		melkbeginnzeitMorgens = erzeugeLong(werte[24], ITEMS[24].getItemnummer(), "melkbeginnzeitMorgens");
		kastennummer = erzeugeInteger(werte[25], ITEMS[25].getItemnummer(), "kastennummer");
		flaschennummer = erzeugeInteger(werte[26], ITEMS[26].getItemnummer(), "flaschennummer");
		kennzeichenFourier = erzeugeString(werte[27], ITEMS[27].getItemnummer(), "kennzeichenFourier");
		kennzeichenUmrechnung = erzeugeString(werte[28], ITEMS[28].getItemnummer(), "kennzeichenUmrechnung");
		kennzeichenNachkontrolle = erzeugeString(werte[29], ITEMS[29].getItemnummer(), "kennzeichenNachkontrolle");
		untersuchungsdatum = erzeugeDatum(werte[30], ITEMS[30].getItemnummer(), "untersuchungsdatum");
		// phWert is the last base position (31). The subclass starts reading at ITEMS.length,
		// which is 32.
		phWert = erzeugeDouble(werte[31], nachkommastellen[31], ITEMS[31].getItemnummer(), "phWert");
	}

	@Override
	protected int getEntitynummer() {
		// The subclass does not override this, so it also writes and reads records numbered
		// 880033.
		return 880033;
	}

	@Override
	protected AdisItem[] getItems() {
		// Returns a copy so callers can change the array without altering the shared static ITEMS.
		// The copy is shallow, so the AdisItem objects themselves are shared.
		return ITEMS.clone();
	}

}
