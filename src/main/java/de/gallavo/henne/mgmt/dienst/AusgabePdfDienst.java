package de.gallavo.henne.mgmt.dienst;

import com.lowagie.text.DocumentException;

import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;

import java.io.IOException;

import javax.transaction.Transactional;

/**
 * Schnittstelle über die ein Auftrag zur Erzeugung des PDF-Inhalts einer Datei abgesetzt werden kann.
 *
 */
public interface AusgabePdfDienst {

    /**
     * Erstelle PDF-Dokument.
     * <p/>
     * Bedingung: Es müssen mind. 2 gemeinsame Einzeltiere vorhanden sein.
     *
     * @param kontext
     *            VerarbeitungsKontext, aktueller Context
     */
    @Transactional
    void schreibe(VerarbeitungKontext kontext, AnwendungKontext anwendungKontext);

    /**
     * Versieht das Pdf mit Seitenzahlen.
     *
     * @param src
     *            Eingabe-Datei
     * @param dest
     *            Ausgabe-Datei
     * @throws IOException
     *             wird weitergereicht.
     * @throws DocumentException
     *             wird weitergereicht.
     */
    void manipulatePdf(String src, String dest) throws IOException, DocumentException;

}
