/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. A PDF name.
 */

package com.itextpdf.text.pdf;

/**
 * Has no equals or hashCode, so two wrappers of one name are not equal, unlike iText's PdfName,
 * which compares names by value.
 */
public class PdfName extends PdfObject {
    public static final PdfName ROTATE = new PdfName(com.lowagie.text.pdf.PdfName.ROTATE);
    public static final PdfName SUBTYPE = new PdfName(com.lowagie.text.pdf.PdfName.SUBTYPE);
    public static final PdfName IMAGE = new PdfName(com.lowagie.text.pdf.PdfName.IMAGE);
    public static final PdfName TYPE = new PdfName(com.lowagie.text.pdf.PdfName.TYPE);
    public static final PdfName XOBJECT = new PdfName(com.lowagie.text.pdf.PdfName.XOBJECT);
    public static final PdfName FILTER = new PdfName(com.lowagie.text.pdf.PdfName.FILTER);
    public static final PdfName DCTDECODE = new PdfName(com.lowagie.text.pdf.PdfName.DCTDECODE);
    public static final PdfName WIDTH = new PdfName(com.lowagie.text.pdf.PdfName.WIDTH);
    public static final PdfName HEIGHT = new PdfName(com.lowagie.text.pdf.PdfName.HEIGHT);
    public static final PdfName BITSPERCOMPONENT = new PdfName(com.lowagie.text.pdf.PdfName.BITSPERCOMPONENT);
    public static final PdfName COLORSPACE = new PdfName(com.lowagie.text.pdf.PdfName.COLORSPACE);
    public static final PdfName DEVICERGB = new PdfName(com.lowagie.text.pdf.PdfName.DEVICERGB);

    final com.lowagie.text.pdf.PdfName name;

    PdfName(com.lowagie.text.pdf.PdfName name) {
        super(name);
        this.name = name;
    }
}
