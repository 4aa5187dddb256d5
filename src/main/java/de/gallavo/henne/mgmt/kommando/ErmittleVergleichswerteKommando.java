/*
 * Looks up the figures for the comparison farms and stores them in the context for the PDF
 * comparison table. One JPQL aggregate query runs over all stored NachkontrollErgebnis rows except
 * those of the current farm. It returns the number of distinct other farms and the average of
 * their three stored differences. The averages are packed into a ProbenahmeDatenDto, and the dto
 * is wrapped with the count in a VergleichswerteDto. The chain then continues.
 */
package de.gallavo.henne.mgmt.kommando;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.dto.VergleichswerteDto;

import javax.persistence.EntityManager;

/**
 * Ermittle aus den gespeicherten Ergebnissen die Vergleichsbetriebe: die Anzahl der anderen Betriebe und den
 * Mittelwert ihrer Mittelwertdifferenzen.
 */
public class ErmittleVergleichswerteKommando implements Kommando<VerarbeitungKontext> {

  // Der Mittelwert geht über alle gespeicherten Ergebnisse der anderen Betriebe; AVG ohne Zeilen ist null.
  private static final String ABFRAGE = "select count(distinct e.betrieb), avg(e.differenzMilchKg),"
      + " avg(e.differenzFettProzent), avg(e.differenzEiweissProzent)"
      + " from NachkontrollErgebnis e where e.betrieb <> :betrieb";

  @Override
  public Ergebnis ausfuehren(VerarbeitungKontext kontext) {
    // The farm key of the routine control decides which rows are excluded as the farm's own.
    String betrieb = kontext.getEingangDatenDto().getOriginalkontrolle().getLdwuSchluesselMitStaette();
    Object[] zeile;
    // Each call opens its own EntityManager, and the finally block closes it even when the query
    // throws.
    EntityManager entityManager = Anwendungskonfigurator.getAnwendungKontext().getFactory().createEntityManager();
    try {
      // An aggregate query without GROUP BY yields exactly one row, so getSingleResult does not
      // fail when no other farm has results.
      zeile = entityManager.createQuery(ABFRAGE, Object[].class).setParameter("betrieb", betrieb).getSingleResult();
    } finally {
      entityManager.close();
    }
    ProbenahmeDatenDto mittelwertDifferenz = new ProbenahmeDatenDto();
    // With no matching rows the averages are null, and the casts pass null through into the dto.
    mittelwertDifferenz.setMilchKg((Double) zeile[1]);
    mittelwertDifferenz.setFettProzent((Double) zeile[2]);
    mittelwertDifferenz.setEiweissProzent((Double) zeile[3]);
    VergleichswerteDto vergleichswerte = new VergleichswerteDto();
    // The count comes back as a Number, hence intValue; it is 0 when there are no other farms.
    vergleichswerte.setAnzahlBetriebe(((Number) zeile[0]).intValue());
    vergleichswerte.setMittelwertDifferenz(mittelwertDifferenz);
    kontext.setVergleichswerteDto(vergleichswerte);

    return Ergebnis.KETTE_FORTSETZEN;
  }

}
