/*
 * Stand-in for iText 7 (served, but marked not to use: AGPL), handing on to OpenPDF. A PDF opened for reading, or a new one that pages are copied into.
 */
package com.itextpdf.kernel.pdf;

import com.itextpdf.forms.PdfPageFormCopier;
import com.lowagie.text.Document;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.PdfCopy;

import java.io.IOException;

public class PdfDocument {
    private com.lowagie.text.pdf.PdfReader reader;
    private Document document;
    private PdfCopy copy;

    public PdfDocument(PdfReader reader) {
        this.reader = reader.reader;
    }

    public PdfDocument(PdfWriter writer) {
        document = new Document();
        copy = new PdfCopy(document, writer.output);
        document.open();
    }

    /** Outlines are not carried over by this stand-in. */
    public void initializeOutlines() {
    }

    public int getNumberOfPages() {
        return reader.getNumberOfPages();
    }

    public void copyPagesTo(int pageFrom, int pageTo, PdfDocument toDocument, PdfPageFormCopier copier) {
        try {
            for (int page = pageFrom; page <= pageTo; page++) {
                toDocument.copy.addPage(toDocument.copy.getImportedPage(reader, page));
            }
        } catch (IOException e) {
            throw new ExceptionConverter(e);
        }
    }

    public void close() {
        if (reader != null) {
            reader.close();
        } else {
            document.close();
        }
    }
}
