/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. Thrown where a PDF does not open with the password given.
 */

package com.itextpdf.text.exceptions;

import java.io.IOException;

public class BadPasswordException extends IOException {
    public BadPasswordException(String message) {
        super(message);
    }
}
