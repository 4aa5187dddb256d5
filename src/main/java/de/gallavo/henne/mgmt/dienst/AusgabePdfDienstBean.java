package de.gallavo.henne.mgmt.dienst;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import de.gallavo.framework.werttyp.Datum;
import de.gallavo.henne.mgmt.configuration.AnwendungKontext;
import de.gallavo.henne.mgmt.configuration.Bewertungsmodelle;
import de.gallavo.henne.mgmt.configuration.HenneException;
import de.gallavo.henne.mgmt.daten.VerarbeitungKontext;
import de.gallavo.henne.mgmt.datentyp.HenneDatei;
import de.gallavo.henne.mgmt.pdf.Anschreiben;
import de.gallavo.henne.mgmt.pdf.BackgroundImage;
import de.gallavo.henne.mgmt.pdf.BewertungTabelle;
import de.gallavo.henne.mgmt.pdf.EinzeltierVergleichTabelle;
import de.gallavo.henne.mgmt.pdf.NachkontrollbewertungBRATabelle;
import de.gallavo.henne.mgmt.pdf.NachkontrollbewertungNDSTabelle;
import de.gallavo.henne.mgmt.pdf.NichtBewerteteTiereTabelle;
import de.gallavo.henne.mgmt.pdf.VergleichsTabelle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Erzeugt HENNE-AUSGANG PDF-Dateien.
 */
public class AusgabePdfDienstBean implements AusgabePdfDienst {

    /**
     * The comparison table is written only from 5 comparison farms upward.
     */
    public static final Integer MINDESTANZAHL_VERGLEICHSBETRIEBE = 5;
    /**
     * With a value of 1, the table of unrated animals appears as soon as at least one such animal
     * exists.
     */
    public static final Integer MINDESTANZAHL_NICHTBEWERTETETIERE = 1;
    /**
     * This flag is static and therefore shared by all instances. It is reset at the start of each
     * document and tells the NDS and BRA sections whether a rating title is already on the page.
     */
    private static boolean bewertungAvorhanden = false;

    /**
     * Versieht die bestehende Pdf-Datei mit Seitenzahlen und schreibt das Ergebnis in die Ausgabe-Datei.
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
    @Override
    public void manipulatePdf(String src, String dest) throws IOException, DocumentException {
        PdfReader reader = new PdfReader(src);
        // PdfStamper pages are numbered from 1, so the loop increments before use and covers pages
        // 1 to n.
        int n = reader.getNumberOfPages();
        try (OutputStream ausgabe = new FileOutputStream(dest)) {
            PdfStamper stamper = new PdfStamper(reader, ausgabe);
            // text wird über die Seite geschrieben
            int i = 0;
            while (i < n) {
                i++;
                PdfContentByte pagecontent = stamper.getOverContent(i);
                // The printed number is the page number minus 2. Page 3 is labelled "Seite 1", and the
                // first two pages get 0 and -1. The text is right-aligned at x=800, y=17, without
                // rotation.
                ColumnText.showTextAligned(pagecontent, Element.ALIGN_RIGHT, new Phrase(String.format("Seite %s", i - 2)),
                        800, 17, 0);
            }
            // The stamper is closed before the reader. Closing it writes the output file.
            stamper.close();
        } finally {
            // Also when stamping fails, the output stream and the reader are released.
            reader.close();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void schreibe(VerarbeitungKontext kontext, AnwendungKontext anwendungKontext) {
        // With fewer than 2 common animals, no PDF file is created at all, not even an empty one.
        if (kontext.getGemeinsameTiere().size() < 2)
            return;
        // The document has to be bound to a writer by erzeugeDocument before open, otherwise
        // nothing reaches the file.
        Document document = erzeugeDocument(kontext, anwendungKontext);
        document.open();
        try {
            schreibeDocument(document, kontext, anwendungKontext);
        } finally {
            // Closing the document also closes the file stream when a section failed.
            document.close();
        }
    }

    /**
     * Erstellt die komplette PDF-Datei.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @param anwendungKontext
     *            AnwendungKontext mit den konfigurierten Bewertungsmodellen
     */
    private void schreibeDocument(Document document, VerarbeitungKontext kontext, AnwendungKontext anwendungKontext) {
        // Reset per document so that a flag left over from an earlier run does not suppress the
        // farm title.
        bewertungAvorhanden = false;
        try {
            addBackgroundImage(document);
            addAdressAbstand(document);
            schreibeAnschreiben(document, kontext);
            document.newPage();

            // Each section appears only if its model name appears in the configured
            // comma-separated list. Any combination of A, N, B and NBT is possible.
            if (ermittleBewertungsmodell(Bewertungsmodelle.A, anwendungKontext)) {
                schreibeBewertung(document, kontext);
                schreibeVergleichsbetriebe(document, kontext);
                schreibeKommentarBewertung(document, kontext);
            }
            if (ermittleBewertungsmodell(Bewertungsmodelle.N, anwendungKontext))
                schreibeNachkontrollbewertungNDS(document, kontext, anwendungKontext); // Nachkontrollbewertung
            if (ermittleBewertungsmodell(Bewertungsmodelle.B, anwendungKontext))
                schreibeNachkontrollbewertungBRA(document, kontext, anwendungKontext); // Nachkontrollbewertung

            // The new page size and margins only take effect from the next page on. That is why
            // newPage follows them, so that the comparison pages are landscape A4.
            document.setPageSize(PageSize.A4.rotate());
            document.setMargins(20, 20, 36, 36);
            document.newPage();

            // This is always true here, because schreibe already returned when there were fewer
            // than 2 common animals.
            if (kontext.getGemeinsameTiere().size() >= 2)
                schreibeEinzeltierVergleich(document, kontext);

            // The unrated-animals table starts on a new page, and only when the NBT model is
            // configured.
            if (kontext.getNichtBewerteteTiere().size() >= MINDESTANZAHL_NICHTBEWERTETETIERE
                    && ermittleBewertungsmodell(Bewertungsmodelle.NBT, anwendungKontext)) {
                document.newPage();
                schreibeNichtBewerteteTiere(document, kontext);
            }
        } catch (DocumentException e) {
            // The checked DocumentException is wrapped in the unchecked HenneException, so it
            // propagates up to the batch error handling.
            throw new HenneException("Das PDF konnte nicht geschrieben werden.", e);
        }

    }

    /**
     * Fügt ein Hintergrundbild ein.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     */
    private void addBackgroundImage(Document document) {
        BackgroundImage backgroundImage = new BackgroundImage(document);
        backgroundImage.addBackground();
    }

    /**
     * Fügt einen Abstand vor dem Anschreiben ein.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void addAdressAbstand(Document document) throws DocumentException {
        Paragraph leerZeilen = new Paragraph(" ");
        leerZeilen.setSpacingAfter(72);
        document.add(leerZeilen);
    }

    /**
     * Schreibt das Anschreiben.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeAnschreiben(Document document, VerarbeitungKontext kontext) throws DocumentException {
        Anschreiben anschreiben = new Anschreiben(kontext);
        document.add(anschreiben.create());
    }

    /**
     * Erzeugt das Document, welches die PDF-Datei repräsentiert.
     *
     * @param kontext
     *            VerarbeitungsKontext
     * @param anwendungKontext
     *            AnwendungKontext mit Kundennummer und Ausgangsverzeichnis
     * @return Document, welches die PDF-Datei repräsentiert.
     */
    private Document erzeugeDocument(VerarbeitungKontext kontext, AnwendungKontext anwendungKontext) {
        try {
            HenneDatei henneDatei = kontext.getEingangDatenDto().getOriginalkontrolleDatei();
            String kundenNummer = anwendungKontext.getParameter().getKundenNummer();
            Datum pruefDatum = kontext.getAusgangDatenDto().getPruefDatum();
            File ausgangsverzeichnis = anwendungKontext.getParameter().getAusgangsverzeichnisPdf();
            File pdfDatei = henneDatei.createPdfDateiname(kundenNummer, pruefDatum, ausgangsverzeichnis);
            // The stream is not closed here. It is written and closed through the document and its
            // writer when document.close runs.
            OutputStream pdfStream = new FileOutputStream(pdfDatei);
            // The margins are 48 pt left and right and 36 pt top and bottom, on portrait A4.
            Document document = new Document(PageSize.A4, 48, 48, 36, 36);
            PdfWriter.getInstance(document, pdfStream);
            return document;
        } catch (DocumentException | FileNotFoundException e) {
            throw new HenneException("PDF - Datei konnte nicht angelegt werden.", e);
        }

    }

    /**
     * Schreibt die Bewertung der Nachkontrolle.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeBewertung(Document document, VerarbeitungKontext kontext) throws DocumentException {
        // Sets the flag so that a following NDS or BRA section skips its own title with the farm
        // name.
        bewertungAvorhanden = true;
        schreibeTitleFuerAlleArten(document);
        BewertungTabelle bewertungTabelle = new BewertungTabelle(kontext);
        document.add(bewertungTabelle.create());
    }

    /**
     * Schreibt den Titel der Bewertung.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeTitleFuerAlleArten(Document document) throws DocumentException {
        Paragraph title = createParagraph("Bewertung der Nachkontrolle", true);
        title.setSpacingAfter(10);
        document.add(title);
    }

    /**
     * Schreibt den Titel der Bewertung mit Angabe des Betriebs.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeTitleMitBetrieb(Document document, VerarbeitungKontext kontext) throws DocumentException {
        Paragraph title = createParagraph("Bewertung der Nachkontrolle", true);

        // The subtitle shows the farm key taken from the original control.
        Paragraph subtitle = new Paragraph(
                "Betrieb: " + kontext.getEingangDatenDto().getOriginalkontrolle().getLdwuSchluesselMitStaette(),
                new Font(Font.HELVETICA, 12, Font.NORMAL));
        subtitle.setSpacingAfter(48);
        document.add(title);
        document.add(subtitle);
    }

    /**
     * Schreibt den Kommentar des Bewertungsergebnis.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeKommentarBewertung(Document document, VerarbeitungKontext kontext) throws DocumentException {
        Paragraph title = createParagraph(kontext.getErgebnis().getKommentar(), false);
        title.setSpacingAfter(10);
        document.add(title);
    }

    /**
     * Schreibt die Einzeltier-Vergleiche.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeEinzeltierVergleich(Document document, VerarbeitungKontext kontext) throws DocumentException {
        schreibeTitleVergleich(document, kontext);
        EinzeltierVergleichTabelle einzeltierVergleichTabelle = new EinzeltierVergleichTabelle(kontext);
        document.add(einzeltierVergleichTabelle.create());
    }

    /**
     * Schreibt den Titel für die Einzeltier-Vergleiche.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeTitleVergleich(Document document, VerarbeitungKontext kontext) throws DocumentException {
        Paragraph title = createParagraph("Vergleich der Einzeltiere", true);
        title.setSpacingAfter(48);
        document.add(title);
        // Sets the page counter to 1 at the start of the comparison section.
        document.setPageCount(1);
    }

    /**
     * Schreibt die Liste der nicht bewerteten Tiere.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeNichtBewerteteTiere(Document document, VerarbeitungKontext kontext) throws DocumentException {
        schreibeTitleNichtBewerteteTiere(document, kontext);
        NichtBewerteteTiereTabelle nichtBewerteteTiereTabelle = new NichtBewerteteTiereTabelle(kontext);
        document.add(nichtBewerteteTiereTabelle.create());
    }

    /**
     * Schreibt den Titel für die nicht bewerten Tiere.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeTitleNichtBewerteteTiere(Document document, VerarbeitungKontext kontext) throws DocumentException {
        Paragraph title = createParagraph("Nicht bewertete Tiere", true);
        title.setSpacingAfter(48);
        document.add(title);
    }

    /**
     * Schreibt die Nachkontrollbewertung NDS; der Titel mit Betrieb wird nur geschrieben, falls noch keine Bewertung
     * im Dokument steht.
     */
    private void schreibeNachkontrollbewertungNDS(Document document, VerarbeitungKontext kontext,
            AnwendungKontext anwendungKontext) throws DocumentException {
        // NDS writes either the farm title or a bold blank line as a separator, never both.
        if (!bewertungAvorhanden) {
            bewertungAvorhanden = true;
            schreibeTitleMitBetrieb(document, kontext);
        } else {
            Paragraph title = createParagraph(" ", true);
            document.add(title);
        }

        NachkontrollbewertungNDSTabelle nachkontrollbewertungNDSTabelle = new NachkontrollbewertungNDSTabelle(kontext);
        document.add(nachkontrollbewertungNDSTabelle.create());
    }

    /**
     * Schreibt die Nachkontrollbewertung BRA; der Titel mit Betrieb wird nur geschrieben, falls noch keine Bewertung
     * im Dokument steht.
     */
    private void schreibeNachkontrollbewertungBRA(Document document, VerarbeitungKontext kontext,
            AnwendungKontext anwendungKontext) throws DocumentException {
        // Unlike NDS, BRA always adds the blank separator line, even after writing the farm title.
        if (!bewertungAvorhanden) {
            bewertungAvorhanden = true;
            schreibeTitleMitBetrieb(document, kontext);
        }
        Paragraph title = createParagraph(" ", true);
        document.add(title);
        NachkontrollbewertungBRATabelle nachkontrollbewertungBRATabelle = new NachkontrollbewertungBRATabelle(kontext);
        document.add(nachkontrollbewertungBRATabelle.create());
    }

    /**
     * Erstellt einen Abschnitt, wahlweise fett-gedruckt.
     *
     * @param text
     *            Text innerhalb des Abschnitts
     * @param isBold
     *            der Text wird fett-gedruckt falls true
     * @return Abschnitt mit dem Text
     */
    private Paragraph createParagraph(String text, boolean isBold) {
        Paragraph paragraph;
        if (isBold) {
            Font font = new Font(Font.HELVETICA, 12, Font.BOLD);
            paragraph = new Paragraph(text, font);
        } else {
            paragraph = new Paragraph(text);
        }
        return paragraph;
    }

    /**
     * Schreibt die Vergleichsbetriebe, sofern genügend Vergleichsbetriebe vorhanden sind.
     *
     * @param document
     *            PDF-Dokument in das geschrieben wird.
     * @param kontext
     *            VerarbeitungsKontext
     * @throws DocumentException
     *             wird weitergereicht.
     */
    private void schreibeVergleichsbetriebe(Document document, VerarbeitungKontext kontext) throws DocumentException {
        // With fewer than 5 farms, the comparison table is silently left out and nothing replaces
        // it.
        if (kontext.getVergleichswerteDto().getAnzahlBetriebe() >= MINDESTANZAHL_VERGLEICHSBETRIEBE) {
            VergleichsTabelle vergleichsTabelle = new VergleichsTabelle(kontext);
            document.add(vergleichsTabelle.create());
        }
    }

    /**
     * Prüft, ob das Bewertungsmodell in der kommagetrennten Liste der konfigurierten Bewertungsmodelle enthalten ist.
     */
    private boolean ermittleBewertungsmodell(Bewertungsmodelle bewertungsmodell,
            AnwendungKontext anwendungKontext) {
        // The configured list is upper-cased, so case does not matter. Entries are not trimmed,
        // though: "A, N" yields " N", which does not match N. An empty value yields [""], which
        // matches no model.
        List<String> bewertungsmodelle = Arrays.asList(anwendungKontext.getParameter().getBewertungsmodelle().toUpperCase().split(","));
        return bewertungsmodelle.contains(bewertungsmodell.toString());
    }
}
