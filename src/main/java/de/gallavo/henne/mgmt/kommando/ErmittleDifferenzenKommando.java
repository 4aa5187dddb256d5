/*
 * Computes follow-up minus original values for each animal present in both controls and attaches
 * them as the animal's difference DTO, which the difference statistics step later reads. A missing
 * original control counts as zero for milk kg, fat and protein. Evening and morning differences
 * are only set when both controls have a value.
 */
package de.gallavo.henne.mgmt.kommando;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.dto.TierDto;

import java.util.List;

/**
 * Fuehrt fuer jedes der Tiere in beiden Kontrollen die Differenzberechnung durch.
 */
public class ErmittleDifferenzenKommando implements Kommando<VerarbeitungKontext> {


  @Override
  public Ergebnis ausfuehren(VerarbeitungKontext kontext) {
    erzeugeDifferenzen(kontext);

    return Ergebnis.KETTE_FORTSETZEN;
  }

  private void erzeugeDifferenzen(VerarbeitungKontext kontext) {
    List<TierDto> tiere = kontext.getGemeinsameTiere();

    for (TierDto tier : tiere) {
      ProbenahmeDto nachkontrolle = tier.getNachkontrolle();
      ProbenahmeDto originalkontrolle = tier.getOriginalkontrolle();

      ProbenahmeDatenDto differenz = berechneProbenahmeDifferenz(nachkontrolle, originalkontrolle);
      tier.setDifferenz(differenz);
    }
  }

  /**
   * The follow-up control is dereferenced without a check, so it must be non-null; only the
   * original control may be missing.
   */
  private ProbenahmeDatenDto berechneProbenahmeDifferenz(ProbenahmeDto nachkontrolle, ProbenahmeDto originalkontrolle) {
    ProbenahmeDatenDto dto = new ProbenahmeDatenDto();
    // Falls back to 0.0 both when the original control is missing and when it has no milk kg.
    Double oMilchKg = (originalkontrolle != null && originalkontrolle.getMilchKg() != null) ? originalkontrolle.getMilchKg() : 0.0d;

    dto.setMilchKg(nachkontrolle.getMilchKg() - oMilchKg);
    // Fehlt die Originalkontrolle, gilt wie für Milch kg auch für Fett und Eiweiß der Wert 0.0.
    dto.setFettProzent(nachkontrolle.getFettProzent() - (originalkontrolle != null ? originalkontrolle.getFettProzent() : 0.0d));
    dto.setEiweissProzent(nachkontrolle.getEiweissProzent() - (originalkontrolle != null ? originalkontrolle.getEiweissProzent() : 0.0d));

    // The percentage is taken relative to the follow-up milk: follow-up 25.0 and original 20.0
    // give 100 * 5 / 25 = 20.0. When the original milk is 0.0, for example because it is missing,
    // the formula would always yield 100, so 0.0 is stored instead.
    if (!oMilchKg.equals(0.0d)) {
      dto.setMilchProzent(100.0 * (nachkontrolle.getMilchKg() - oMilchKg) / nachkontrolle.getMilchKg());
    } else {
      dto.setMilchProzent(0.0d);
    }
    // Die Differenzen für abends und morgens bleiben null, wenn eine der beiden Kontrollen fehlt oder
    // keinen Wert hat; die Statistik überspringt solche Tiere.
    if (originalkontrolle != null && nachkontrolle.getMilchmengeAbends() != null && originalkontrolle.getMilchmengeAbends() != null) {
      dto.setMilchKgAbends(nachkontrolle.getMilchmengeAbends() - originalkontrolle.getMilchmengeAbends());
    }
    if (originalkontrolle != null && nachkontrolle.getMilchmengeMorgens() != null && originalkontrolle.getMilchmengeMorgens() != null) {
      dto.setMilchKgMorgens(nachkontrolle.getMilchmengeMorgens() - originalkontrolle.getMilchmengeMorgens());
    }

    return dto;
  }

}
