/*
 * Runs the AT conversion for the original and the follow-up control whenever that control's
 * conversion flag is set. Samples that have values are turned into a request, sent to
 * ATUmrechnungDienst, and the returned results are written back onto the samples with a matching
 * LOM. The control flag is then cleared, so the conversion runs once per control. A successful
 * result replaces milk, fat and protein and derives the evening or morning amount. An incomplete
 * result instead marks the sample as still needing conversion.
 */
package de.gallavo.henne.mgmt.kommando;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.Anwendungskonfigurator;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.dienst.ATUmrechnungDienst;
import de.gallavo.henne.mgmt.dienst.DienstLocator;
import de.gallavo.henne.mgmt.dto.ATUmrechnungDto;
import de.gallavo.henne.mgmt.dto.ATUmrechnungDtoTier;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.util.FormatMapper;

import java.util.List;

/**
 * Führt die AT-Umrechnung für Original- und Nachkontrolle durch, wenn das Kennzeichen Umrechnung gesetzt ist.
 */
public class MacheATUmrechnungKommando implements Kommando<VerarbeitungKontext> {

  /**
   * Looked up once, when the command instance is created, and shared by both controls.
   */
  ATUmrechnungDienst atUmrechnungDienst = DienstLocator.getAtUmrechnungDienst();


  @Override
  public Ergebnis ausfuehren(final VerarbeitungKontext kontext) {

    AnwendungKontext anwendungKontext = Anwendungskonfigurator.getAnwendungKontext();
    macheUmrechnung(anwendungKontext, kontext.getEingangDatenDto().getOriginalkontrolle());
    macheUmrechnung(anwendungKontext, kontext.getEingangDatenDto().getNachkontrolle());

    return Ergebnis.KETTE_FORTSETZEN;

  }

  private void macheUmrechnung(AnwendungKontext anwendungKontext, BetriebsstaetteDto kontrolle) {
    if (kontrolle.getKennzeichenUmrechnung()) {
      ATUmrechnungDto atUmrechnungDtoVorUmrechnung = extractAtUmrechnungDtos(kontrolle, anwendungKontext);
      ATUmrechnungDto atUmrechnungDtoNachUmrechnung = atUmrechnungDienst.macheUmrechnung(anwendungKontext, atUmrechnungDtoVorUmrechnung);
      injectUmrechnungDtos(kontrolle, atUmrechnungDtoNachUmrechnung);

    }
  }

  /**
   * Builds one request entry per sample that has values, copying the control's schema, date,
   * milking times and milking flag into each entry.
   */
  private ATUmrechnungDto extractAtUmrechnungDtos(BetriebsstaetteDto kontrolle, AnwendungKontext anwendungKontext) {

    ATUmrechnungDto atDto = new ATUmrechnungDto();
    List<ProbenahmeDto> probenahmeDtos = kontrolle.getProbenahmeDtos();
    for (ProbenahmeDto probenahmeDto : probenahmeDtos) {
      if (probenahmeDto.hatWerte()) {
        ATUmrechnungDtoTier atDtoTier = new ATUmrechnungDtoTier();
        atDtoTier.setPruefschema(kontrolle.getPruefschema());
        atDtoTier.setPruefDatum(kontrolle.getPruefDatum().getCalendar().getTime());
        atDtoTier.setKennzeichenGemelk(kontrolle.getGemelkAlternierendeProbenahme());
        atDtoTier.setMelkbeginnMorgens(FormatMapper.stundenMinutenSekundenToStundenMinuten(kontrolle.getMelkbeginnzeitMorgens()));
        atDtoTier.setMelkbeginnAbends(FormatMapper.stundenMinutenSekundenToStundenMinuten(kontrolle.getMelkbeginnzeitAbends()));
        //Fehlt die Gesamtmilchmenge, wird die Milchmenge des Gemelks verwendet
        atDtoTier.setMilchKg(probenahmeDto.getMilchKg());
        if (atDtoTier.getMilchKg() == null) {
          atDtoTier.setMilchKg(probenahmeDto.getMilchmengeGemelk());
        }
        atDtoTier.setFettProzent(probenahmeDto.getFettProzent());
        atDtoTier.setEiweissProzent(probenahmeDto.getEiweissProzent());
        atDtoTier.setLom(probenahmeDto.getLom());
        // Each entry starts with return code 0 before the service sees it.
        atDtoTier.setReturnCode(0);
        atDto.getTierDto().add(atDtoTier);
      }
      // Set inside the loop, so a control without samples sends a request with no customer number
      // or key.
      atDto.setKundenNummer(anwendungKontext.getParameter().getKundenNummer());
      atDto.setLdwuSchluessel(kontrolle.getLdwuSchluessel().toString());
    }

    return atDto;
  }

  private void injectUmrechnungDtos(BetriebsstaetteDto kontrolle, ATUmrechnungDto atUmrechnungDto) {
    //Kennzeichen nur einmal setzen
    kontrolle.setKennzeichenUmrechnung(false);
    // Ohne Tierergebnisse wird nur die erste Probenahme als umzurechnen markiert; ohne
    // Probenahmen gibt es nichts zu markieren.
    if (atUmrechnungDto.getTierDto().size() == 0 && !kontrolle.getProbenahmeDtos().isEmpty()) {
      // This sample also receives the control's follow-up flag and milking start times.
      ProbenahmeDto probenahmeDto = kontrolle.getProbenahmeDtos().get(0);
      probenahmeDto.setKennzeichenUmrechnung(true);
      probenahmeDto.setKennzeichenNachkontrolle(kontrolle.getKennzeichenNachkontrolle());
      probenahmeDto.setMelkbeginnzeitAbends(kontrolle.getMelkbeginnzeitAbends());
      probenahmeDto.setMelkbeginnzeitMorgens(kontrolle.getMelkbeginnzeitMorgens());
    } else {
      // For each returned result, every sample visited gets the control's follow-up flag, and the
      // result is matched by LOM. A break ends the scan for this result only after it was applied
      // or marked as failed. A LOM match that meets neither condition keeps the scan going.
      for (int i = 0; i < atUmrechnungDto.getTierDto().size(); i++) {

        for (int k = 0; k < kontrolle.getProbenahmeDtos().size(); k++) {
          ProbenahmeDto probenahmeDto = kontrolle.getProbenahmeDtos().get(k);
          probenahmeDto.setKennzeichenNachkontrolle(kontrolle.getKennzeichenNachkontrolle());
          ATUmrechnungDtoTier atDtoTier = atUmrechnungDto.getTierDto().get(i);

          // The returned LOM is dereferenced, so the service must return a LOM for each result.
          if (atDtoTier.getLom().equals(probenahmeDto.getLom())) {
            probenahmeDto.setKennzeichenUmrechnung(false);

            // For frequency "3" with schema "N", the service result is ignored and only the fat is
            // scaled, for example 4.00 to 3.96. With no break, later samples with the same LOM are
            // still checked.
            if ("3".equals(probenahmeDto.getMelkfrequenz()) && probenahmeDto.getPruefschema().toUpperCase().equals("N")) {
              probenahmeDto.setFettProzent(probenahmeDto.getFettProzent() * 0.99);
              probenahmeDto.setKennzeichenUmrechnung(false);
              probenahmeDto.setMelkbeginnzeitAbends(kontrolle.getMelkbeginnzeitAbends());
              probenahmeDto.setMelkbeginnzeitMorgens(kontrolle.getMelkbeginnzeitMorgens());
            } else if (((probenahmeDto.getMilchmengeGemelk() == null && probenahmeDto.getMilchKg() != null)
                || (probenahmeDto.getMilchmengeGemelk() != null && !probenahmeDto.getMilchmengeGemelk().equals(atDtoTier.getMilchKg())))
                || ((probenahmeDto.getMilchmengeGemelk() != null && probenahmeDto.getPruefschema().toUpperCase().equals("M"))
                && (probenahmeDto.getMilchmengeGemelk().equals(atDtoTier.getMilchKg())))) {

              // The result is applied when the sample has milk kg but no milking amount, when its
              // milking amount differs from the returned milk kg, or, under schema "M", when the
              // two are equal. Success needs milk, fat and protein all present.
              if (atUmrechnungErfolgreich(atDtoTier)) {
                ermittleSterneFuerMkg(probenahmeDto);
                ermittleMilchmengeAbendsUndMorgens(probenahmeDto, atDtoTier);
                probenahmeDto.setMilchKg(atDtoTier.getMilchKg());
                probenahmeDto.setFettProzent(atDtoTier.getFettProzent());
                probenahmeDto.setEiweissProzent(atDtoTier.getEiweissProzent());
                break;
              } else {
                //AT-Umrechnung fehlgeschlagen
                probenahmeDto.setKennzeichenUmrechnung(true);
                // On failure the sample keeps its own values and only gets the flag and the
                // control's milking start times.
                probenahmeDto.setMelkbeginnzeitAbends(kontrolle.getMelkbeginnzeitAbends());
                probenahmeDto.setMelkbeginnzeitMorgens(kontrolle.getMelkbeginnzeitMorgens());
                break;
              }
            }
          }
        }
      }
    }
  }

  private void ermittleSterneFuerMkg(ProbenahmeDto probenahmeDto) {
    // Stars are set only for schema "T": mark "O" sets the original star and "N" the follow-up
    // star. Both comparisons ignore case, and any other mark sets nothing.
    if (probenahmeDto.getPruefschema().toUpperCase().equals("T")) {
      if (probenahmeDto.getKennzeichenNachkontrolle().toUpperCase().equals("O")) {
        probenahmeDto.setMilchKgSternO(true);
      } else if (probenahmeDto.getKennzeichenNachkontrolle().toUpperCase().equals("N")) {
        probenahmeDto.setMilchKgSternN(true);
      }
    }
  }

  private void ermittleMilchmengeAbendsUndMorgens(ProbenahmeDto probenahmeDto, ATUmrechnungDtoTier atDtoTier) {
    if ("2".equals(probenahmeDto.getMelkfrequenz())) {
      // Only for frequency "2". A non-zero evening amount makes morning the converted total minus
      // evening: total 30.0 and evening 12.0 give morning 18.0. Otherwise a non-zero morning
      // amount gives evening the same way, and if both are missing or zero nothing changes.
      if (probenahmeDto.getMilchmengeAbends() != null && !Double.valueOf(0.0).equals(probenahmeDto.getMilchmengeAbends())) {
        probenahmeDto.setMilchmengeMorgens(atDtoTier.getMilchKg() - probenahmeDto.getMilchmengeAbends());
      } else if (probenahmeDto.getMilchmengeMorgens() != null && !Double.valueOf(0.0).equals(probenahmeDto.getMilchmengeMorgens())) {
        probenahmeDto.setMilchmengeAbends(atDtoTier.getMilchKg() - probenahmeDto.getMilchmengeMorgens());
      }
    }
  }

  private boolean atUmrechnungErfolgreich(ATUmrechnungDtoTier atDtoTier) {
    return atDtoTier.getMilchKg() != null && atDtoTier.getFettProzent() != null && atDtoTier
      .getEiweissProzent() != null;
  }
}
