/*
 * Immutable date-and-time value stored as epoch milliseconds. parse and formatiere convert it to
 * and from text with SimpleDateFormat in the default time zone.
 */
package de.gallavo.framework.werttyp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Werttyp für ein Datum (mit Uhrzeit). Unveränderlich: getCalendar liefert eine Kopie.
 */
public class Datum {

	private final long millis;

	public Datum(Date date) {
		this.millis = date.getTime();
	}

	/**
	 * Copy-Konstruktor.
	 */
	public Datum(Datum datum) {
		this.millis = datum.millis;
	}

	/**
	 * Liest ein Datum im angegebenen Muster, z.B. "20240131" mit "yyyyMMdd".
	 */
	public static Datum parse(String text, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient parsing rejects impossible dates, such as 20240231 with yyyyMMdd, instead of
		// rolling them into March.
		format.setLenient(false);
		return new Datum(format.parse(text));
	}

	public Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	public String formatiere(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	@Override
	public boolean equals(Object obj) {
		// Compares the exact millisecond, so two values on the same day but at different times are
		// unequal even though toString shows them alike.
		return obj instanceof Datum && ((Datum) obj).millis == millis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(millis);
	}

	@Override
	public String toString() {
		return formatiere("dd.MM.yyyy");
	}
}
