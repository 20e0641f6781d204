/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. A dictionary of the reader's, changed in place.
 */
package com.itextpdf.text.pdf;

public class PdfDictionary extends PdfObject {
    final com.lowagie.text.pdf.PdfDictionary dictionary;

    PdfDictionary(com.lowagie.text.pdf.PdfDictionary dictionary) {
        super(dictionary);
        this.dictionary = dictionary;
    }

    public PdfObject get(PdfName key) {
        return wrap(dictionary.get(key.name));
    }

    public PdfNumber getAsNumber(PdfName key) {
        com.lowagie.text.pdf.PdfNumber number = dictionary.getAsNumber(key.name);
        return number == null ? null : new PdfNumber(number);
    }

    public void put(PdfName key, PdfObject value) {
        // A null value throws here; iText's put removes the key instead.
        dictionary.put(key.name, value.object);
    }
}
