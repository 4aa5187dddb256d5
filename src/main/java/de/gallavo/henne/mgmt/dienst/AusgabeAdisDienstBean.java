package de.gallavo.henne.mgmt.dienst;

import de.gallavo.adisverarbeiter.AdisEntity;
import de.gallavo.adisverarbeiter.AdisFehler;
import de.gallavo.adisverarbeiter.AdisHeader990001Min;
import de.gallavo.adisverarbeiter.AdisVerarbeiter;
import de.gallavo.framework.werttyp.Datum;
import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.HenneException;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.HenneDatei;
import de.gallavo.henne.mgmt.dto.BetriebsstaetteDto;
import de.gallavo.henne.mgmt.dto.DtoMapper;
import de.gallavo.henne.mgmt.dto.EingangDatenDto;
import de.gallavo.henne.mgmt.dto.ProbenahmeDto;
import de.gallavo.henne.mgmt.util.TagesDatumFabrik;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;

/**
 * Erzeugt HENNE-AUSGANG ADIS-Dateien.
 */
public class AusgabeAdisDienstBean implements AusgabeAdisDienst {

    /**
     * Set during persistiere and read through getAdisDatei; it holds the path of the last ADIS file
     * created by this instance.
     */
    public File adisDatei; // Absoluter Datei-Pfad

    @Override
    public void erzeugeUndPersistiere(VerarbeitungKontext kontext, AnwendungKontext anwendungKontext) {
        BetriebsstaetteDto ausgangDatenDto = erzeuge(kontext.getEingangDatenDto(), anwendungKontext);
        persistiere(kontext, ausgangDatenDto, anwendungKontext);
        kontext.setAusgangDatenDto(ausgangDatenDto);
    }

    private BetriebsstaetteDto erzeuge(EingangDatenDto eingangDatenDto,
            AnwendungKontext anwendungKontext) {
        // The order matters: the unchecked samples are removed from the follow-up data before the
        // original samples are merged in. This way the merged original samples are never filtered
        // out.
        BetriebsstaetteDto ausgangDatenDto = uebertrageNachkontrolle(eingangDatenDto);
        setzeKennzeichenUmrechnung(ausgangDatenDto);
        filtereProbenahmenMitPruefkennzeichenNichtGeprueft(ausgangDatenDto);
        uebertrageOriginalkontrolle(ausgangDatenDto, eingangDatenDto);
        return ausgangDatenDto;
    }

    private void persistiere(VerarbeitungKontext kontext, BetriebsstaetteDto ausgangDatenDto,
            AnwendungKontext anwendungKontext) {
        File adisDatei = erzeugeAdisDatei(kontext, ausgangDatenDto, anwendungKontext);
        // Stored before writing, so getAdisDatei returns the path even if writing then fails.
        this.adisDatei = adisDatei.getAbsoluteFile();
        List<AdisEntity> entities = erzeugeAdisEntities(ausgangDatenDto, anwendungKontext);
        schreibeAlles(adisDatei, entities);
    }

    private File erzeugeAdisDatei(VerarbeitungKontext kontext, BetriebsstaetteDto ausgangDatenDto,
            AnwendungKontext anwendungKontext) {
        String kundenNummer = anwendungKontext.getParameter().getKundenNummer();
        File ausgangsverzeichnis = anwendungKontext.getParameter().getAusgangsverzeichnisAdis();
        Datum nachkontrolldatum = ausgangDatenDto.getPruefDatum();
        HenneDatei adisDatei = kontext.getEingangDatenDto().getOriginalkontrolleDatei();

        // The file name comes from the original-control file, but the date is the follow-up test
        // date.
        return adisDatei.createAdisExportDatei(kundenNummer, nachkontrolldatum, ausgangsverzeichnis);
    }

    /**
     * Erzeuge und initialisiere ADIS-Entities.
     */
    private List<AdisEntity> erzeugeAdisEntities(BetriebsstaetteDto ausgangDatenDto, AnwendungKontext anwendungKontext) {
        return new DtoMapper().dtoToAdis(ausgangDatenDto, anwendungKontext);
    }

    /**
     * Führt Prüfung und Schreiben von der ADIS-Datei durch.
     */
    private void schreibeAlles(File adisDatei, List<AdisEntity> entities) {
        // Write errors end the processing of the pair, as in the CSV and PDF output.
        try {
            AdisVerarbeiter verarbeiter = new AdisVerarbeiter();
            verarbeiter.schreibeAlles(adisDatei.getAbsolutePath(), createHeader(), entities);
        } catch (FileNotFoundException e) {
            throw new HenneException("Konnte Adis-Datei zum Schreiben nicht anlegen. Dateiname: " + adisDatei.getAbsolutePath(), e);
        } catch (AdisFehler e) {
            throw new HenneException("Konnte Daten nicht in Adis-Datei schreiben. Dateiname: " + adisDatei.getAbsolutePath(), e);
        }
    }

    /**
     * Übernehme Daten aus Nachkontrolldatei.
     */
    private BetriebsstaetteDto uebertrageNachkontrolle(EingangDatenDto eingangDatenDto) {
        return new BetriebsstaetteDto(eingangDatenDto.getNachkontrolle());
    }

    /**
     * Setze Kennzeichen Umrechnung =NEIN (1:1)
     */
    private void setzeKennzeichenUmrechnung(BetriebsstaetteDto ausgangDatenDto) {
        ausgangDatenDto.setKennzeichenUmrechnung(false);
    }

    /**
     * Entferne alle ProbenahmeDtos, bei denen die Probe als nicht geprüft gekennzeichnet ist.
     */
    private void filtereProbenahmenMitPruefkennzeichenNichtGeprueft(BetriebsstaetteDto ausgangDatenDto) {
        // Removes through the iterator rather than the list. This avoids a
        // ConcurrentModificationException while looping.
        Iterator<ProbenahmeDto> iterator = ausgangDatenDto.getProbenahmeDtos().iterator();
        while (iterator.hasNext()) {
            ProbenahmeDto probenahmeDto = iterator.next();
            if (probenahmeDto.hatKennzeichenNichtGeprueft()) {
                iterator.remove();
            }
        }
    }

    /**
     * Nehme alle Proben aus der Originalkontrolldatei in die Ausgangsdatei, zu deren LOM in der Nachkontrolldatei keine
     * Probe mit einem Prüfkennzeichen ungleich NICHT_GEPRÜFT vorhanden ist. Diese erhalten das Prüfdatum der
     * Nachkontrolle.
     */
    private void uebertrageOriginalkontrolle(BetriebsstaetteDto ausgangDatenDto, EingangDatenDto eingangDatenDto) {
        List<ProbenahmeDto> probenahmenOriginalkontrolle = eingangDatenDto.getOriginalkontrolle().getProbenahmeDtos();
        for (ProbenahmeDto probenahmeDto : probenahmenOriginalkontrolle) {
            // Each sample is copied so that setting the test date does not change the
            // original-control input.
            ProbenahmeDto probenahmeDtoClone = new ProbenahmeDto(probenahmeDto);
            // An original sample is taken over only if no follow-up sample with the same LOM has a
            // check mark other than NICHT_GEPRUEFT. For example, a LOM that has only a not-checked
            // follow-up sample is taken from the original control.
            if (hatKeineNachkontrolle(probenahmeDtoClone, eingangDatenDto.getNachkontrolle().getProbenahmeDtos())) {
                setzePruefdatumDerNachkontrolle(eingangDatenDto, probenahmeDtoClone);
                ausgangDatenDto.getProbenahmeDtos().add(probenahmeDtoClone);
            }
        }
    }

    /**
     * Setze das Prüfdatum auf das Prüfdatum der Nachkontrolldatei.
     */
    private void setzePruefdatumDerNachkontrolle(EingangDatenDto eingangDatenDto, ProbenahmeDto probenahmeDtoClone) {
        probenahmeDtoClone.setPruefdatum(eingangDatenDto.getNachkontrolle().getPruefDatum());
    }

    /**
     * Prüfe, ob LOM in Nachkontrolle enthalten ist.
     * 
     * @return true, wenn keine Nachkontrolle vorhanden, sonst false
     */
    private boolean hatKeineNachkontrolle(ProbenahmeDto probenahmeDtoClone, List<ProbenahmeDto> probenahmeDtos) {
        for (ProbenahmeDto probenahmeDto : probenahmeDtos) {
            // Calls equals on the follow-up LOM, so a follow-up sample with a null LOM throws a
            // NullPointerException; an unknown check mark counts as checked.
            if (probenahmeDto.getLom().equals(probenahmeDtoClone.getLom())
                    && !probenahmeDto.hatKennzeichenNichtGeprueft()) {
                return false;
            }
        }

        return true;
    }

    /**
     * ADIS-Header mit vorgegebenem Program- und Version-Name
     *
     * @return ADIS-Header mit aktuellem Erstellungsdatum und -zeit
     */
    private AdisHeader990001Min createHeader() {
        AdisHeader990001Min header = new AdisHeader990001Min();
        header.setSenderSoftwareName("HENNE");
        header.setAdedNationalVersion("1.0.0");
        // The formatted digits are parsed as a number, for example 20240131 for the date. A time
        // such as 090501 becomes 90501, because the leading zero is lost.
        header.setFileCreationDatum(Long.valueOf(TagesDatumFabrik.jetzt().formatiere("yyyyMMdd")));
        header.setFileCreationZeit(Long.valueOf(TagesDatumFabrik.jetzt().formatiere("HHmmss")));
        return header;
    }

    /**
     * Returns null before erzeugeUndPersistiere has run.
     */
    @Override
    public File getAdisDatei() {
        return adisDatei;
    }
}
