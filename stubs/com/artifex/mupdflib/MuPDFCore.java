/*
 * Stand-in for MuPDF's document core (the MuPDF library is not served): opens the file with
 * OpenPDF and tells whether it opens only with a password.
 */
package com.artifex.mupdflib;

import android.content.Context;

import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;

public class MuPDFCore {
    private final boolean needsPassword;
    private final int pageCount;

    /** Throws where the file is no readable PDF. */
    public MuPDFCore(Context context, String filename) throws Exception {
        PdfReader reader = null;
        try {
            reader = new PdfReader(filename);
        } catch (BadPasswordException e) {
            needsPassword = true;
            pageCount = 0;
            return;
        }
        needsPassword = false;
        pageCount = reader.getNumberOfPages();
        reader.close();
    }

    public boolean needsPassword() {
        return needsPassword;
    }

    public int countPages() {
        return pageCount;
    }

    /** Releases the document; this stand-in holds nothing open once its constructor returns. */
    public void onDestroy() {
    }
}
