/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. A stream of the reader's, changed in place.
 */
package com.itextpdf.text.pdf;

public class PRStream extends PdfDictionary {
    public static final int BEST_COMPRESSION = java.util.zip.Deflater.BEST_COMPRESSION;

    final com.lowagie.text.pdf.PRStream stream;

    PRStream(com.lowagie.text.pdf.PRStream stream) {
        super(stream);
        this.stream = stream;
    }

    public com.lowagie.text.pdf.PRStream unwrap() {
        return stream;
    }

    public void clear() {
        stream.clear();
    }

    public void setData(byte[] data, boolean compress, int compressionLevel) {
        stream.setData(data, compress, compressionLevel);
    }
}
