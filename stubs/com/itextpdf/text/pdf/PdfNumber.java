/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. A PDF number.
 */

package com.itextpdf.text.pdf;

public class PdfNumber extends PdfObject {
    final com.lowagie.text.pdf.PdfNumber number;

    PdfNumber(com.lowagie.text.pdf.PdfNumber number) {
        super(number);
        this.number = number;
    }

    public PdfNumber(int value) {
        this(new com.lowagie.text.pdf.PdfNumber(value));
    }

    public int intValue() {
        return number.intValue();
    }
}
