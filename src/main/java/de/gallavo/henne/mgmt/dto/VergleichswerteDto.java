package de.gallavo.henne.mgmt.dto;

/**
 * Die Vergleichsbetriebe: Anzahl der anderen Betriebe mit gespeichertem Ergebnis und der Mittelwert ihrer
 * Mittelwertdifferenzen.
 */
public class VergleichswerteDto {

    /**
     * Counts only other Betriebe with a stored result, so the current Betrieb does not enter its
     * own comparison.
     */
    private Integer anzahlBetriebe;
    private ProbenahmeDatenDto mittelwertDifferenz;

    public Integer getAnzahlBetriebe() {
        return anzahlBetriebe;
    }

    public void setAnzahlBetriebe(final Integer anzahlBetriebe) {
        this.anzahlBetriebe = anzahlBetriebe;
    }

    public ProbenahmeDatenDto getMittelwertDifferenz() {
        return mittelwertDifferenz;
    }

    public void setMittelwertDifferenz(final ProbenahmeDatenDto mittelwertDifferenz) {
        this.mittelwertDifferenz = mittelwertDifferenz;
    }
}
