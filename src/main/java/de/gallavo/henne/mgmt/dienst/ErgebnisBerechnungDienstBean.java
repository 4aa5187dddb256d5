/*
 * Runs eight Kommando steps in a fixed order over one VerarbeitungKontext and stops early when a
 * step says so.
 */
package de.gallavo.henne.mgmt.dienst;

import de.gallavo.henne.kette.Ergebnis;
import de.gallavo.henne.kette.Kommando;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.kommando.BewerteNachkontrolleKommando;
import de.gallavo.henne.mgmt.kommando.ErmittleDifferenzStatistikKommando;
import de.gallavo.henne.mgmt.kommando.ErmittleDifferenzenKommando;
import de.gallavo.henne.mgmt.kommando.ErmittleGemeinsameTiereKommando;
import de.gallavo.henne.mgmt.kommando.ErmittleMittelwerteKommando;
import de.gallavo.henne.mgmt.kommando.ErmittleRelativeAbweichungKommando;
import de.gallavo.henne.mgmt.kommando.ErmittleVergleichswerteKommando;
import de.gallavo.henne.mgmt.kommando.MacheATUmrechnungKommando;

import java.util.List;

/**
 * Berechnet das Nachkontrollergebnis mit einer Kette von Kommandos; jedes liest, was die vorigen in den
 * {@link VerarbeitungKontext} geschrieben haben.
 */
public class ErgebnisBerechnungDienstBean implements ErgebnisBerechnungDienst {

	@Override
	public void berechneNachkontrollErgebnis(VerarbeitungKontext kontext) {
		// The order matters, because each command reads results that the commands before it wrote.
		// New command objects are built on every call.
		List<Kommando<VerarbeitungKontext>> kette = List.of(
				new MacheATUmrechnungKommando(),
				new ErmittleGemeinsameTiereKommando(),
				new ErmittleDifferenzenKommando(),
				new ErmittleMittelwerteKommando(),
				new ErmittleDifferenzStatistikKommando(),
				new ErmittleRelativeAbweichungKommando(),
				new ErmittleVergleichswerteKommando(),
				new BewerteNachkontrolleKommando());
		for (Kommando<VerarbeitungKontext> kommando : kette) {
			// Any result other than KETTE_FORTSETZEN ends the chain, so the later commands,
			// including the final rating, do not run for this context.
			if (kommando.ausfuehren(kontext) != Ergebnis.KETTE_FORTSETZEN) {
				break;
			}
		}
	}
}
