/*
 * Holds the state of one file pair's processing as plain fields, each null until a step sets it,
 * plus two lists that the steps fill in place. The only derived methods, hasMilchAbends and
 * hasMilchMorgens, scan the sample lists of both controls in eingangDatenDto. That field must
 * therefore be set before either method is called.
 */
package de.gallavo.henne.mgmt.daten;

import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.EingangDatenDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.dto.RelativeAbweichungDto;
import de.gallavo.henne.mgmt.dto.TierDto;
import de.gallavo.henne.mgmt.dto.VergleichswerteDto;
import de.gallavo.henne.mgmt.entity.Adresse;
import de.gallavo.henne.mgmt.entity.NachkontrollErgebnis;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Der Zustand der Verarbeitung eines Dateipaares, den die Schritte nacheinander füllen.
 */
public class VerarbeitungKontext {

	private EingangDatenDto eingangDatenDto;
	private BetriebsstaetteDto ausgangDatenDto;
	private Adresse adresse;
	/**
	 * Final and never replaced or cleared, so every entry added by any step stays for the lifetime
	 * of this context.
	 */
	private final List<TierDto> gemeinsameTiere = new ArrayList<>();
	private final List<TierDto> nichtBewerteteTiere = new ArrayList<>();
	private ProbenahmeDatenDto mittelwertOriginalkontrolle;
	private ProbenahmeDatenDto mittelwertNachkontrolle;
	private ProbenahmeDatenDto mittelwertDifferenz;
	private ProbenahmeDatenDto standardabweichungDifferenz;
	private RelativeAbweichungDto relativeAbweichung;
	private VergleichswerteDto vergleichswerteDto;
	/**
	 * Melder.ok reads getErgebnis().getKommentar(), so this must be set before a pair is reported
	 * as successful, otherwise a NullPointerException follows.
	 */
	private NachkontrollErgebnis ergebnis;

	/**
	 * @return true, wenn eine Probenahme der Original- oder Nachkontrolle eine Milchmenge abends hat
	 */
	public boolean hasMilchAbends() {
		return hatProbenahme(probenahme -> probenahme.getMilchmengeAbends() != null);
	}

	/**
	 * @return true, wenn eine Probenahme der Original- oder Nachkontrolle eine Milchmenge morgens hat
	 */
	public boolean hasMilchMorgens() {
		return hatProbenahme(probenahme -> probenahme.getMilchmengeMorgens() != null);
	}

	private boolean hatProbenahme(Predicate<ProbenahmeDto> bedingung) {
		// Checks the original control first and looks at the follow-up control only if no sample
		// there matches. Both controls and their sample lists must be non-null. Example: one
		// original sample with an evening amount returns true without looking at any follow-up
		// sample.
		return eingangDatenDto.getOriginalkontrolle().getProbenahmeDtos().stream().anyMatch(bedingung)
				|| eingangDatenDto.getNachkontrolle().getProbenahmeDtos().stream().anyMatch(bedingung);
	}

	public EingangDatenDto getEingangDatenDto() {
		return eingangDatenDto;
	}

	public void setEingangDatenDto(EingangDatenDto eingangDatenDto) {
		this.eingangDatenDto = eingangDatenDto;
	}

	public BetriebsstaetteDto getAusgangDatenDto() {
		return ausgangDatenDto;
	}

	public void setAusgangDatenDto(BetriebsstaetteDto ausgangDatenDto) {
		this.ausgangDatenDto = ausgangDatenDto;
	}

	public Adresse getAdresse() {
		return adresse;
	}

	public void setAdresse(Adresse adresse) {
		this.adresse = adresse;
	}

	/**
	 * Tiere mit bewertbaren Proben in beiden Kontrollen; die Liste wird direkt gefüllt.
	 */
	public List<TierDto> getGemeinsameTiere() {
		// Returns the live list, not a copy, so additions by one step are visible to every later
		// step and to later calls of this getter.
		return gemeinsameTiere;
	}

	/**
	 * Alle übrigen Tiere beider Kontrollen; die Liste wird direkt gefüllt.
	 */
	public List<TierDto> getNichtBewerteteTiere() {
		return nichtBewerteteTiere;
	}

	public ProbenahmeDatenDto getMittelwertOriginalkontrolle() {
		return mittelwertOriginalkontrolle;
	}

	public void setMittelwertOriginalkontrolle(ProbenahmeDatenDto mittelwertOriginalkontrolle) {
		this.mittelwertOriginalkontrolle = mittelwertOriginalkontrolle;
	}

	public ProbenahmeDatenDto getMittelwertNachkontrolle() {
		return mittelwertNachkontrolle;
	}

	public void setMittelwertNachkontrolle(ProbenahmeDatenDto mittelwertNachkontrolle) {
		this.mittelwertNachkontrolle = mittelwertNachkontrolle;
	}

	public ProbenahmeDatenDto getMittelwertDifferenz() {
		return mittelwertDifferenz;
	}

	public void setMittelwertDifferenz(ProbenahmeDatenDto mittelwertDifferenz) {
		this.mittelwertDifferenz = mittelwertDifferenz;
	}

	public ProbenahmeDatenDto getStandardabweichungDifferenz() {
		return standardabweichungDifferenz;
	}

	public void setStandardabweichungDifferenz(ProbenahmeDatenDto standardabweichungDifferenz) {
		this.standardabweichungDifferenz = standardabweichungDifferenz;
	}

	public RelativeAbweichungDto getRelativeAbweichung() {
		return relativeAbweichung;
	}

	public void setRelativeAbweichung(RelativeAbweichungDto relativeAbweichung) {
		this.relativeAbweichung = relativeAbweichung;
	}

	public VergleichswerteDto getVergleichswerteDto() {
		return vergleichswerteDto;
	}

	public void setVergleichswerteDto(VergleichswerteDto vergleichswerteDto) {
		this.vergleichswerteDto = vergleichswerteDto;
	}

	public NachkontrollErgebnis getErgebnis() {
		return ergebnis;
	}

	public void setErgebnis(NachkontrollErgebnis ergebnis) {
		this.ergebnis = ergebnis;
	}
}
