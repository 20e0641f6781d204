/*
 * Stand-in for iText 7 (served, but marked not to use: AGPL), handing on to OpenPDF. Opens an existing PDF.
 */
package com.itextpdf.kernel.pdf;

import java.io.IOException;

public class PdfReader {
    final com.lowagie.text.pdf.PdfReader reader;

    public PdfReader(String filename) throws IOException {
        reader = new com.lowagie.text.pdf.PdfReader(filename);
    }
}
