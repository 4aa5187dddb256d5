/*
 * Ersatz (stand-in) für die ADIS-Bibliothek des Herstellers, die hier nicht zu haben ist; nur die
 * Teile, die HENNE aufruft. Siehe README, Abschnitt stubs/.
 */
package de.gallavo.adisverarbeiter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Liest und schreibt ADIS-Dateien (ISO 11787). Jede Zeile beginnt mit ihrer Art: DH/VH Definition
 * und Werte des Kopfes, DN/VN Definition und Werte einer Entity, ZN beendet die Datei.
 */
public class AdisVerarbeiter {

	private static final Charset ZEICHENSATZ = StandardCharsets.ISO_8859_1;
	private static final int LAENGE_ENTITYNUMMER = 6;
	private static final int LAENGE_ITEMDEFINITION = 11;

	/**
	 * Schreibt Kopf und Entities; vor dem ersten Wert einer Entitynummer steht einmal ihre
	 * Definition. Die Datei wird erst angelegt, wenn alle Werte in ihre Felder passen.
	 */
	public void schreibeAlles(String datei, AdisHeader990001Min header, List<AdisEntity> entities)
			throws FileNotFoundException, AdisFehler {
		StringBuilder inhalt = new StringBuilder();
		zeile(inhalt, "DH", header.getDefinition());
		zeile(inhalt, "VH", header.getWerte());
		Set<Integer> definiert = new HashSet<>();
		for (AdisEntity entity : entities) {
			if (definiert.add(entity.getEntitynummer())) {
				zeile(inhalt, "DN", entity.getDefinition());
			}
			zeile(inhalt, "VN", entity.getWerte());
		}
		zeile(inhalt, "ZN", "");
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(datei), ZEICHENSATZ)) {
			writer.write(inhalt.toString());
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new AdisFehler("Konnte ADIS-Datei nicht schreiben: " + datei, e);
		}
	}

	private void zeile(StringBuilder inhalt, String art, String text) {
		inhalt.append(art).append(text).append("\r\n");
	}

	/**
	 * Liest alle Entities einer Datei, deren Entitynummer einer der Prototypen hat; andere werden
	 * übergangen. Jede Wertezeile wird nach den Längen ihrer Definitionszeile geschnitten und nach
	 * Itemnummer den Items des Prototyps zugeordnet; ein Item, das die Datei nicht definiert,
	 * bleibt unbekannt.
	 */
	public List<AdisEntity> leseAlles(String datei, AdisEntity... prototypen) throws FileNotFoundException, AdisFehler {
		Map<Integer, AdisEntity> prototypZuNummer = new HashMap<>();
		for (AdisEntity prototyp : prototypen) {
			prototypZuNummer.put(prototyp.getEntitynummer(), prototyp);
		}
		Map<Integer, List<AdisItem>> definitionen = new HashMap<>();
		List<AdisEntity> entities = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(datei), ZEICHENSATZ))) {
			String zeile;
			int zeilennummer = 0;
			while ((zeile = reader.readLine()) != null && !zeile.startsWith("ZN")) {
				zeilennummer++;
				if (zeile.isBlank()) {
					continue;
				}
				try {
					if (zeile.startsWith("DN") || zeile.startsWith("DH")) {
						definitionen.put(entitynummer(zeile), leseDefinition(zeile));
					} else if (zeile.startsWith("VN") || zeile.startsWith("VH")) {
						AdisEntity prototyp = prototypZuNummer.get(entitynummer(zeile));
						if (prototyp != null) {
							entities.add(leseWerte(zeile, definitionen.get(entitynummer(zeile)), prototyp));
						}
					} else {
						throw new AdisFehler("Unbekannte Zeilenart '" + zeile.substring(0, Math.min(2, zeile.length())) + "'");
					}
				} catch (AdisFehler | RuntimeException e) {
					throw new AdisFehler(datei + ", Zeile " + zeilennummer + ": " + e.getMessage(), e);
				}
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new AdisFehler("Konnte ADIS-Datei nicht lesen: " + datei, e);
		}
		return entities;
	}

	private int entitynummer(String zeile) {
		return Integer.parseInt(zeile.substring(2, 2 + LAENGE_ENTITYNUMMER));
	}

	private List<AdisItem> leseDefinition(String zeile) throws AdisFehler {
		String items = zeile.stripTrailing().substring(2 + LAENGE_ENTITYNUMMER);
		if (items.length() % LAENGE_ITEMDEFINITION != 0) {
			throw new AdisFehler("Unvollständige Definitionszeile");
		}
		List<AdisItem> definition = new ArrayList<>();
		for (int i = 0; i < items.length(); i += LAENGE_ITEMDEFINITION) {
			definition.add(new AdisItem(Integer.parseInt(items.substring(i, i + 8)),
					Integer.parseInt(items.substring(i + 8, i + 10)), Integer.parseInt(items.substring(i + 10, i + 11))));
		}
		return definition;
	}

	private AdisEntity leseWerte(String zeile, List<AdisItem> definition, AdisEntity prototyp) throws AdisFehler {
		if (definition == null) {
			throw new AdisFehler("Werte ohne vorherige Definition");
		}
		Map<Integer, String> wertZuItem = new HashMap<>();
		Map<Integer, Integer> nachkommastellenZuItem = new HashMap<>();
		int position = 2 + LAENGE_ENTITYNUMMER;
		for (AdisItem item : definition) {
			if (zeile.length() < position + item.getLaenge()) {
				throw new AdisFehler("Wertezeile kürzer als ihre Definition");
			}
			wertZuItem.put(item.getItemnummer(), zeile.substring(position, position + item.getLaenge()));
			nachkommastellenZuItem.put(item.getItemnummer(), item.getNachkommastellen());
			position += item.getLaenge();
		}
		AdisItem[] items = prototyp.getItems();
		String[] werte = new String[items.length];
		Integer[] nachkommastellen = new Integer[items.length];
		for (int i = 0; i < items.length; i++) {
			werte[i] = wertZuItem.get(items[i].getItemnummer());
			nachkommastellen[i] = nachkommastellenZuItem.getOrDefault(items[i].getItemnummer(), items[i].getNachkommastellen());
		}
		AdisEntity entity = prototyp.erzeugeInstanz();
		entity.setWerte(werte, nachkommastellen);
		return entity;
	}
}
