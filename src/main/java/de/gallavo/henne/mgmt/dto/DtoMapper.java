/*
 * Converts between a flat list of ADIS records and one BetriebsstaetteDto that holds header fields
 * plus a list of sample rows, in both directions. adisToDto walks the list once: 880001 records
 * fill the header, and each 880033 record becomes a ProbenahmeDto appended to the dto. While doing
 * so it fills a missing control flag or milking frequency from the header, and derives a missing
 * morning or evening milk amount from the total. dtoToAdis reverses this, emitting one 880033
 * entity per sample first and the 880001 header last. The header is built from dto fields, and the
 * application context supplies decimal places for the extra fields.
 */
package de.gallavo.henne.mgmt.dto;

import de.gallavo.adisverarbeiter.AdisEntity;
import de.gallavo.henne.adisentities.Vit880001AdisEntity;
import de.gallavo.henne.adisentities.Vit880033AdisEntity;
import de.gallavo.henne.mgmt.adisentity.Vit880033ZusatzfelderAdisEntity;
import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.HenneException;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so calls share no state beyond the dto and list they are given.
 */
public class DtoMapper {


    /**
     * The list must not be null, because the for loop would throw a NullPointerException. Records
     * of any other type are skipped. If several 880001 records occur, the last one's header values
     * win. A HenneException from a sample lacking a control flag ends the whole call, so no dto is
     * returned.
     */
    public BetriebsstaetteDto adisToDto(List<AdisEntity> entities) {

        BetriebsstaetteDto dto = new BetriebsstaetteDto();

        for (AdisEntity entity : entities) {
            if (entity instanceof Vit880001AdisEntity) {

                //Dieses Mapping setzt den Betriebskopf
                map880001ToDto(dto, (Vit880001AdisEntity) entity);
            }
            // Order matters here: the header fallbacks in map880033ToDto can only see a 880001
            // record that came earlier in the list. A sample placed before its header finds those
            // header fields still unset.
            if (entity instanceof Vit880033AdisEntity) {

                //Dieses Mapping fügt einen einzelnen Probenahme-Datensatz hinzu
                map880033ToDto(dto, (Vit880033AdisEntity) entity);
            }
        }
        return dto;
    }


    /**
     * Returns a new list with one entity per sample plus the header, so an empty sample list gives
     * a list holding only the header. The context is consulted once per sample, not once per call.
     */
    public List<AdisEntity> dtoToAdis(BetriebsstaetteDto dto, AnwendungKontext anwendungKontext) {

        List<AdisEntity> entities = new ArrayList<>();

        //Dies ist das Mapping von Dto in Adis-Entity

        for (ProbenahmeDto probenahmeDto : dto.getProbenahmeDtos()) {
            entities.add(create880033(probenahmeDto, anwendungKontext));
        }

        //Setzt neuen Betriebskopf
        entities.add(create880001(dto));

        return entities;
    }


    /**
     * Copies each header field one to one. The entity's Betriebsidentifikation is stored as
     * LdwuSchluessel, and create880001 maps it back the same way, so a round trip keeps it.
     */
    private void map880001ToDto(BetriebsstaetteDto dto, Vit880001AdisEntity entity) {


        dto.setLdwuSchluessel(entity.getBetriebsidentifikation());
        dto.setPersonalnummerKA(entity.getPersonalnummerKA());
        dto.setBetriebsstaette(entity.getBetriebsstaette());
        dto.setPruefmethode(entity.getPruefmethode());
        dto.setPruefschema(entity.getPruefschema());
        dto.setPruefintervall(entity.getPruefintervall());
        dto.setMelkfrequenz(entity.getMelkfrequenz());
        dto.setMelkbeginnzeitAbends(entity.getMelkbeginnzeitAbends());
        dto.setMelkendezeitAbends(entity.getMelkendezeitAbends());
        dto.setMelkbeginnzeitMorgens(entity.getMelkbeginnzeitMorgens());
        dto.setMelkendezeitMorgens(entity.getMelkendezeitMorgens());
        dto.setGemelkAlternierendeProbenahme(entity.getGemelkAlternierendeProbenahme());
        dto.setKennzeichenNachkontrolle(entity.getKennzeichenNachkontrolle());
        dto.setArtRueckmeldungString(entity.getArtRueckmeldung());
        dto.setLabornummer(entity.getLabornummer());
        dto.setKennzeichenZiegenbetriebString(entity.getKennzeichenZiegenbetrieb());
        dto.setKennzeichenUmrechnungString(entity.getKennzeichenUmrechnung());
        dto.setKennzeichenGetrennteMLPString(entity.getKennzeichenGetrennteMLP());
        dto.setDatenHerkunft(entity.getDatenherkunft());
        dto.setProbenahmenummer(entity.getProbenahmenummer());
        dto.setErfassungsDatum(entity.getErfassungsdatum());
        dto.setHerkunftName(entity.getHerkunftName());
        dto.setPruefDatum(entity.getPruefdatum());
        dto.setKurzbez(entity.getKurzbez());

    }

    private void map880033ToDto(BetriebsstaetteDto dto, Vit880033AdisEntity entity) {

        // The sample's own flag wins. Otherwise the header's flag is used, as set by an earlier
        // 880001 record. With neither, mapping aborts, and samples already added to the dto are
        // lost with it.
        String nachkontrolle = entity.getKennzeichenNachkontrolle() == null ? dto.getKennzeichenNachkontrolle() : entity.getKennzeichenNachkontrolle();
        if (nachkontrolle == null) {
            throw new HenneException("Kein Kennzeichen der Nachkontrolle gesetzt. Abbruchs");
        }

        ProbenahmeDto pmDto = new ProbenahmeDto();

        pmDto.setKennzeichenNachkontrolle(nachkontrolle);

        pmDto.setLom(entity.getLom());
        pmDto.setBetriebsidentifikation(entity.getBetriebsidentifikation());
        pmDto.setBetriebsstaette(entity.getBetriebsstaette());
        pmDto.setStallnummer(entity.getStallnummer());
        pmDto.setName(entity.getName());
        pmDto.setMilchKg(entity.getMilchKg());

        // The equals checks are exact and case sensitive. Only "O" and "N" clear their own three
        // star flags, and any other value clears none.
        if (nachkontrolle.equals("O")) {
            pmDto.setMilchKgSternO(false);
            pmDto.setMilchmengeMorgensSternO(false);
            pmDto.setMilchmengeAbendsSternO(false);
        }
        if (nachkontrolle.equals("N")) {
            pmDto.setMilchKgSternN(false);
            pmDto.setMilchmengeMorgensSternN(false);
            pmDto.setMilchmengeAbendsSternN(false);
        }

        // When MilchKg is absent, the total milk amount of the milking stands in for it. The
        // derivations below then use that value, for example a total of 20 with morning 8 giving
        // evening 12.
        if (pmDto.getMilchKg() == null) {
            pmDto.setMilchKg(entity.getMilchmengeGemelk());
        }
        pmDto.setFettProzent(entity.getFettProzent());
        pmDto.setEiweissProzent(entity.getEiweissProzent());
        pmDto.setLaktoseProzent(entity.getLaktoseProzent());
        pmDto.setZellzahl(entity.getZellzahl());
        pmDto.setHarnstoff(entity.getHarnstoff());
        pmDto.setMilchmengeGemelk(entity.getMilchmengeGemelk());

        // If only the morning amount and a total are given, the evening amount is the total minus
        // morning, e.g. 20 - 8 = 12. The result is starred to mark it as calculated.
        if (entity.getMilchmengeAbends() == null && entity.getMilchmengeMorgens() != null && pmDto.getMilchKg() != null) {
            // Both operands are checked for null above, so unboxing here cannot fail.
            pmDto.setMilchmengeAbends(pmDto.getMilchKg() - entity.getMilchmengeMorgens());
            // Any flag other than "O", including unknown values, sets the N star rather than the O
            // star.
            if (nachkontrolle.equals("O")) {
                pmDto.setMilchmengeAbendsSternO(true);
            } else {
                pmDto.setMilchmengeAbendsSternN(true);
            }
        } else {
            // This covers a given evening amount, and also the cases where both amounts or the
            // total are missing, so evening stays null here.
            pmDto.setMilchmengeAbends(entity.getMilchmengeAbends());
        }

        // This reads the dto's evening value, which may already have been derived above. That
        // cannot cause a second derivation, because evening is only derived when morning is
        // present. For example, a total of 20 with evening 12 gives morning 8, which is then
        // starred. Without a total, morning stays as given.
        if (entity.getMilchmengeMorgens() == null && pmDto.getMilchmengeAbends() != null && pmDto.getMilchKg() != null) {
            pmDto.setMilchmengeMorgens(pmDto.getMilchKg() - pmDto.getMilchmengeAbends());
            if (nachkontrolle.equals("O")) {
                pmDto.setMilchmengeMorgensSternO(true);
            } else {
                pmDto.setMilchmengeMorgensSternN(true);
            }
        } else {
            // This branch keeps morning as given, including null, whenever it was present or there
            // is no evening or total to derive it from.
            pmDto.setMilchmengeMorgens(entity.getMilchmengeMorgens());
        }

        pmDto.setMilchmengeMittags(entity.getMilchmengeMittags());
        pmDto.setPruefdatum(entity.getPruefdatum());
        pmDto.setPruefkennzeichen(entity.getPruefkennzeichen());
        pmDto.setLeistungsminderndeUrsache(entity.getLeistungsminderndeUrsache());
        pmDto.setPruefmethode(entity.getPruefmethode());
        pmDto.setPruefschema(entity.getPruefschema());
        pmDto.setPruefintervall(entity.getPruefintervall());

        // A sample without its own milking frequency takes the header's, again as read from an
        // earlier 880001 record.
        if (entity.getMelkfrequenz() == null) {
            pmDto.setMelkfrequenz(dto.getMelkfrequenz());
        } else {
            pmDto.setMelkfrequenz(entity.getMelkfrequenz());
        }

        pmDto.setMelkbeginnzeitAbends(entity.getMelkbeginnzeitAbends());
        pmDto.setMelkbeginnzeitMorgens(entity.getMelkbeginnzeitMorgens());

        pmDto.setKastennummer(entity.getKastennummer());
        pmDto.setFlaschennummer(entity.getFlaschennummer());
        pmDto.setKennzeichenFourier(entity.getKennzeichenFourier());
        pmDto.setKennzeichenUmrechnungString(entity.getKennzeichenUmrechnung());
        pmDto.setUntersuchungsdatum(entity.getUntersuchungsdatum());
        pmDto.setPhWert(entity.getPhWert());

        pmDto.setZusatzfeld1(entity.getZusatzfeld1());
        pmDto.setZusatzfeld2(entity.getZusatzfeld2());
        pmDto.setZusatzfeld3(entity.getZusatzfeld3());


        pmDto.setZusatzfeldEiweissProzent(entity.getZusatzfeld_eiweissProzent());
        pmDto.setZusatzfeldLaktoseProzent(entity.getZusatzfeld_laktoseProzent());

        // Samples are appended in the order of their 880033 records, which dtoToAdis later follows
        // when emitting entities.
        dto.getProbenahmeDtos().add(pmDto);

    }

    /**
     * Mirrors map880001ToDto field for field, so header values read in are written back unchanged.
     * Header values changed on the dto are written back as well.
     */
    private Vit880001AdisEntity create880001(BetriebsstaetteDto dto) {


        Vit880001AdisEntity vit880001AdisEntity = new Vit880001AdisEntity();

        vit880001AdisEntity.setBetriebsidentifikation(dto.getLdwuSchluessel());
        vit880001AdisEntity.setPersonalnummerKA(dto.getPersonalnummerKA());
        vit880001AdisEntity.setBetriebsstaette(dto.getBetriebsstaette());
        vit880001AdisEntity.setPruefmethode(dto.getPruefmethode());
        vit880001AdisEntity.setPruefschema(dto.getPruefschema());
        vit880001AdisEntity.setPruefintervall(dto.getPruefintervall());
        vit880001AdisEntity.setMelkfrequenz(dto.getMelkfrequenz());
        vit880001AdisEntity.setMelkbeginnzeitAbends(dto.getMelkbeginnzeitAbends());
        vit880001AdisEntity.setMelkendezeitAbends(dto.getMelkendezeitAbends());
        vit880001AdisEntity.setMelkbeginnzeitMorgens(dto.getMelkbeginnzeitMorgens());
        vit880001AdisEntity.setMelkendezeitMorgens(dto.getMelkendezeitMorgens());
        vit880001AdisEntity.setGemelkAlternierendeProbenahme(dto.getGemelkAlternierendeProbenahme());
        vit880001AdisEntity.setKennzeichenNachkontrolle(dto.getKennzeichenNachkontrolle());
        vit880001AdisEntity.setArtRueckmeldung(dto.getArtRueckmeldungString());
        vit880001AdisEntity.setLabornummer(dto.getLabornummer());
        vit880001AdisEntity.setKennzeichenZiegenbetrieb(dto.getKennzeichenZiegenbetriebString());
        vit880001AdisEntity.setKennzeichenUmrechnung(dto.getKennzeichenUmrechnungString());
        vit880001AdisEntity.setKennzeichenGetrennteMLP(dto.getKennzeichenGetrennteMLPString());
        vit880001AdisEntity.setDatenherkunft(dto.getDatenHerkunft());
        vit880001AdisEntity.setProbenahmenummer(dto.getProbenahmenummer());
        vit880001AdisEntity.setErfassungsdatum(dto.getErfassungsDatum());
        vit880001AdisEntity.setHerkunftName(dto.getHerkunftName());
        vit880001AdisEntity.setPruefdatum(dto.getPruefDatum());
        vit880001AdisEntity.setKurzbez(dto.getKurzbez());

        return vit880001AdisEntity;

    }

    /**
     * Writes derived morning and evening amounts back as plain values, because the star flags are
     * not carried into the entity. The entity is created as the Zusatzfelder subclass so the three
     * extra fields use the configured decimal places.
     */
    private Vit880033AdisEntity create880033(ProbenahmeDto probenahmeDto,
                                             AnwendungKontext anwendungKontext) {

        // Reads the decimal places for the extra fields from the context's parameters. The context
        // and its parameters must be present for every sample.
        int nachkommastellenZusatzfeld1 = anwendungKontext.getParameter().getZusatzmerkmalDezimal1();
        int nachkommastellenZusatzfeld2 = anwendungKontext.getParameter().getZusatzmerkmalDezimal2();
        int nachkommastellenZusatzfeld3 = anwendungKontext.getParameter().getZusatzmerkmalDezimal3();

        Vit880033AdisEntity vit880033AdisEntity =
                new Vit880033ZusatzfelderAdisEntity(nachkommastellenZusatzfeld1, nachkommastellenZusatzfeld2,
                        nachkommastellenZusatzfeld3);

        vit880033AdisEntity.setLom(probenahmeDto.getLom());
        vit880033AdisEntity.setBetriebsidentifikation(probenahmeDto.getBetriebsidentifikation());
        vit880033AdisEntity.setBetriebsstaette(probenahmeDto.getBetriebsstaette());
        vit880033AdisEntity.setBetriebSchluesselart(probenahmeDto.getSchluesselart());
        vit880033AdisEntity.setStallnummer(probenahmeDto.getStallnummer());
        vit880033AdisEntity.setName(probenahmeDto.getName());
        vit880033AdisEntity.setMilchKg(probenahmeDto.getMilchKg());
        vit880033AdisEntity.setFettProzent(probenahmeDto.getFettProzent());
        vit880033AdisEntity.setEiweissProzent(probenahmeDto.getEiweissProzent());
        vit880033AdisEntity.setLaktoseProzent(probenahmeDto.getLaktoseProzent());
        vit880033AdisEntity.setZellzahl(probenahmeDto.getZellzahl());
        vit880033AdisEntity.setHarnstoff(probenahmeDto.getHarnstoff());
        vit880033AdisEntity.setMilchmengeGemelk(probenahmeDto.getMilchmengeGemelk());
        vit880033AdisEntity.setMilchmengeAbends(probenahmeDto.getMilchmengeAbends());
        vit880033AdisEntity.setMilchmengeMorgens(probenahmeDto.getMilchmengeMorgens());
        vit880033AdisEntity.setMilchmengeMittags(probenahmeDto.getMilchmengeMittags());
        vit880033AdisEntity.setPruefdatum(probenahmeDto.getPruefdatum());
        vit880033AdisEntity.setPruefkennzeichen(probenahmeDto.getPruefkennzeichen());
        vit880033AdisEntity.setLeistungsminderndeUrsache(probenahmeDto.getLeistungsminderndeUrsache());
        vit880033AdisEntity.setPruefmethode(probenahmeDto.getPruefmethode());
        vit880033AdisEntity.setPruefschema(probenahmeDto.getPruefschema());
        vit880033AdisEntity.setPruefintervall(probenahmeDto.getPruefintervall());
        vit880033AdisEntity.setMelkfrequenz(probenahmeDto.getMelkfrequenz());
        vit880033AdisEntity.setMelkbeginnzeitAbends(probenahmeDto.getMelkbeginnzeitAbends());
        vit880033AdisEntity.setMelkbeginnzeitMorgens(probenahmeDto.getMelkbeginnzeitMorgens());
        vit880033AdisEntity.setKastennummer(probenahmeDto.getKastennummer());
        vit880033AdisEntity.setFlaschennummer(probenahmeDto.getFlaschennummer());
        vit880033AdisEntity.setKennzeichenFourier(probenahmeDto.getKennzeichenFourier());
        vit880033AdisEntity.setKennzeichenUmrechnung(probenahmeDto.getKennzeichenUmrechnungString());
        // After adisToDto, each sample carries a flag even if its source record had none, because
        // a missing flag was filled from the header.
        vit880033AdisEntity.setKennzeichenNachkontrolle(probenahmeDto.getKennzeichenNachkontrolle());
        vit880033AdisEntity.setUntersuchungsdatum(probenahmeDto.getUntersuchungsdatum());

        // These values are written into the entity built with the decimal places above, so those
        // settings govern these three fields.
        vit880033AdisEntity.setZusatzfeld1(probenahmeDto.getZusatzfeld1());
        vit880033AdisEntity.setZusatzfeld2(probenahmeDto.getZusatzfeld2());
        vit880033AdisEntity.setZusatzfeld3(probenahmeDto.getZusatzfeld3());
        vit880033AdisEntity.setZusatzfeld_eiweissProzent(probenahmeDto.getZusatzfeldEiweissProzent());
        vit880033AdisEntity.setZusatzfeld_laktoseProzent(probenahmeDto.getZusatzfeldLaktoseProzent());

        return vit880033AdisEntity;

    }

}
