package de.gallavo.henne.mgmt.kommando;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.RelativeAbweichungDto;
import de.gallavo.henne.mgmt.util.FormatMapper;

/**
 * Ermittle die relative Abweichung der Mittelwerte (Nach- minus Originalkontrolle in Prozent der Originalkontrolle)
 * und die Zwischenmelkzeiten beider Kontrollen.
 */
public class ErmittleRelativeAbweichungKommando implements Kommando<VerarbeitungKontext> {

  @Override
  public Ergebnis ausfuehren(VerarbeitungKontext kontext) {
    // Both means must already be set by ErmittleMittelwerteKommando, since they are read without a
    // check.
    ProbenahmeDatenDto orig = kontext.getMittelwertOriginalkontrolle();
    ProbenahmeDatenDto nach = kontext.getMittelwertNachkontrolle();
    RelativeAbweichungDto abweichung = new RelativeAbweichungDto();
    abweichung.setMilchKg(relativeAbweichung(orig.getMilchKg(), nach.getMilchKg()));
    abweichung.setFettProzent(relativeAbweichung(orig.getFettProzent(), nach.getFettProzent()));
    abweichung.setEiweissProzent(relativeAbweichung(orig.getEiweissProzent(), nach.getEiweissProzent()));
    // The Zwischenmelkzeiten come from the input data of each check, not from the means.
    abweichung.setZmzAbendsOrig(zwischenmelkzeit(kontext.getEingangDatenDto().getOriginalkontrolle()));
    abweichung.setZmzAbendsNachk(zwischenmelkzeit(kontext.getEingangDatenDto().getNachkontrolle()));
    kontext.setRelativeAbweichung(abweichung);

    return Ergebnis.KETTE_FORTSETZEN;
  }

  /**
   * Die Basis ist die Originalkontrolle: Original 25 kg und Nach 26 kg ergeben 100*1/25 = 4.0.
   */
  private Double relativeAbweichung(Double orig, Double nach) {
    return 100.0 * (nach - orig) / orig;
  }

  /**
   * Minuten vom Melkbeginn morgens bis zum Melkbeginn abends, z.B. 05:30 bis 17:00 = 690; null, wenn eine
   * Zeit fehlt.
   */
  private Integer zwischenmelkzeit(BetriebsstaetteDto kontrolle) {
    Integer morgens = FormatMapper.stundenMinutenSekundenToStundenMinuten(kontrolle.getMelkbeginnzeitMorgens());
    Integer abends = FormatMapper.stundenMinutenSekundenToStundenMinuten(kontrolle.getMelkbeginnzeitAbends());
    if (morgens == null || abends == null) {
      return null;
    }
    // An evening start earlier than the morning start gives a negative number of minutes.
    return FormatMapper.stundenMinutenToMinuten(abends) - FormatMapper.stundenMinutenToMinuten(morgens);
  }

}
