/*
 * Holds one animal's sample record of one control run. The three core values, milk kg, fat % and
 * protein %, are checked by hatWerte and written by the CSV output; the many further ADIS fields
 * are only carried. Readers use hatWerte and hatKennzeichenNichtGeprueft to decide whether a
 * record counts, and getAlphaLom to print the animal ID with a letter country code. The copy
 * constructor gives the two Datum fields new objects; all other fields are primitives, Strings or
 * number wrappers that cannot be changed in place.
 */
package de.gallavo.henne.mgmt.dto;

import de.gallavo.framework.werttyp.Datum;
import de.gallavo.henne.mgmt.util.FormatMapper;

import java.util.Map;

/**
 * Ein Probenahme-Datensatz (ADIS-Entity 880033) eines Tieres in einer Kontrolle. Die Stern-Kennzeichen
 * markieren berechnete Milchmengen der Original- (O) bzw. Nachkontrolle (N).
 */
public class ProbenahmeDto {

    /**
     * Prüfkennzeichen einer Probe, die nicht geprüft wurde.
     */
    public static final Integer KENNZEICHEN_NICHT_GEPRUEFT = 9;

    /**
     * Numerische Ländercodes (ISO 3166) der LOM und ihre Buchstaben.
     */
    private static final Map<String, String> LAENDERCODES = Map.of("276", "DE", "040", "AT", "756", "CH", "528", "NL",
            "056", "BE", "208", "DK", "250", "FR", "442", "LU", "616", "PL", "203", "CZ");

    /**
     * Raw animal ID; getAlphaLom reads its first three characters as a numeric country code, so
     * that prefix must stay in place to get the letter form.
     */
    private String lom;
    private Long betriebsidentifikation;
    private Integer betriebsstaette;
    private Integer schluesselart;
    private Long stallnummer;
    private String name;
    /**
     * Milk amount in kg; together with fettProzent and eiweissProzent it is one of the three
     * values that hatWerte requires.
     */
    private Double milchKg;
    /**
     * Six star flags, one per amount and control (O or N); as primitives they start false and can
     * never be null.
     */
    private boolean milchKgSternO;
    private boolean milchKgSternN;
    private boolean milchmengeMorgensSternO;
    private boolean milchmengeMorgensSternN;
    private boolean milchmengeAbendsSternO;
    private boolean milchmengeAbendsSternN;
    private Double fettProzent;
    private Double eiweissProzent;
    private Double laktoseProzent;
    private Integer zellzahl;
    private Integer harnstoff;
    /**
     * Four amount fields kept apart from milchKg; hatWerte ignores them.
     */
    private Double milchmengeGemelk;
    private Double milchmengeAbends;
    private Double milchmengeMorgens;
    private Double milchmengeMittags;
    private Datum pruefdatum;
    /**
     * The value 9 (KENNZEICHEN_NICHT_GEPRUEFT) marks the sample as not tested; null gives false in
     * hatKennzeichenNichtGeprueft.
     */
    private Integer pruefkennzeichen;
    private Integer leistungsminderndeUrsache;
    private String pruefmethode;
    private String pruefschema;
    private String pruefintervall;
    private String melkfrequenz;
    private Long melkbeginnzeitAbends;
    private Long melkbeginnzeitMorgens;
    private Integer kastennummer;
    private Integer flaschennummer;
    private String kennzeichenFourier;
    /**
     * Stored as a boolean, but it can also be set and read as text through the String accessors
     * below, which convert with FormatMapper.
     */
    private boolean kennzeichenUmrechnung;
    /**
     * Holds the text flag of the control kind, which is compared with "O" and "N" when files are
     * paired.
     */
    private String kennzeichenNachkontrolle;
    private Datum untersuchungsdatum;
    private Double phWert;
    /**
     * Three free decimal fields plus two extra percent fields; none of them enters hatWerte or
     * getAlphaLom.
     */
    private Double zusatzfeld1;
    private Double zusatzfeld2;
    private Double zusatzfeld3;
    private Double zusatzfeldEiweissProzent;
    private Double zusatzfeldLaktoseProzent;

    /**
     * Leaves every field at its default: null for objects and false for the star and conversion
     * flags.
     */
    public ProbenahmeDto() {
        super();
    }

    /**
     * Copy-Konstruktor. Erzeugt eine Kopie von dto; die Datum-Werte werden mitkopiert.
     * @param dto zu kopierendes {@link ProbenahmeDto}
     */
    public ProbenahmeDto(ProbenahmeDto dto) {
        this.lom = dto.getLom();
        this.betriebsidentifikation = dto.getBetriebsidentifikation();
        this.betriebsstaette = dto.getBetriebsstaette();
        this.schluesselart = dto.getSchluesselart();
        this.stallnummer = dto.getStallnummer();
        this.name = dto.getName();
        this.milchKg = dto.getMilchKg();
        // The boolean flags are copied by value, so a later change to the source does not reach
        // the copy.
        this.milchKgSternO = dto.getMilchKgSternO();
        this.milchKgSternN = dto.getMilchKgSternN();
        this.milchmengeMorgensSternO = dto.getMilchmengeMorgensSternO();
        this.milchmengeMorgensSternN = dto.getMilchmengeMorgensSternN();
        this.milchmengeAbendsSternO = dto.getMilchmengeAbendsSternO();
        this.milchmengeAbendsSternN = dto.getMilchmengeAbendsSternN();
        this.fettProzent = dto.getFettProzent();
        this.eiweissProzent = dto.getEiweissProzent();
        this.laktoseProzent = dto.getLaktoseProzent();
        this.zellzahl = dto.getZellzahl();
        this.harnstoff = dto.getHarnstoff();
        this.milchmengeGemelk = dto.getMilchmengeGemelk();
        this.milchmengeAbends = dto.getMilchmengeAbends();
        this.milchmengeMorgens = dto.getMilchmengeMorgens();
        this.milchmengeMittags = dto.getMilchmengeMittags();
        // A null date stays null instead of being passed to the Datum constructor; a set date gets
        // its own Datum object rather than sharing the source's reference.
        this.pruefdatum = dto.getPruefdatum() == null ? null : new Datum(dto.getPruefdatum());
        this.pruefkennzeichen = dto.getPruefkennzeichen();
        this.leistungsminderndeUrsache = dto.getLeistungsminderndeUrsache();
        this.pruefmethode = dto.getPruefmethode();
        this.pruefschema = dto.getPruefschema();
        this.pruefintervall = dto.getPruefintervall();
        this.melkfrequenz = dto.getMelkfrequenz();
        this.melkbeginnzeitAbends = dto.getMelkbeginnzeitAbends();
        this.melkbeginnzeitMorgens = dto.getMelkbeginnzeitMorgens();
        this.kastennummer = dto.getKastennummer();
        this.flaschennummer = dto.getFlaschennummer();
        this.kennzeichenFourier = dto.getKennzeichenFourier();
        this.kennzeichenUmrechnung = dto.getKennzeichenUmrechnung();
        this.kennzeichenNachkontrolle = dto.getKennzeichenNachkontrolle();
        // Same null guard as for pruefdatum.
        this.untersuchungsdatum = dto.getUntersuchungsdatum() == null ? null : new Datum(dto.getUntersuchungsdatum());
        this.phWert = dto.getPhWert();
        this.zusatzfeld1 = dto.getZusatzfeld1();
        this.zusatzfeld2 = dto.getZusatzfeld2();
        this.zusatzfeld3 = dto.getZusatzfeld3();
        this.zusatzfeldEiweissProzent = dto.getZusatzfeldEiweissProzent();
        this.zusatzfeldLaktoseProzent = dto.getZusatzfeldLaktoseProzent();
    }

    /**
     * @return true, wenn die Probe als nicht geprüft gekennzeichnet ist
     */
    public boolean hatKennzeichenNichtGeprueft() {
        // Calling equals on the constant makes a null pruefkennzeichen give false instead of a
        // NullPointerException; Integer.equals compares values, so any Integer holding 9 matches.
        return KENNZEICHEN_NICHT_GEPRUEFT.equals(pruefkennzeichen);
    }

    /**
     * @return true, wenn Milchmenge, Fett und Eiweiß vorliegen
     */
    public boolean hatWerte() {
        // Checks only presence: 0.0 kg counts as a value, and a record that lacks any one of the
        // three gives false.
        return milchKg != null && fettProzent != null && eiweissProzent != null;
    }

    /**
     * Die LOM mit dem Ländercode in Buchstaben: 276091234567890 ergibt DE091234567890. Ein
     * unbekannter Ländercode bleibt stehen.
     */
    public String getAlphaLom() {
        // Returns null, IDs shorter than three characters and prefixes not in LAENDERCODES
        // unchanged, e.g. "99912345" stays "99912345".
        if (lom == null || lom.length() < 3 || !LAENDERCODES.containsKey(lom.substring(0, 3))) {
            return lom;
        }
        // Swaps only the first three characters: "040123" gives "AT123".
        return LAENDERCODES.get(lom.substring(0, 3)) + lom.substring(3);
    }

    /**
     * Shares its field with setKennzeichenUmrechnung; FormatMapper.stringToBoolean turns the text
     * into the boolean.
     */
    public void setKennzeichenUmrechnungString(String kennzeichen) {
        this.kennzeichenUmrechnung = FormatMapper.stringToBoolean(kennzeichen);
    }

    /**
     * Text form of the same flag, made by FormatMapper.booleanToString.
     */
    public String getKennzeichenUmrechnungString() {
        return FormatMapper.booleanToString(kennzeichenUmrechnung);
    }

    /**
     * Returns the stored ID as given; the CSV output uses getAlphaLom instead.
     */
    public String getLom() {
        return lom;
    }

    public void setLom(final String lom) {
        this.lom = lom;
    }

    public Long getBetriebsidentifikation() {
        return betriebsidentifikation;
    }

    public void setBetriebsidentifikation(final Long betriebsidentifikation) {
        this.betriebsidentifikation = betriebsidentifikation;
    }

    public Integer getBetriebsstaette() {
        return betriebsstaette;
    }

    public void setBetriebsstaette(final Integer betriebsstaette) {
        this.betriebsstaette = betriebsstaette;
    }

    public Integer getSchluesselart() {
        return schluesselart;
    }

    public void setSchluesselart(final Integer schluesselart) {
        this.schluesselart = schluesselart;
    }

    public Long getStallnummer() {
        return stallnummer;
    }

    public void setStallnummer(final Long stallnummer) {
        this.stallnummer = stallnummer;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Double getMilchKg() {
        return milchKg;
    }

    /**
     * Setting null here makes hatWerte return false.
     */
    public void setMilchKg(final Double milchKg) {
        this.milchKg = milchKg;
    }

    /**
     * The boolean getters are named get rather than is, and the copy constructor calls them by
     * these names.
     */
    public boolean getMilchKgSternO() {
        return milchKgSternO;
    }

    public void setMilchKgSternO(final boolean milchKgSternO) {
        this.milchKgSternO = milchKgSternO;
    }

    public boolean getMilchKgSternN() {
        return milchKgSternN;
    }

    public void setMilchKgSternN(final boolean milchKgSternN) {
        this.milchKgSternN = milchKgSternN;
    }

    public boolean getMilchmengeMorgensSternO() {
        return milchmengeMorgensSternO;
    }

    public void setMilchmengeMorgensSternO(final boolean milchmengeMorgensSternO) {
        this.milchmengeMorgensSternO = milchmengeMorgensSternO;
    }

    public boolean getMilchmengeMorgensSternN() {
        return milchmengeMorgensSternN;
    }

    public void setMilchmengeMorgensSternN(final boolean milchmengeMorgensSternN) {
        this.milchmengeMorgensSternN = milchmengeMorgensSternN;
    }

    public boolean getMilchmengeAbendsSternO() {
        return milchmengeAbendsSternO;
    }

    public void setMilchmengeAbendsSternO(final boolean milchmengeAbendsSternO) {
        this.milchmengeAbendsSternO = milchmengeAbendsSternO;
    }

    public boolean getMilchmengeAbendsSternN() {
        return milchmengeAbendsSternN;
    }

    public void setMilchmengeAbendsSternN(final boolean milchmengeAbendsSternN) {
        this.milchmengeAbendsSternN = milchmengeAbendsSternN;
    }

    public Double getFettProzent() {
        return fettProzent;
    }

    /**
     * A null here also makes hatWerte return false.
     */
    public void setFettProzent(final Double fettProzent) {
        this.fettProzent = fettProzent;
    }

    public Double getEiweissProzent() {
        return eiweissProzent;
    }

    /**
     * The same holds for protein: null makes hatWerte return false.
     */
    public void setEiweissProzent(final Double eiweissProzent) {
        this.eiweissProzent = eiweissProzent;
    }

    public Double getLaktoseProzent() {
        return laktoseProzent;
    }

    public void setLaktoseProzent(final Double laktoseProzent) {
        this.laktoseProzent = laktoseProzent;
    }

    public Integer getZellzahl() {
        return zellzahl;
    }

    public void setZellzahl(final Integer zellzahl) {
        this.zellzahl = zellzahl;
    }

    public Integer getHarnstoff() {
        return harnstoff;
    }

    public void setHarnstoff(final Integer harnstoff) {
        this.harnstoff = harnstoff;
    }

    public Double getMilchmengeGemelk() {
        return milchmengeGemelk;
    }

    public void setMilchmengeGemelk(final Double milchmengeGemelk) {
        this.milchmengeGemelk = milchmengeGemelk;
    }

    public Double getMilchmengeAbends() {
        return milchmengeAbends;
    }

    public void setMilchmengeAbends(final Double milchmengeAbends) {
        this.milchmengeAbends = milchmengeAbends;
    }

    public Double getMilchmengeMorgens() {
        return milchmengeMorgens;
    }

    public void setMilchmengeMorgens(final Double milchmengeMorgens) {
        this.milchmengeMorgens = milchmengeMorgens;
    }

    public Double getMilchmengeMittags() {
        return milchmengeMittags;
    }

    public void setMilchmengeMittags(final Double milchmengeMittags) {
        this.milchmengeMittags = milchmengeMittags;
    }

    /**
     * Returns the stored reference; only the copy constructor creates a new Datum.
     */
    public Datum getPruefdatum() {
        return pruefdatum;
    }

    /**
     * Stores the given reference as is, so the caller and this record share one Datum object.
     */
    public void setPruefdatum(final Datum pruefdatum) {
        this.pruefdatum = pruefdatum;
    }

    public Integer getPruefkennzeichen() {
        return pruefkennzeichen;
    }

    /**
     * Setting 9 makes hatKennzeichenNichtGeprueft return true.
     */
    public void setPruefkennzeichen(final Integer pruefkennzeichen) {
        this.pruefkennzeichen = pruefkennzeichen;
    }

    public Integer getLeistungsminderndeUrsache() {
        return leistungsminderndeUrsache;
    }

    public void setLeistungsminderndeUrsache(final Integer leistungsminderndeUrsache) {
        this.leistungsminderndeUrsache = leistungsminderndeUrsache;
    }

    public String getPruefmethode() {
        return pruefmethode;
    }

    public void setPruefmethode(final String pruefmethode) {
        this.pruefmethode = pruefmethode;
    }

    public String getPruefschema() {
        return pruefschema;
    }

    public void setPruefschema(final String pruefschema) {
        this.pruefschema = pruefschema;
    }

    public String getPruefintervall() {
        return pruefintervall;
    }

    public void setPruefintervall(final String pruefintervall) {
        this.pruefintervall = pruefintervall;
    }

    public String getMelkfrequenz() {
        return melkfrequenz;
    }

    public void setMelkfrequenz(final String melkfrequenz) {
        this.melkfrequenz = melkfrequenz;
    }

    public Long getMelkbeginnzeitAbends() {
        return melkbeginnzeitAbends;
    }

    public void setMelkbeginnzeitAbends(final Long melkbeginnzeitAbends) {
        this.melkbeginnzeitAbends = melkbeginnzeitAbends;
    }

    public Long getMelkbeginnzeitMorgens() {
        return melkbeginnzeitMorgens;
    }

    public void setMelkbeginnzeitMorgens(final Long melkbeginnzeitMorgens) {
        this.melkbeginnzeitMorgens = melkbeginnzeitMorgens;
    }

    public Integer getKastennummer() {
        return kastennummer;
    }

    public void setKastennummer(final Integer kastennummer) {
        this.kastennummer = kastennummer;
    }

    public Integer getFlaschennummer() {
        return flaschennummer;
    }

    public void setFlaschennummer(final Integer flaschennummer) {
        this.flaschennummer = flaschennummer;
    }

    public String getKennzeichenFourier() {
        return kennzeichenFourier;
    }

    public void setKennzeichenFourier(final String kennzeichenFourier) {
        this.kennzeichenFourier = kennzeichenFourier;
    }

    /**
     * Plain boolean view of the flag that the String accessors above also read and write.
     */
    public boolean getKennzeichenUmrechnung() {
        return kennzeichenUmrechnung;
    }

    public void setKennzeichenUmrechnung(final boolean kennzeichenUmrechnung) {
        this.kennzeichenUmrechnung = kennzeichenUmrechnung;
    }

    public String getKennzeichenNachkontrolle() {
        return kennzeichenNachkontrolle;
    }

    /**
     * When pairing files, a file whose header lacks a Kennzeichen falls back to this value of its
     * first sample record.
     */
    public void setKennzeichenNachkontrolle(final String kennzeichenNachkontrolle) {
        this.kennzeichenNachkontrolle = kennzeichenNachkontrolle;
    }

    public Datum getUntersuchungsdatum() {
        return untersuchungsdatum;
    }

    /**
     * Like setPruefdatum, stores the reference without a copy.
     */
    public void setUntersuchungsdatum(final Datum untersuchungsdatum) {
        this.untersuchungsdatum = untersuchungsdatum;
    }

    public Double getPhWert() {
        return phWert;
    }

    public void setPhWert(final Double phWert) {
        this.phWert = phWert;
    }

    public Double getZusatzfeld1() {
        return zusatzfeld1;
    }

    public void setZusatzfeld1(final Double zusatzfeld1) {
        this.zusatzfeld1 = zusatzfeld1;
    }

    public Double getZusatzfeld2() {
        return zusatzfeld2;
    }

    public void setZusatzfeld2(final Double zusatzfeld2) {
        this.zusatzfeld2 = zusatzfeld2;
    }

    public Double getZusatzfeld3() {
        return zusatzfeld3;
    }

    public void setZusatzfeld3(final Double zusatzfeld3) {
        this.zusatzfeld3 = zusatzfeld3;
    }

    /**
     * Kept apart from eiweissProzent; hatWerte and the CSV output use eiweissProzent only.
     */
    public Double getZusatzfeldEiweissProzent() {
        return zusatzfeldEiweissProzent;
    }

    public void setZusatzfeldEiweissProzent(final Double zusatzfeldEiweissProzent) {
        this.zusatzfeldEiweissProzent = zusatzfeldEiweissProzent;
    }

    /**
     * Kept apart from laktoseProzent; neither field enters hatWerte.
     */
    public Double getZusatzfeldLaktoseProzent() {
        return zusatzfeldLaktoseProzent;
    }

    public void setZusatzfeldLaktoseProzent(final Double zusatzfeldLaktoseProzent) {
        this.zusatzfeldLaktoseProzent = zusatzfeldLaktoseProzent;
    }
}
