/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. The permission and encryption constants.
 */

package com.itextpdf.text.pdf;

public class PdfWriter {
    public static final int ALLOW_COPY = com.lowagie.text.pdf.PdfWriter.ALLOW_COPY;
    public static final int ALLOW_PRINTING = com.lowagie.text.pdf.PdfWriter.ALLOW_PRINTING;
    public static final int ENCRYPTION_AES_128 = com.lowagie.text.pdf.PdfWriter.ENCRYPTION_AES_128;
}
