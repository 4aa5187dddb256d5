/*
 * Extends the 880033 record by five trailing positions, whose item numbers, widths and decimals
 * live in a per-instance array. getWerte appends them after the base line, setWerte reads them
 * from index 32 onwards, and getItems returns the base items followed by these. All three
 * therefore use the same order.
 */
package de.gallavo.henne.mgmt.adisentity;

import de.gallavo.adisverarbeiter.AdisEntity;
import de.gallavo.adisverarbeiter.AdisFehler;
import de.gallavo.adisverarbeiter.AdisItem;
import de.gallavo.henne.adisentities.Vit880033AdisEntity;

/**
 * ADIS entity 880033 that also writes and reads the additional fields 1 to 3, with the decimals
 * configured for them, and the additional protein and lactose percentages. They follow the items
 * of {@link Vit880033AdisEntity} in this order.
 */
public class Vit880033ZusatzfelderAdisEntity extends Vit880033AdisEntity {

	/**
	 * Held per instance because the decimals of the first three positions come from the
	 * constructor. The widths 6, 6, 6, 4 and 4 add 26 to the 165 of the base items, giving 191.
	 */
	private final AdisItem[] zusatzItems;

	public Vit880033ZusatzfelderAdisEntity(int nachkommastellenZusatzfeld1, int nachkommastellenZusatzfeld2,
			int nachkommastellenZusatzfeld3) {
		super();
		zusatzItems = new AdisItem[] {
			new AdisItem(900121, 6, nachkommastellenZusatzfeld1),
			new AdisItem(900122, 6, nachkommastellenZusatzfeld2),
			new AdisItem(900123, 6, nachkommastellenZusatzfeld3),
			new AdisItem(900124, 4, 2),
			new AdisItem(900125, 4, 2)
		};
	}

	@Override
	protected AdisEntity erzeugeInstanz() {
		// Passes on the three configured decimals so the new instance writes and reads like this
		// one. The last two positions keep their fixed 2 decimals.
		return new Vit880033ZusatzfelderAdisEntity(zusatzItems[0].getNachkommastellen(),
				zusatzItems[1].getNachkommastellen(), zusatzItems[2].getNachkommastellen());
	}

	@Override
	public String getWerte() throws AdisFehler {
		return super.getWerte()
				+ formatiereAttribut(getZusatzfeld1(), zusatzItems[0].getLaenge(), zusatzItems[0].getNachkommastellen())
				+ formatiereAttribut(getZusatzfeld2(), zusatzItems[1].getLaenge(), zusatzItems[1].getNachkommastellen())
				+ formatiereAttribut(getZusatzfeld3(), zusatzItems[2].getLaenge(), zusatzItems[2].getNachkommastellen())
				+ formatiereAttribut(getZusatzfeld_eiweissProzent(), zusatzItems[3].getLaenge(), zusatzItems[3].getNachkommastellen())
				+ formatiereAttribut(getZusatzfeld_laktoseProzent(), zusatzItems[4].getLaenge(), zusatzItems[4].getNachkommastellen());
	}

	/**
	 * The additional values stand behind the values of the base entity.
	 */
	@Override
	protected void setWerte(String[] werte, Integer[] nachkommastellen) {
		super.setWerte(werte, nachkommastellen);
		// The additional values start right after the 32 base positions, at werte[32] through
		// werte[36]. Arrays shorter than 37 throw ArrayIndexOutOfBoundsException after the base
		// fields are already set.
		int i = ITEMS.length;
		setZusatzfeld1(erzeugeDouble(werte[i], nachkommastellen[i], zusatzItems[0].getItemnummer(), "zusatzfeld1"));
		setZusatzfeld2(erzeugeDouble(werte[i + 1], nachkommastellen[i + 1], zusatzItems[1].getItemnummer(), "zusatzfeld2"));
		setZusatzfeld3(erzeugeDouble(werte[i + 2], nachkommastellen[i + 2], zusatzItems[2].getItemnummer(), "zusatzfeld3"));
		setZusatzfeld_eiweissProzent(erzeugeDouble(werte[i + 3], nachkommastellen[i + 3], zusatzItems[3].getItemnummer(),
				"zusatzfeld_eiweissProzent"));
		setZusatzfeld_laktoseProzent(erzeugeDouble(werte[i + 4], nachkommastellen[i + 4], zusatzItems[4].getItemnummer(),
				"zusatzfeld_laktoseProzent"));
	}

	@Override
	protected AdisItem[] getItems() {
		// Builds a new 37-entry array on each call with the base items first, so index i matches
		// werte[i] and nachkommastellen[i] in setWerte.
		AdisItem[] items = new AdisItem[ITEMS.length + zusatzItems.length];
		System.arraycopy(ITEMS, 0, items, 0, ITEMS.length);
		System.arraycopy(zusatzItems, 0, items, ITEMS.length, zusatzItems.length);
		return items;
	}
}
