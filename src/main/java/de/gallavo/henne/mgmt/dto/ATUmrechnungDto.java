package de.gallavo.henne.mgmt.dto;

import java.util.ArrayList;
import java.util.List;

/** DTO für die AT-Umrechnung aller Tiere einer Kontrolle.
 * 
 */
public class ATUmrechnungDto {

	/**
	 * Customer number and key belong to the whole list of animals in tierDto.
	 */
	private String kundenNummer;

	private String ldwuSchluessel;

	/**
	 * Starts empty and is never replaced. The list from getTierDto is filled by callers and
	 * updated in place by the conversion.
	 */
	private List<ATUmrechnungDtoTier> tierDto = new ArrayList<ATUmrechnungDtoTier>();

	public String getKundenNummer() {
		return kundenNummer;
	}
	public void setKundenNummer(String kundenNummer) {
		this.kundenNummer = kundenNummer;
	}
	public String getLdwuSchluessel() {
		return ldwuSchluessel;
	}
	public void setLdwuSchluessel(String ldwuSchluessel) {
		this.ldwuSchluessel = ldwuSchluessel;
	}
	/**
	 * Returns the live list, so callers add the animals directly.
	 */
	public List<ATUmrechnungDtoTier> getTierDto() {
		return tierDto;
	}
}
