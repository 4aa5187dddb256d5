/*
 * Holds the data of one operating site: farm keys, test method, scheme and interval, milking
 * frequency, evening and morning milking times, several yes/no flags, capture and test dates, and
 * the list of ProbenahmeDto entries that belong to it. Both constructors create the entry list,
 * and no setter replaces it, so getProbenahmeDtos never returns null. The copy constructor
 * rebuilds the dates and every ProbenahmeDto, so edits to a copy do not reach the source through
 * those objects. Four flags also have String accessors that convert through FormatMapper, and
 * getLdwuSchluesselMitStaette builds a padded combined key.
 */
package de.gallavo.henne.mgmt.dto;

import de.gallavo.framework.werttyp.Datum;
import de.gallavo.henne.mgmt.util.FormatMapper;

import java.util.ArrayList;
import java.util.List;

public class BetriebsstaetteDto {

    private Long edvnr;
    private Long ldwuSchluessel;
    private Long personalnummerKA;
    private Integer betriebsstaette;
    private String pruefmethode;
    private String pruefschema;
    private String pruefintervall;
    private String melkfrequenz;
    private Long melkbeginnzeitAbends;
    private Long melkendezeitAbends;
    private Long melkbeginnzeitMorgens;
    private Long melkendezeitMorgens;
    private String gemelkAlternierendeProbenahme;
    private String kennzeichenNachkontrolle;
    /**
     * These flags are primitive booleans, so they default to false and cannot be null; their
     * String accessors below map them to and from text through FormatMapper.
     */
    private boolean artRueckmeldung;
    private Integer labornummer;
    private boolean kennzeichenZiegenbetrieb;
    private boolean kennzeichenUmrechnung;
    private boolean kennzeichenGetrennteMLP;
    private String datenHerkunft;
    
    /**
     * The copy constructor copies these fields as well, and it rebuilds the two Datum fields
     * rather than sharing them.
     */
    private Integer probenahmenummer;
    private Datum erfassungsDatum;
    private String herkunftName;
    private Datum pruefDatum;
    private String kurzbez;
    
    /**
     * This object owns the list and both constructors create it; with no setter the reference
     * stays the same for the object's lifetime, and callers change its content through
     * getProbenahmeDtos.
     */
    private List<ProbenahmeDto> probenahmeDtos;

    public BetriebsstaetteDto() {
        // An empty list lets callers add entries without a null check.
        probenahmeDtos = new ArrayList<ProbenahmeDto>();
    }

    /**
     * Copy-Konstruktor. Erzeugt eine Kopie von dto
     * @param dto zu kopierende {@link BetriebsstaetteDto}
     */
    public BetriebsstaetteDto(BetriebsstaetteDto dto) {
    	// The list is created before the final loop fills it, so the copy never shares its list
    	// with dto; dto must not be null, or the first getter call throws a NullPointerException.
    	probenahmeDtos = new ArrayList<ProbenahmeDto>();
    	
        // Long, Integer and String values are immutable, so assigning the same instances does not
        // tie the copy to the source.
        this.edvnr = dto.getEdvnr();
        this.ldwuSchluessel = dto.getLdwuSchluessel();
        this.personalnummerKA = dto.getPersonalnummerKA();
        this.betriebsstaette = dto.getBetriebsstaette();
        this.pruefmethode = dto.getPruefmethode();
        this.pruefschema = dto.getPruefschema();
        this.pruefintervall = dto.getPruefintervall();
        this.melkfrequenz = dto.getMelkfrequenz();
        this.melkbeginnzeitAbends = dto.getMelkbeginnzeitAbends();
        this.melkendezeitAbends = dto.getMelkendezeitAbends();
        this.melkbeginnzeitMorgens = dto.getMelkbeginnzeitMorgens();
        this.melkendezeitMorgens = dto.getMelkendezeitMorgens();
        this.gemelkAlternierendeProbenahme = dto.getGemelkAlternierendeProbenahme();
        this.kennzeichenNachkontrolle = dto.getKennzeichenNachkontrolle();
        this.artRueckmeldung = dto.getArtRueckmeldung();
        this.labornummer = dto.getLabornummer();
        this.kennzeichenZiegenbetrieb = dto.getKennzeichenZiegenbetrieb();
        this.kennzeichenUmrechnung = dto.getKennzeichenUmrechnung();
        this.kennzeichenGetrennteMLP = dto.getKennzeichenGetrennteMLP();
        this.datenHerkunft = dto.getDatenHerkunft();
        
        this.probenahmenummer = dto.getProbenahmenummer();
        // A null date stays null; otherwise a new Datum is built from the source's, so the two
        // objects do not hold the same Datum instance.
        if (dto.getErfassungsDatum() != null) {
        	this.erfassungsDatum = new Datum(dto.getErfassungsDatum());
        }
        this.herkunftName = dto.getHerkunftName();
        if (dto.getPruefDatum() != null) {
        	this.pruefDatum = new Datum(dto.getPruefDatum());
        }
        this.kurzbez = dto.getKurzbez();
        
        // Each entry goes through the ProbenahmeDto copy constructor, so the copy gets its own
        // entries in the same order; the source list is never null because both constructors
        // create it.
        for (ProbenahmeDto probenahmeDto : dto.getProbenahmeDtos()) {
        	this.probenahmeDtos.add(new ProbenahmeDto(probenahmeDto));
        }
    }

    /**
     * Sets the flag from its text form; FormatMapper.stringToBoolean decides which strings count
     * as true.
     */
    public void setKennzeichenUmrechnungString(String kennzeichen) {
        this.kennzeichenUmrechnung = FormatMapper.stringToBoolean(kennzeichen);
    }

    /**
     * This is the reverse of the setter above, so writing and then reading the text form passes
     * the value through FormatMapper in both directions.
     */
    public String getKennzeichenUmrechnungString() {
        return FormatMapper.booleanToString(kennzeichenUmrechnung);
    }

    public void setArtRueckmeldungString(String rueckmeldung) {
        this.artRueckmeldung = FormatMapper.stringToBoolean(rueckmeldung);
    }

    public String getArtRueckmeldungString() {
        return FormatMapper.booleanToString(artRueckmeldung);
    }

    public void setKennzeichenZiegenbetriebString(String kennzeichen) {
        this.kennzeichenZiegenbetrieb = FormatMapper.stringToBoolean(kennzeichen);
    }

    public String getKennzeichenZiegenbetriebString() {
        return FormatMapper.booleanToString(kennzeichenZiegenbetrieb);
    }

    public void setKennzeichenGetrennteMLPString(String kennzeichen) {
        this.kennzeichenGetrennteMLP = FormatMapper.stringToBoolean(kennzeichen);
    }

    public String getKennzeichenGetrennteMLPString() {
        return FormatMapper.booleanToString(kennzeichenGetrennteMLP);
    }
    
    /**
     * Pads the key to at least nine digits and the site number to at least two, both with leading
     * zeros: for example, ldwuSchluessel 12345 and betriebsstaette 3 give 000012345/03. The widths
     * are minimums, so longer values are printed in full.
     */
    public String getLdwuSchluesselMitStaette() {
    	return String.format("%09d/%02d", ldwuSchluessel, betriebsstaette);
    }

    public Long getEdvnr() {
        return edvnr;
    }

    public void setEdvnr(final Long edvnr) {
        this.edvnr = edvnr;
    }

    public Long getLdwuSchluessel() {
        return ldwuSchluessel;
    }

    public void setLdwuSchluessel(final Long ldwuSchluessel) {
        this.ldwuSchluessel = ldwuSchluessel;
    }

    public Long getPersonalnummerKA() {
        return personalnummerKA;
    }

    public void setPersonalnummerKA(final Long personalnummerKA) {
        this.personalnummerKA = personalnummerKA;
    }

    public Integer getBetriebsstaette() {
        return betriebsstaette;
    }

    public void setBetriebsstaette(final Integer betriebsstaette) {
        this.betriebsstaette = betriebsstaette;
    }

    public String getPruefmethode() {
        return pruefmethode;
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

    public void setPruefmethode(final String pruefmethode) {
        this.pruefmethode = pruefmethode;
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

    public Long getMelkendezeitAbends() {
        return melkendezeitAbends;
    }

    public void setMelkendezeitAbends(final Long melkendezeitAbends) {
        this.melkendezeitAbends = melkendezeitAbends;
    }

    public Long getMelkbeginnzeitMorgens() {
        return melkbeginnzeitMorgens;
    }

    public void setMelkbeginnzeitMorgens(final Long melkbeginnzeitMorgens) {
        this.melkbeginnzeitMorgens = melkbeginnzeitMorgens;
    }

    public Long getMelkendezeitMorgens() {
        return melkendezeitMorgens;
    }

    public void setMelkendezeitMorgens(final Long melkendezeitMorgens) {
        this.melkendezeitMorgens = melkendezeitMorgens;
    }

    public String getGemelkAlternierendeProbenahme() {
        return gemelkAlternierendeProbenahme;
    }

    public void setGemelkAlternierendeProbenahme(final String gemelkAlternierendeProbenahme) {
        this.gemelkAlternierendeProbenahme = gemelkAlternierendeProbenahme;
    }

    public String getKennzeichenNachkontrolle() {
        return kennzeichenNachkontrolle;
    }

    public void setKennzeichenNachkontrolle(final String kennzeichenNachkontrolle) {
        this.kennzeichenNachkontrolle = kennzeichenNachkontrolle;
    }

    /**
     * Returns the primitive flag, which is false unless set; the copy constructor reads it through
     * this getter.
     */
    public boolean getArtRueckmeldung() {
        return artRueckmeldung;
    }

    public void setArtRueckmeldung(final boolean artRueckmeldung) {
        this.artRueckmeldung = artRueckmeldung;
    }

    public Integer getLabornummer() {
        return labornummer;
    }

    public void setLabornummer(final Integer labornummer) {
        this.labornummer = labornummer;
    }

    public boolean getKennzeichenZiegenbetrieb() {
        return kennzeichenZiegenbetrieb;
    }

    public void setKennzeichenZiegenbetrieb(final boolean kennzeichenZiegenbetrieb) {
        this.kennzeichenZiegenbetrieb = kennzeichenZiegenbetrieb;
    }

    public boolean getKennzeichenUmrechnung() {
        return kennzeichenUmrechnung;
    }

    public void setKennzeichenUmrechnung(final boolean kennzeichenUmrechnung) {
        this.kennzeichenUmrechnung = kennzeichenUmrechnung;
    }

    public boolean getKennzeichenGetrennteMLP() {
        return kennzeichenGetrennteMLP;
    }

    public void setKennzeichenGetrennteMLP(final boolean kennzeichenGetrennteMLP) {
        this.kennzeichenGetrennteMLP = kennzeichenGetrennteMLP;
    }

	public Integer getProbenahmenummer() {
		return probenahmenummer;
	}

	public void setProbenahmenummer(Integer probenahmenummer) {
		this.probenahmenummer = probenahmenummer;
	}

	/**
	 * Returns the stored Datum instance, not a copy, so changes made through it affect this
	 * object; only the copy constructor creates new instances.
	 */
	public Datum getErfassungsDatum() {
		return erfassungsDatum;
	}

	public void setErfassungsDatum(Datum erfassungsDatum) {
		this.erfassungsDatum = erfassungsDatum;
	}

	public String getHerkunftName() {
		return herkunftName;
	}

	public void setHerkunftName(String herkunftName) {
		this.herkunftName = herkunftName;
	}

	public Datum getPruefDatum() {
		return pruefDatum;
	}

	public void setPruefDatum(Datum pruefDatum) {
		this.pruefDatum = pruefDatum;
	}

	/**
	 * Returns the live list rather than a copy, so entries a caller adds or removes change this
	 * object directly; with no setter, this is the only way to fill the list.
	 */
	public List<ProbenahmeDto> getProbenahmeDtos() {
		return probenahmeDtos;
	}

	public String getKurzbez() {
		return kurzbez;
	}

	public void setKurzbez(String kurzbez) {
		this.kurzbez = kurzbez;
	}

	public String getDatenHerkunft() {
		return datenHerkunft;
	}

	public void setDatenHerkunft(String datenHerkunft) {
		this.datenHerkunft = datenHerkunft;
	}
}
