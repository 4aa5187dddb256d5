/*
 * Checks the PDF report of one pair. The first run processes five comparison farms so that their
 * results are in the database. The second run processes farm 2001, whose report is then read page
 * by page with PdfReader and PdfTextExtractor. seiten asserts the content common to every
 * configuration, and each test checks what its model list adds or leaves out.
 */
package de.gallavo.henne.mgmt.dienst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.gallavo.henne.TestDaten;
import de.gallavo.henne.batch.HenneApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AusgabePdfDienstBeanTest {

	@TempDir
	File basis;

	/**
	 * Erst ein Lauf mit fünf Vergleichsbetrieben, dann einer mit dem Betrieb 2001 (40 gemeinsame Tiere, je
	 * milchDifferenz kg mehr in der Nachkontrolle); prüft, was jede Einstellung zeigt, und liefert den Text jeder Seite.
	 */
	private List<String> seiten(String bewertungsmodelle, double milchDifferenz) throws Exception {
		String properties = TestDaten.properties(basis, bewertungsmodelle);
		File eingang = new File(basis, "eingang");
		for (int i = 1; i <= 5; i++) {
			// The farms' milk differences are 0.5, 1.0, 1.5, 2.0 and 2.5 kg, with mean 1.5, which
			// is the +1,50 comparison value asserted later.
			TestDaten.paar(eingang, 1000 + i, 1, 4, 0.5 * i);
			TestDaten.speichereAdresse(properties, 1000 + i, 1, "Hof " + i);
		}
		// This first run stores the five results that the second run counts as n = 5.
		HenneApp.main(new String[] { properties });
		TestDaten.paar(eingang, 2001, 1, 40, milchDifferenz);
		TestDaten.speichereAdresse(properties, 2001, 1, "Hof Test");
		HenneApp.main(new String[] { properties });

		PdfReader reader = new PdfReader(new File(basis, "ausgang/pdf/4711_O_2001_20240124.pdf").getPath());
		List<String> seiten = new ArrayList<>();
		// PdfReader numbers its pages from 1.
		for (int i = 1; i <= reader.getNumberOfPages(); i++)
			seiten.add(new PdfTextExtractor(reader).getTextFromPage(i));
		reader.close();
		// gezählt ab der dritten Seite, dem Einzeltiervergleich im Querformat
		for (int i = 3; i <= seiten.size(); i++)
			assertTrue(seiten.get(i - 1).contains("Seite " + (i - 2)), "Seite " + i + ": " + seiten.get(i - 1));
		// Page 1 is the letter, with the address from speichereAdresse and both control dates.
		enthaelt(seiten.get(0), "Hof Test", "Dorfstraße 1", "12345 Kuhdorf", "vom 24.01.2024", "vom 10.01.2024",
				"der 40 Tiere");
		enthaelt(seiten.get(1), "Bewertung der Nachkontrolle", "Mittelwerte der 40 gemeinsamen Tiere (Modell A)",
				"Vergleichsbetriebe (n = 5)", "Die Nachkontrolle bestätigt das Ergebnis");
		// 40 Tiere brauchen zwei Seiten, die Kopfzeilen wiederholen sich auf der zweiten
		enthaelt(seiten.get(2), "Vergleich der Einzeltiere", "Routinekontrolle - 10.01.24", "Nachkontrolle - 24.01.24",
				"1 Kuh1 DE000002001001 21,0 9,5 11,5 4,10 3,40 ");
		// The row values come from TestDaten.tier. Kuh1 has 20+1 = 21 kg, evening round(21*4.5)/10
		// = 9.5, morning 21-9.5 = 11.5 and fat 4.0+0.1 = 4.10. Kuh40 has 20+40 = 60 kg.
		enthaelt(seiten.get(3), "Ohrnummer", "Differenz (N - O)", "40 Kuh40 DE000002001040 60,0 ");
		return seiten;
	}

	/**
	 * Reports the whole page text when an expected text is missing.
	 */
	private static void enthaelt(String seite, String... texte) {
		for (String text : texte)
			assertTrue(seite.contains(text), text + " fehlt in: " + seite);
	}

	@Test
	void alleBewertungsmodelle() throws Exception {
		List<String> seiten = seiten("A,N,B,NBT", 3.0);
		// Five pages: the letter, the evaluation, two table pages and the page of animals that
		// were not evaluated.
		assertEquals(5, seiten.size());
		// The mean O milk of animals 1 to 40 is 20+20.5 = 40.5 and N is 43.5. The 3.0 kg
		// difference exceeds 2.00, hence nein. 100*3/40.5 = 7.41 %. Both milking starts are 05:30
		// and 17:00, giving 690 min. All 40 animals are 3 kg apart, while no fat difference of 0.1
		// reaches 0.3.
		enthaelt(seiten.get(1), "Milch (kg) 40,5 43,5 +3,00 0,00 2,00 nein", "Milch (kg) +3,00 +1,50",
				"bestätigt das Ergebnis der Routinekontrolle nicht", "Nachkontrollbewertung NDS", "Milch (kg) 40,5 43,5 +7,41",
				"Zwischenmelkzeit (min) 690 690", "Nachkontrollbewertung BRA", "Milch (kg) 2,00 40 100,0", "Fett (%) 0,30 0 0,0");
		enthaelt(seiten.get(2), "+3,0 +12,5 +0,10 +0,05");
		// nur in der Originalkontrolle; mit unbekanntem Prüfkennzeichen (leer) in der Original- und 3 in der Nachkontrolle
		enthaelt(seiten.get(4), "Nicht bewertete Tiere", "(n = 2)", "DE000002001041",
				"DE000002001099 25.0 11.3 13.7 4.0 3.4    30.0 13.5 16.5 4.2 3.5   3");
	}

	@Test
	void nurModellA() throws Exception {
		List<String> seiten = seiten("A", 1.0);
		// Without the other models there is no page of animals that were not evaluated, so only
		// four pages remain.
		assertEquals(4, seiten.size());
		// The 1.0 kg difference stays within 2.00, hence ja.
		enthaelt(seiten.get(1), "Milch (kg) 40,5 41,5 +1,00 0,00 2,00 ja", "Milch (kg) +1,00 +1,50");
		String text = String.join("\n", seiten);
		for (String fehlt : new String[] { "NDS", "BRA", "Modell N", "Modell B", "Nicht bewertete Tiere" })
			assertFalse(text.contains(fehlt), fehlt);
	}
}
