/*
 * Averages each component over the common animals, once for the original check and once for the
 * follow-up check, and stores both means in the context. With fewer than two shared animals it
 * stops the chain with an exception. Evening and morning milk are averaged only over the animals
 * that report them, so they can rest on fewer values than milk, fat and protein.
 */
package de.gallavo.henne.mgmt.kommando;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.configuration.HenneException;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.Statistics;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.dto.TierDto;

import java.util.function.Function;

import org.apache.commons.math3.stat.descriptive.SummaryStatistics;

/**
 * Ermittle die Mittelwerte der Original- und der Nachkontrolle über die gemeinsamen Tiere.
 */
public class ErmittleMittelwerteKommando implements Kommando<VerarbeitungKontext> {

  private static final int MINDESTANZAHL_TIERE = 2;

  @Override
  public Ergebnis ausfuehren(VerarbeitungKontext kontext) {
    int anzahl = kontext.getGemeinsameTiere().size();
    // With 0 or 1 shared animals the exception is thrown before either mean is set.
    if (anzahl < MINDESTANZAHL_TIERE) {
      throw new HenneException("Original- und Nachkontrolle haben nur " + anzahl
          + " gemeinsame bewertbare Tiere; für die Bewertung sind mindestens " + MINDESTANZAHL_TIERE + " nötig.");
    }
    kontext.setMittelwertOriginalkontrolle(berechneMittelwert(kontext, TierDto::getOriginalkontrolle));
    kontext.setMittelwertNachkontrolle(berechneMittelwert(kontext, TierDto::getNachkontrolle));

    return Ergebnis.KETTE_FORTSETZEN;
  }

  private ProbenahmeDatenDto berechneMittelwert(VerarbeitungKontext kontext, Function<TierDto, ProbenahmeDto> kontrolle) {
    Statistics statistics = new Statistics();
    for (TierDto tier : kontext.getGemeinsameTiere()) {
      // The selector picks which of the two probes to read. The common list only holds animals
      // whose two probes both passed the evaluability test, so the probe is never null here.
      ProbenahmeDto probe = kontrolle.apply(tier);
      statistics.getMilchKg().addValue(probe.getMilchKg());
      statistics.getFettProzent().addValue(probe.getFettProzent());
      statistics.getEiweissProzent().addValue(probe.getEiweissProzent());
      // Abends und morgens zählen nur die Tiere, die diese Menge haben.
      if (probe.getMilchmengeAbends() != null) {
        statistics.getMilchKgAbends().addValue(probe.getMilchmengeAbends());
      }
      if (probe.getMilchmengeMorgens() != null) {
        statistics.getMilchKgMorgens().addValue(probe.getMilchmengeMorgens());
      }
    }
    ProbenahmeDatenDto mittelwert = new ProbenahmeDatenDto();
    mittelwert.setMilchKg(mittelwert(statistics.getMilchKg()));
    mittelwert.setFettProzent(mittelwert(statistics.getFettProzent()));
    mittelwert.setEiweissProzent(mittelwert(statistics.getEiweissProzent()));
    mittelwert.setMilchKgAbends(mittelwert(statistics.getMilchKgAbends()));
    // For example, three animals where two have evening amounts of 10 and 12 kg give an evening
    // mean of 11 kg, while milk is averaged over all three animals. With no evening amounts at
    // all, the field is null.
    mittelwert.setMilchKgMorgens(mittelwert(statistics.getMilchKgMorgens()));
    return mittelwert;
  }

  /**
   * Der Mittelwert, oder null ohne Werte.
   */
  private Double mittelwert(SummaryStatistics statistik) {
    // An empty SummaryStatistics reports NaN as its mean, so this returns null in that case
    // instead.
    return statistik.getN() == 0 ? null : statistik.getMean();
  }

}
