package de.gallavo.henne.mgmt.pdf;

import com.lowagie.text.Document;

public class BackgroundImage {
	public BackgroundImage(Document document) {
	}
	public void addBackground() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
