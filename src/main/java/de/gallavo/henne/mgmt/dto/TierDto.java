package de.gallavo.henne.mgmt.dto;

/**
 * Ein Tier mit seiner Probenahme in Original- und Nachkontrolle und der Differenz beider (Nach- minus
 * Originalkontrolle). Bei einem nicht bewerteten Tier kann eine der Kontrollen fehlen.
 */
public class TierDto {

    /**
     * Null for an animal found only in the Nachkontrolle.
     */
    private ProbenahmeDto originalkontrolle;
    /**
     * Null when no Nachkontrolle sample has this animal's LOM. Gemeinsame Tiere always have both
     * sides set.
     */
    private ProbenahmeDto nachkontrolle;
    private ProbenahmeDatenDto differenz;

    public ProbenahmeDto getOriginalkontrolle() {
        return originalkontrolle;
    }

    public void setOriginalkontrolle(final ProbenahmeDto originalkontrolle) {
        this.originalkontrolle = originalkontrolle;
    }

    public ProbenahmeDto getNachkontrolle() {
        return nachkontrolle;
    }

    public void setNachkontrolle(final ProbenahmeDto nachkontrolle) {
        this.nachkontrolle = nachkontrolle;
    }

    public ProbenahmeDatenDto getDifferenz() {
        return differenz;
    }

    public void setDifferenz(final ProbenahmeDatenDto differenz) {
        this.differenz = differenz;
    }
}
