/*
 * Stand-in for iText 7 (served, but marked not to use: AGPL), handing on to OpenPDF. Opens the output file of a new PDF.
 */
package com.itextpdf.kernel.pdf;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PdfWriter {
    final FileOutputStream output;

    public PdfWriter(String filename) throws FileNotFoundException {
        output = new FileOutputStream(filename);
    }
}
