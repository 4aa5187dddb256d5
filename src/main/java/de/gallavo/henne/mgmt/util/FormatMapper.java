package de.gallavo.henne.mgmt.util;

/**
 * Umwandlungen zwischen ADIS-Darstellungen und den Typen der DTOs.
 */
public final class FormatMapper {

	/**
	 * Einbuchstabige ADIS-Kennzeichen: J (ja) und N (nein).
	 */
	public static final String JA = "J";
	public static final String NEIN = "N";

	private FormatMapper() {
	}

	/**
	 * @return true nur für "J" (auch klein geschrieben); null und jeder andere Wert ergeben false
	 */
	public static boolean stringToBoolean(String kennzeichen) {
		return JA.equalsIgnoreCase(kennzeichen);
	}

	public static String booleanToString(boolean kennzeichen) {
		return kennzeichen ? JA : NEIN;
	}

	/**
	 * Nimmt die letzten sechs Stellen HHmmss eines Zeitpunkts (z.B. yyyyMMddHHmmss) und liefert
	 * HHmm: 20240131173000 ergibt 1730. null bleibt null.
	 */
	public static Integer stundenMinutenSekundenToStundenMinuten(Long zeitpunkt) {
		if (zeitpunkt == null) {
			return null;
		}
		// % 1000000 keeps the last six digits and / 100 drops the seconds: 173045 gives 1730. The
		// result is below 10000, so the int cast loses nothing.
		return (int) (zeitpunkt % 1000000L / 100L);
	}

	/**
	 * Uhrzeit HHmm in Minuten seit Mitternacht: 1730 ergibt 1050.
	 */
	public static int stundenMinutenToMinuten(Integer stundenMinuten) {
		// Unlike the method above, null is not allowed here, because unboxing it throws. 1730
		// gives 17 * 60 + 30 = 1050.
		return stundenMinuten / 100 * 60 + stundenMinuten % 100;
	}
}
