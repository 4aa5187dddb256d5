/*
 * Computes the mean and the population standard deviation of the per-animal differences and stores
 * both on the processing context, then lets the chain continue. The loop reads each shared
 * animal's difference DTO, so those differences must already be set. The accumulated values feed
 * only the standard deviation and the counts that decide whether the evening and morning fields
 * are filled. The mean differences are instead taken from the follow-up and original control means
 * already on the context.
 */
package de.gallavo.henne.mgmt.kommando;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.Statistics;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.TierDto;

/**
 * Ermittle die Standardabweichung und den Mittelwert der Einzeltierdifferenzen.
 */
public class ErmittleDifferenzStatistikKommando implements Kommando<VerarbeitungKontext> {

  /**
   * Minimum number of collected evening or morning values before those fields are set; with fewer,
   * the setter is not called at all.
   */
  private static final long MINDESTANZAHL_MILCH = 2;

  @Override
  public Ergebnis ausfuehren(VerarbeitungKontext kontext) {
    ermittleStatistiken(kontext);

    return Ergebnis.KETTE_FORTSETZEN;
  }

  private void ermittleStatistiken(VerarbeitungKontext kontext) {
    Statistics statistics = fuelleStatisticsMitDifferenzen(kontext);
    schreibeMittelwert(kontext, statistics);
    schreibeStandardabweichung(kontext, statistics);
  }

  private Statistics fuelleStatisticsMitDifferenzen(VerarbeitungKontext kontext) {
    Statistics statistics = new Statistics();

    // Milk kg, fat, protein and milk percent are added for every animal, but evening and morning
    // only when non-null, so their count N can be smaller than the number of animals.
    for (TierDto tier : kontext.getGemeinsameTiere()) {
      statistics.getMilchKg().addValue(tier.getDifferenz().getMilchKg());
      statistics.getFettProzent().addValue(tier.getDifferenz().getFettProzent());
      statistics.getEiweissProzent().addValue(tier.getDifferenz().getEiweissProzent());
      statistics.getMilchProzent().addValue(tier.getDifferenz().getMilchProzent());
      if (tier.getDifferenz().getMilchKgAbends() != null) {
        statistics.getMilchKgAbends().addValue(tier.getDifferenz().getMilchKgAbends());
      }
      if (tier.getDifferenz().getMilchKgMorgens() != null) {
        statistics.getMilchKgMorgens().addValue(tier.getDifferenz().getMilchKgMorgens());
      }
    }

    return statistics;
  }

  private void schreibeMittelwert(VerarbeitungKontext kontext, Statistics statistics) {
    ProbenahmeDatenDto mittelwert = berechneMittelwert(statistics, kontext);
    kontext.setMittelwertDifferenz(mittelwert);
  }

  private ProbenahmeDatenDto berechneMittelwert(Statistics statistics, VerarbeitungKontext kontext) {
    ProbenahmeDatenDto mittelwertOrig = kontext.getMittelwertOriginalkontrolle();
    ProbenahmeDatenDto mittelwertNach = kontext.getMittelwertNachkontrolle();
    ProbenahmeDatenDto mittelwertDifferenz = new ProbenahmeDatenDto();
    // The mean differences are follow-up control mean minus original control mean, not the average
    // of the per-animal differences: for example 30.0 minus 28.0 gives 2.0.
    mittelwertDifferenz.setMilchKg(mittelwertNach.getMilchKg() - mittelwertOrig.getMilchKg());
    mittelwertDifferenz.setFettProzent(mittelwertNach.getFettProzent() - mittelwertOrig.getFettProzent());
    mittelwertDifferenz.setEiweissProzent(mittelwertNach.getEiweissProzent() - mittelwertOrig.getEiweissProzent());
    // Relative to the follow-up mean: follow-up 25.0 and original 20.0 give 100 * 5 / 25 = 20.0.
    mittelwertDifferenz.setMilchProzent(100.0 * (mittelwertNach.getMilchKg() - mittelwertOrig.getMilchKg()) / mittelwertNach.getMilchKg());

    if (statistics.getMilchKgAbends().getN() >= MINDESTANZAHL_MILCH) {
      mittelwertDifferenz.setMilchKgAbends(mittelwertNach.getMilchKgAbends() - mittelwertOrig.getMilchKgAbends());
    }
    // The morning mean also needs milking frequency "2" in at least one of the two controls, on
    // top of the minimum count.
    if (("2".equals(kontext.getEingangDatenDto().getOriginalkontrolle().getMelkfrequenz()) || "2".equals(kontext.getEingangDatenDto().getNachkontrolle().getMelkfrequenz())) && (statistics.getMilchKgMorgens().getN() >= MINDESTANZAHL_MILCH)) {
      mittelwertDifferenz.setMilchKgMorgens(mittelwertNach.getMilchKgMorgens() - mittelwertOrig.getMilchKgMorgens());
    }
    return mittelwertDifferenz;
  }

  private void schreibeStandardabweichung(VerarbeitungKontext kontext, Statistics statistics) {

    ProbenahmeDatenDto standardabweichung = new ProbenahmeDatenDto();
    // Population variance divides by N, not N - 1: differences 1.0 and 3.0 give variance 1.0 and
    // deviation 1.0. Milk percent and morning get no deviation here.
    standardabweichung.setMilchKg(Math.sqrt(statistics.getMilchKg().getPopulationVariance()));
    standardabweichung.setFettProzent(Math.sqrt(statistics.getFettProzent().getPopulationVariance()));
    standardabweichung.setEiweissProzent(Math.sqrt(statistics.getEiweissProzent().getPopulationVariance()));

    if (statistics.getMilchKgAbends().getN() >= MINDESTANZAHL_MILCH) {
      standardabweichung.setMilchKgAbends(Math.sqrt(statistics.getMilchKgAbends().getPopulationVariance()));
    }

    kontext.setStandardabweichungDifferenz(standardabweichung);
  }

}
