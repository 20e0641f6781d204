/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. Reads a PDF; its pages and objects are the OpenPDF reader's own.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.exceptions.BadPasswordException;

import java.io.IOException;

public class PdfReader {
    final com.lowagie.text.pdf.PdfReader reader;

    public PdfReader(String filename) throws IOException {
        this(filename, null);
    }

    /** Opens the file with the user or owner password, or with none where it is null. */
    public PdfReader(String filename, byte[] ownerPassword) throws IOException {
        try {
            reader = new com.lowagie.text.pdf.PdfReader(filename, ownerPassword);
        } catch (com.lowagie.text.exceptions.BadPasswordException e) {
            throw new BadPasswordException(e.getMessage());
        }
    }

    public int getNumberOfPages() {
        return reader.getNumberOfPages();
    }

    public PdfDictionary getPageN(int pageNumber) {
        com.lowagie.text.pdf.PdfDictionary page = reader.getPageN(pageNumber);
        return page == null ? null : new PdfDictionary(page);
    }

    public int getXrefSize() {
        return reader.getXrefSize();
    }

    public PdfObject getPdfObject(int index) {
        return PdfObject.wrap(reader.getPdfObject(index));
    }

    public int removeUnusedObjects() {
        return reader.removeUnusedObjects();
    }

    public byte[] computeUserPassword() {
        return reader.computeUserPassword();
    }

    public void close() {
        reader.close();
    }
}
