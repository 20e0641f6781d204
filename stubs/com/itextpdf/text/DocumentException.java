/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. The checked exception of a document operation.
 */

package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
