/*
 * Mutable holder of six nullable values, the same six that Statistics accumulates; all of them
 * start as null.
 */
package de.gallavo.henne.mgmt.dto;

/**
 * Die Werte einer Probenahme, ihr Mittelwert oder ihre Differenz: Milch (kg), Fett (%), Eiweiß (%), Abweichung der
 * Milchmenge (%) und die Milchmengen abends und morgens (kg).
 */
public class ProbenahmeDatenDto {

    /**
     * The CSV output writes a null value as an empty cell; it reads milk kg, fat % and protein %
     * from the difference object of each animal.
     */
    private Double milchKg;
    private Double fettProzent;
    private Double eiweissProzent;
    /**
     * milchProzent and the evening and morning amounts are not written to the CSV.
     */
    private Double milchProzent;
    private Double milchKgAbends;
    private Double milchKgMorgens;

    public Double getMilchKg() {
        return milchKg;
    }

    public void setMilchKg(final Double milchKg) {
        this.milchKg = milchKg;
    }

    public Double getFettProzent() {
        return fettProzent;
    }

    public void setFettProzent(final Double fettProzent) {
        this.fettProzent = fettProzent;
    }

    public Double getEiweissProzent() {
        return eiweissProzent;
    }

    public void setEiweissProzent(final Double eiweissProzent) {
        this.eiweissProzent = eiweissProzent;
    }

    public Double getMilchProzent() {
        return milchProzent;
    }

    public void setMilchProzent(final Double milchProzent) {
        this.milchProzent = milchProzent;
    }

    public Double getMilchKgAbends() {
        return milchKgAbends;
    }

    public void setMilchKgAbends(final Double milchKgAbends) {
        this.milchKgAbends = milchKgAbends;
    }

    public Double getMilchKgMorgens() {
        return milchKgMorgens;
    }

    public void setMilchKgMorgens(final Double milchKgMorgens) {
        this.milchKgMorgens = milchKgMorgens;
    }
}
