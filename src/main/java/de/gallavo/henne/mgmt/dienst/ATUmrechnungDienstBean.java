package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.dto.ATUmrechnungDto;
import de.gallavo.henne.mgmt.dto.ATUmrechnungDtoTier;
import de.gallavo.henne.mgmt.util.FormatMapper;

/**
 * AT-Umrechnung (ein Gemelk gewogen): Die Milchmenge des beprobten Gemelks wird auf 24 Stunden hochgerechnet,
 * bezogen auf die Zwischenmelkzeit vor diesem Gemelk. Fett und Eiweiß bleiben unverändert.
 */
public class ATUmrechnungDienstBean implements ATUmrechnungDienst {

	/**
	 * Kennzeichen Gemelk: das Abendgemelk wurde beprobt; davor liegt die Zeit von Melkbeginn morgens bis abends.
	 */
	public static final String GEMELK_ABENDS = "A";

	/**
	 * Kennzeichen Gemelk: das Morgengemelk wurde beprobt; davor liegt die Zeit von Melkbeginn abends bis morgens.
	 */
	public static final String GEMELK_MORGENS = "M";

	/**
	 * Only RC_OK keeps values. Every other code comes with milk, fat and protein cleared by
	 * setzeFehler.
	 */
	private static final int RC_OK = 0;
	private static final int RC_ZEIT_FEHLT = 1;
	private static final int RC_KENNZEICHEN_UNBEKANNT = 2;
	private static final int RC_INTERVALL_UNGUELTIG = 3;

	/**
	 * 1440 minutes. The interval before the sampled milking must lie strictly between 0 and this.
	 */
	private static final int MINUTEN_PRO_TAG = 24 * 60;

	/**
	 * Rechnet die Tiere des übergebenen DTOs um und gibt dasselbe DTO zurück.
	 */
	@Override
	public ATUmrechnungDto macheUmrechnung(AnwendungKontext anwendungKontext, ATUmrechnungDto atUmrechnungDto) {
		// Each animal is changed in place. An empty list returns the DTO unchanged.
		for (ATUmrechnungDtoTier tier : atUmrechnungDto.getTierDto()) {
			rechneUm(tier);
		}
		return atUmrechnungDto;
	}

	private void rechneUm(ATUmrechnungDtoTier tier) {
		// Both start times are needed even for a morning sample, because that interval is the rest
		// of the day.
		if (tier.getMelkbeginnMorgens() == null || tier.getMelkbeginnAbends() == null) {
			setzeFehler(tier, RC_ZEIT_FEHLT);
			return;
		}
		// Zwischenmelkzeit vor dem Abendgemelk in Minuten, z.B. 05:30 bis 17:00 = 690
		int minutenVorAbends = FormatMapper.stundenMinutenToMinuten(tier.getMelkbeginnAbends())
				- FormatMapper.stundenMinutenToMinuten(tier.getMelkbeginnMorgens());
		int minutenVorGemelk;
		if (GEMELK_ABENDS.equalsIgnoreCase(tier.getKennzeichenGemelk())) {
			minutenVorGemelk = minutenVorAbends;
		} else if (GEMELK_MORGENS.equalsIgnoreCase(tier.getKennzeichenGemelk())) {
			// Example: 690 minutes before the evening milking leave 1440 - 690 = 750 minutes
			// before the morning one.
			minutenVorGemelk = MINUTEN_PRO_TAG - minutenVorAbends;
		} else {
			setzeFehler(tier, RC_KENNZEICHEN_UNBEKANNT);
			return;
		}
		// This catches swapped or equal start times. Morning 06:00 and evening 05:00 give -60 for
		// A and 1500 for M, and both are rejected.
		if (minutenVorGemelk <= 0 || minutenVorGemelk >= MINUTEN_PRO_TAG) {
			setzeFehler(tier, RC_INTERVALL_UNGUELTIG);
			return;
		}
		// 24-Stunden-Menge auf eine Nachkommastelle wie in ADIS: 12.0 kg nach 690 min ergeben 25.0 kg
		double milchKg24h = tier.getMilchKg() * MINUTEN_PRO_TAG / minutenVorGemelk;
		// Rounds to tenths, e.g. 25.04 becomes 25.0.
		tier.setMilchKg(Math.round(milchKg24h * 10.0) / 10.0);
		tier.setReturnCode(RC_OK);
	}

	/**
	 * Fat and protein are cleared too, so no value is left on an animal that could not be
	 * converted.
	 */
	private void setzeFehler(ATUmrechnungDtoTier tier, int returnCode) {
		tier.setReturnCode(returnCode);
		tier.setMilchKg(null);
		tier.setFettProzent(null);
		tier.setEiweissProzent(null);
	}
}
