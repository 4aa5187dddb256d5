/*
 * Mutable holder of one pair's parsed data, filled by
 * AdisEinleseDienstBean.ladeDateiPaarUndSchreibeInKontext and read by later steps through the
 * VerarbeitungKontext.
 */
package de.gallavo.henne.mgmt.dto;

import de.gallavo.henne.mgmt.datentyp.HenneDatei;

/**
 * Die eingelesenen Daten eines Dateipaares: Original- und Nachkontrolle und die Datei der Originalkontrolle.
 */
public class EingangDatenDto {

    private BetriebsstaetteDto originalkontrolle;
    private BetriebsstaetteDto nachkontrolle;
    /**
     * Only the Originalkontrolle file is kept; output names such as the CSV file are derived from
     * it, and the Nachkontrolle file has no field here.
     */
    private HenneDatei originalkontrolleDatei;

    public BetriebsstaetteDto getOriginalkontrolle() {
        return originalkontrolle;
    }

    public void setOriginalkontrolle(final BetriebsstaetteDto originalkontrolle) {
        this.originalkontrolle = originalkontrolle;
    }

    public BetriebsstaetteDto getNachkontrolle() {
        return nachkontrolle;
    }

    public void setNachkontrolle(final BetriebsstaetteDto nachkontrolle) {
        this.nachkontrolle = nachkontrolle;
    }

    public HenneDatei getOriginalkontrolleDatei() {
        return originalkontrolleDatei;
    }

    public void setOriginalkontrolleDatei(final HenneDatei originalkontrolleDatei) {
        this.originalkontrolleDatei = originalkontrolleDatei;
    }
}
