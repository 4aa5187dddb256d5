/*
 * Persists the postal address of a farm site as a JPA entity with a database-generated key. The
 * LDWU key and the site number together identify the site, and the other fields are plain text set
 * through the setters.
 */
package de.gallavo.henne.mgmt.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Die Anschrift einer Betriebsstätte (Tabelle ADRESSE), gefunden über LDWU-Schlüssel und Betriebsstätte.
 */
@Entity
public class Adresse {

    /**
     * The database assigns the key on insert through an identity column, so there is no setter and
     * the value stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long ldwuSchluessel;
    private Integer betriebsstaette;
    private String name;
    private String strasse;
    /**
     * The postal code is held as text, so any leading zeros are kept.
     */
    private String plz;
    private String ort;

    public Long getId() {
        return id;
    }

    public Long getLdwuSchluessel() {
        return ldwuSchluessel;
    }

    public void setLdwuSchluessel(final Long ldwuSchluessel) {
        this.ldwuSchluessel = ldwuSchluessel;
    }

    public Integer getBetriebsstaette() {
        return betriebsstaette;
    }

    public void setBetriebsstaette(final Integer betriebsstaette) {
        this.betriebsstaette = betriebsstaette;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getStrasse() {
        return strasse;
    }

    public void setStrasse(final String strasse) {
        this.strasse = strasse;
    }

    public String getPlz() {
        return plz;
    }

    public void setPlz(final String plz) {
        this.plz = plz;
    }

    public String getOrt() {
        return ort;
    }

    public void setOrt(final String ort) {
        this.ort = ort;
    }
}
