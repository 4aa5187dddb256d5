/*
 * Holds one evaluated follow-up check as a JPA entity. BewerteNachkontrolleKommando fills every
 * field except the key from the processing context, and it derives both the outcome flag and the
 * comment from the same list of exceeded limits. The entity only stores these values and enforces
 * no link between them.
 */
package de.gallavo.henne.mgmt.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Das Ergebnis der Bewertung einer Nachkontrolle (Tabelle NACHKONTROLLERGEBNIS): Betrieb (LDWU-Schlüssel/Stätte),
 * Prüfdatum der Nachkontrolle, Anzahl der bewerteten Tiere, die Mittelwertdifferenzen (Nach- minus Originalkontrolle),
 * ob die Routinekontrolle bestätigt ist, und der Kommentar dazu.
 */
@Entity
public class NachkontrollErgebnis {

    /**
     * The database generates the key on insert, so there is no setter and the value is null before
     * persisting.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String betrieb;
    /**
     * Mapped as a SQL DATE, so only the calendar day is stored and the time of day is dropped.
     */
    @Temporal(TemporalType.DATE)
    private Date pruefdatum;
    /**
     * Set from the size of the context's list of common animals that could be evaluated.
     */
    private Integer anzahlTiere;
    private Double differenzMilchKg;
    private Double differenzFettProzent;
    private Double differenzEiweissProzent;
    /**
     * As a primitive this starts as false on a new entity. It is set to true only when no
     * component difference exceeds its limit.
     */
    private boolean bestaetigt;
    /**
     * The column is widened because a rejecting comment lists each exceeded component with its
     * difference and its limit.
     */
    @Column(length = 1000)
    private String kommentar;

    public Long getId() {
        return id;
    }

    public String getBetrieb() {
        return betrieb;
    }

    public void setBetrieb(final String betrieb) {
        this.betrieb = betrieb;
    }

    public Date getPruefdatum() {
        return pruefdatum;
    }

    public void setPruefdatum(final Date pruefdatum) {
        this.pruefdatum = pruefdatum;
    }

    public Integer getAnzahlTiere() {
        return anzahlTiere;
    }

    public void setAnzahlTiere(final Integer anzahlTiere) {
        this.anzahlTiere = anzahlTiere;
    }

    public Double getDifferenzMilchKg() {
        return differenzMilchKg;
    }

    public void setDifferenzMilchKg(final Double differenzMilchKg) {
        this.differenzMilchKg = differenzMilchKg;
    }

    public Double getDifferenzFettProzent() {
        return differenzFettProzent;
    }

    public void setDifferenzFettProzent(final Double differenzFettProzent) {
        this.differenzFettProzent = differenzFettProzent;
    }

    public Double getDifferenzEiweissProzent() {
        return differenzEiweissProzent;
    }

    public void setDifferenzEiweissProzent(final Double differenzEiweissProzent) {
        this.differenzEiweissProzent = differenzEiweissProzent;
    }

    public boolean getBestaetigt() {
        return bestaetigt;
    }

    public void setBestaetigt(final boolean bestaetigt) {
        this.bestaetigt = bestaetigt;
    }

    public String getKommentar() {
        return kommentar;
    }

    public void setKommentar(final String kommentar) {
        this.kommentar = kommentar;
    }
}
