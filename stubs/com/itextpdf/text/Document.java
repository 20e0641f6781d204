/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. A document that PdfCopy writes into.
 */

package com.itextpdf.text;

public class Document {
    final com.lowagie.text.Document document = new com.lowagie.text.Document();

    public com.lowagie.text.Document unwrap() {
        return document;
    }

    public void open() {
        document.open();
    }

    public void close() {
        document.close();
    }
}
