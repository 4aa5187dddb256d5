package de.gallavo.henne.mgmt.util;

import de.gallavo.framework.werttyp.Datum;

import java.util.Date;

/**
 * Erzeugt das aktuelle Datum.
 */
public final class TagesDatumFabrik {

	private TagesDatumFabrik() {
	}

	/**
	 * @return Datum und Uhrzeit von jetzt
	 */
	public static Datum jetzt() {
		// Every call reads the clock again, so two calls around midnight can give different days.
		return new Datum(new Date());
	}
}
