package de.gallavo.henne.mgmt.dto;

/**
 * Die relative Abweichung der Nach- von der Originalkontrolle: die geerbten Werte sind Abweichungen der Mittelwerte
 * in Prozent der Originalkontrolle; dazu die Zwischenmelkzeiten (Minuten vom Melkbeginn morgens bis abends) beider
 * Kontrollen.
 */
public class RelativeAbweichungDto extends ProbenahmeDatenDto {

    /**
     * Minutes from the morning to the evening milking start. Null when either start time is
     * missing from that check.
     */
    private Integer zmzAbendsOrig;
    private Integer zmzAbendsNachk;

    public Integer getZmzAbendsOrig() {
        return zmzAbendsOrig;
    }

    public void setZmzAbendsOrig(final Integer zmzAbendsOrig) {
        this.zmzAbendsOrig = zmzAbendsOrig;
    }

    public Integer getZmzAbendsNachk() {
        return zmzAbendsNachk;
    }

    public void setZmzAbendsNachk(final Integer zmzAbendsNachk) {
        this.zmzAbendsNachk = zmzAbendsNachk;
    }
}
