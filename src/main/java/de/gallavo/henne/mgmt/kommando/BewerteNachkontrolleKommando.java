package de.gallavo.henne.mgmt.kommando;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.configuration.Anwendungsparameter;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDatenDto;
import de.gallavo.henne.mgmt.entity.NachkontrollErgebnis;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bewerte die Nachkontrolle: Die Routinekontrolle ist bestätigt, wenn keine Mittelwertdifferenz von Milch, Fett
 * und Eiweiß ihren Grenzwert überschreitet. Das Ergebnis wird in den Kontext geschrieben, nicht gespeichert.
 */
public class BewerteNachkontrolleKommando implements Kommando<VerarbeitungKontext> {

  private static final String KOMMENTAR_BESTAETIGT = "Die Nachkontrolle bestätigt das Ergebnis der Routinekontrolle.";

  // Rundungsreste der Gleitkommarechnung zählen nicht als Überschreitung: eine Differenz gleich dem
  // Grenzwert liegt noch innerhalb.
  private static final double TOLERANZ = 1e-9;

  @Override
  public Ergebnis ausfuehren(VerarbeitungKontext kontext) {
    Anwendungsparameter parameter = Anwendungskonfigurator.getAnwendungKontext().getParameter();
    // The mean difference must already be in the context; this step dereferences it without a
    // check.
    ProbenahmeDatenDto differenz = kontext.getMittelwertDifferenz();

    List<String> ueberschreitungen = new ArrayList<>();
    pruefe(ueberschreitungen, "Milchmenge", differenz.getMilchKg(), parameter.getGrenzwertMilchKg(), "kg");
    pruefe(ueberschreitungen, "Fettgehalt", differenz.getFettProzent(), parameter.getGrenzwertFettProzent(), "%");
    pruefe(ueberschreitungen, "Eiweißgehalt", differenz.getEiweissProzent(), parameter.getGrenzwertEiweissProzent(), "%");

    NachkontrollErgebnis ergebnis = new NachkontrollErgebnis();
    ergebnis.setBetrieb(kontext.getEingangDatenDto().getOriginalkontrolle().getLdwuSchluesselMitStaette());
    // The test date comes from the Nachkontrolle, while the Betrieb comes from the
    // Originalkontrolle.
    ergebnis.setPruefdatum(kontext.getEingangDatenDto().getNachkontrolle().getPruefDatum().getCalendar().getTime());
    ergebnis.setAnzahlTiere(kontext.getGemeinsameTiere().size());
    ergebnis.setDifferenzMilchKg(differenz.getMilchKg());
    ergebnis.setDifferenzFettProzent(differenz.getFettProzent());
    ergebnis.setDifferenzEiweissProzent(differenz.getEiweissProzent());
    // Confirmed exactly when no component went over its limit; the comment below follows the same
    // test.
    ergebnis.setBestaetigt(ueberschreitungen.isEmpty());
    ergebnis.setKommentar(ueberschreitungen.isEmpty() ? KOMMENTAR_BESTAETIGT
        : "Die Nachkontrolle bestätigt das Ergebnis der Routinekontrolle nicht: " + String.join("; ", ueberschreitungen) + ".");
    // Only placed in the context. Storing it is left to a later step.
    kontext.setErgebnis(ergebnis);

    return Ergebnis.KETTE_FORTSETZEN;
  }

  /**
   * Nimmt eine Komponente auf, deren Mittelwertdifferenz dem Betrag nach über dem Grenzwert liegt, z.B.
   * "Milchmenge -2,50 kg (Grenzwert 2,00 kg)".
   */
  private void pruefe(List<String> ueberschreitungen, String komponente, double differenz, double grenzwert, String einheit) {
    if (istUeberGrenzwert(differenz, grenzwert)) {
      // Locale.GERMANY gives a decimal comma, and %+ always prints the sign, e.g. "Fettgehalt
      // +0,30 %".
      ueberschreitungen.add(String.format(Locale.GERMANY, "%s %+.2f %s (Grenzwert %.2f %s)", komponente, differenz, einheit, grenzwert, einheit));
    }
  }

  /**
   * @return true, wenn der Betrag der Differenz den Grenzwert überschreitet; die Tabellen im PDF urteilen ebenso
   */
  public static boolean istUeberGrenzwert(double differenz, double grenzwert) {
    // With grenzwert 2.00, a difference of -2.00 gives 0 and is within the limit, and
    // -2.0000000001 is still within. -2.01 gives 0.01 and is over. Only the absolute value counts,
    // so the sign does not matter.
    return Math.abs(differenz) - grenzwert > TOLERANZ;
  }

}
