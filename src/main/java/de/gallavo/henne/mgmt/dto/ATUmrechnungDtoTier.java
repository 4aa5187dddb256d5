/*
 * Carries one animal's record for a conversion: test scheme, test date, milk in kg, fat and
 * protein percentages, a milking flag, evening and morning milking start, the LOM number and a
 * return code. Each is a plain field behind a getter/setter pair, with no checks and no logic.
 */
package de.gallavo.henne.mgmt.dto;

import java.util.Date;

/** DTO für die Umrechnung des Gemelkes eines einzelnen Tieres.
 * DTO: Data Transfer Object, ein einfaches Datenobjekt ohne jede Logik.
 * 
 */
public class ATUmrechnungDtoTier {

	/**
	 * Pruefschema
	 */
	private String pruefschema; 
		
	/**
	 * Prüfdatum
	 */
	private Date pruefDatum;
	
	/**
	 * Milchmenge (kg)
	 */
	private Double milchKg; 
	
	/**
	 * Fettgehalt (%)
	 */
	private Double fettProzent;
	
	/**
	 * Eiweissgehalt (%)
	 */
	private Double eiweissProzent;
	
	/**
	 * Kennzeichen Gemelk
	 */
	private String  kennzeichenGemelk;
	
	/**
	 * Melkbeginn abends
	 */
	private Integer melkbeginnAbends;
	
	/**
	 * Melkbeginn morgens
	 */
	private Integer melkbeginnMorgens;
	
	/**
	 * LOM-Nummer
	 */
	private String lom;
	
	/**
	 * Rückgabecode der Umrechnung
	 */
	private Integer returnCode;

	
	public String getPruefschema() {
		return pruefschema;
	}
	public void setPruefschema(String pruefschema) {
		this.pruefschema = pruefschema;
	}
	/**
	 * Date is mutable, and the stored instance is handed out and taken in as is, so a caller that
	 * changes it changes this object too.
	 */
	public Date getPruefDatum() {
		return pruefDatum;
	}
	public void setPruefDatum(Date pruefDatum) {
		this.pruefDatum = pruefDatum;
	}
	/**
	 * All numbers use wrapper types, so each one is null until it is set, and unboxing an unset
	 * value throws a NullPointerException.
	 */
	public Double getMilchKg() {
		return milchKg;
	}
	public void setMilchKg(Double milchKg) {
		this.milchKg = milchKg;
	}
	public Double getFettProzent() {
		return fettProzent;
	}
	public void setFettProzent(Double fettProzent) {
		this.fettProzent = fettProzent;
	}
	public Double getEiweissProzent() {
		return eiweissProzent;
	}
	public void setEiweissProzent(Double eiweissProzent) {
		this.eiweissProzent = eiweissProzent;
	}
	public String getKennzeichenGemelk() {
		return kennzeichenGemelk;
	}
	public void setKennzeichenGemelk(String kennzeichenGemelk) {
		this.kennzeichenGemelk = kennzeichenGemelk;
	}
	public Integer getMelkbeginnAbends() {
		return melkbeginnAbends;
	}
	public void setMelkbeginnAbends(Integer melkbeginnAbends) {
		this.melkbeginnAbends = melkbeginnAbends;
	}
	public Integer getMelkbeginnMorgens() {
		return melkbeginnMorgens;
	}
	public void setMelkbeginnMorgens(Integer melkbeginnMorgens) {
		this.melkbeginnMorgens = melkbeginnMorgens;
	}
	public String getLom() {
		return lom;
	}
	public void setLom(String lom) {
		this.lom = lom;
	}
	/**
	 * Stays null until a result has been set, since nothing in this class sets it.
	 */
	public Integer getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(Integer returnCode) {
		this.returnCode = returnCode;
	}	
}
