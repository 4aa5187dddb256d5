/*
 * Places the letterhead image from the classpath under the current page of an iText Document. The
 * image is stretched to the full page size and anchored at the origin. Because it is added as an
 * underlying image, text drawn on the page stays on top. A missing resource, or a failure while
 * loading or adding the image, becomes a HenneException.
 */
package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;

import de.gallavo.henne.mgmt.configuration.HenneException;

import java.io.IOException;
import java.net.URL;

/**
 * Legt das Hintergrundbild (Briefbogen) unter die aktuelle Seite, auf die ganze Seite skaliert. Ausgeliefert wird
 * ein leerer weißer Platzhalter.
 */
public class BackgroundImage {
	private static final String RESSOURCE = "/hintergrund.png";
	private Document document;

	public BackgroundImage(Document document) {
		this.document = document;
	}

	public void addBackground() {
		// The leading slash resolves the name from the classpath root rather than from this
		// class's package.
		URL bild = BackgroundImage.class.getResource(RESSOURCE);
		if (bild == null)
			throw new HenneException("Das Hintergrundbild " + RESSOURCE + " fehlt im Klassenpfad.");
		try {
			Image image = Image.getInstance(bild);
			Rectangle seite = document.getPageSize();
			// Width and height are scaled independently, so an image with a different aspect ratio
			// is distorted to fit.
			image.scaleAbsolute(seite.getWidth(), seite.getHeight());
			image.setAbsolutePosition(0, 0);
			// UNDERLYING puts the image behind the page content instead of in the text flow.
			image.setAlignment(Image.UNDERLYING);
			document.add(image);
		} catch (IOException | DocumentException e) {
			throw new HenneException("Das Hintergrundbild konnte nicht eingefügt werden.", e);
		}
	}
}
