package de.gallavo.henne.mgmt.kommando;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.dto.TierDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Teilt die Tiere beider Kontrollen auf: gemeinsame Tiere haben ihre LOM in beiden Kontrollen und in beiden eine
 * Probe mit Werten und ohne Prüfkennzeichen; alle übrigen Tiere werden nicht bewertet.
 */
public class ErmittleGemeinsameTiereKommando implements Kommando<VerarbeitungKontext> {

  @Override
  public Ergebnis ausfuehren(VerarbeitungKontext kontext) {
    // Jede Probe der Nachkontrolle wird höchstens einem Tier der Originalkontrolle zugeordnet;
    // was übrig bleibt, gibt es nur in der Nachkontrolle.
    List<ProbenahmeDto> offeneNachkontrollen = new ArrayList<>(kontext.getEingangDatenDto().getNachkontrolle().getProbenahmeDtos());
    // Originals are paired in their own order. If a LOM appears twice, the second original takes
    // the next Nachkontrolle sample with that LOM, or gets none.
    for (ProbenahmeDto originalkontrolle : kontext.getEingangDatenDto().getOriginalkontrolle().getProbenahmeDtos()) {
      ordneZu(kontext, originalkontrolle, entnehmeNachkontrolle(offeneNachkontrollen, originalkontrolle.getLom()));
    }
    for (ProbenahmeDto nachkontrolle : offeneNachkontrollen) {
      ordneZu(kontext, null, nachkontrolle);
    }

    return Ergebnis.KETTE_FORTSETZEN;
  }

  private ProbenahmeDto entnehmeNachkontrolle(List<ProbenahmeDto> nachkontrollen, String lom) {
    Iterator<ProbenahmeDto> iterator = nachkontrollen.iterator();
    while (iterator.hasNext()) {
      ProbenahmeDto nachkontrolle = iterator.next();
      // A null LOM never pairs. Such an original stays alone, and such a Nachkontrolle sample ends
      // up in the leftover loop.
      if (lom != null && lom.equals(nachkontrolle.getLom())) {
        // Removing the match keeps a Nachkontrolle sample from pairing twice; the first match in
        // list order wins.
        iterator.remove();
        return nachkontrolle;
      }
    }
    return null;
  }

  private void ordneZu(VerarbeitungKontext kontext, ProbenahmeDto originalkontrolle, ProbenahmeDto nachkontrolle) {
    TierDto tier = new TierDto();
    tier.setOriginalkontrolle(originalkontrolle);
    tier.setNachkontrolle(nachkontrolle);
    // An animal with one side missing or not bewertbar is unrated, but it is still kept in the
    // unrated list.
    if (istBewertbar(originalkontrolle) && istBewertbar(nachkontrolle)) {
      kontext.getGemeinsameTiere().add(tier);
    } else {
      kontext.getNichtBewerteteTiere().add(tier);
    }
  }

  /**
   * Bewertbar ist eine Probe mit Milch, Fett und Eiweiß und dem Prüfkennzeichen 0 oder ohne
   * Prüfkennzeichen.
   */
  private boolean istBewertbar(ProbenahmeDto probe) {
    // A null Pruefkennzeichen counts the same as 0.
    return probe != null && probe.hatWerte() && (probe.getPruefkennzeichen() == null || probe.getPruefkennzeichen() == 0);
  }

}
