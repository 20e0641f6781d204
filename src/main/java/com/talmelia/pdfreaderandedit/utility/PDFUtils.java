/*
 * Answers whether a PDF needs a password to open, in two ways: one opens the file with iText and
 * the other with MuPDF. Each returns false whenever it cannot tell.
 */
package com.talmelia.pdfreaderandedit.utility;

import android.content.Context;

import com.artifex.mupdflib.MuPDFCore;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;

public class PDFUtils {


    public static boolean isPDFEncrypted2(String Path)  {
      // Construction alone performs the check: a password failure returns true, while any other
      // read error or a successful open returns false.
      try {
            PdfReader r = new PdfReader(Path);
        } catch (BadPasswordException e) {
            return true;
        }catch (IOException e) {
            return false;
        }

        return false;

    }

    public static boolean isPDFEncrypted(String Path, Context context)  {
        try {
            // The core is destroyed right after the query to release its native resources; if
            // anything throws, the error is printed and false is returned.
            MuPDFCore core = new MuPDFCore(context, Path);
            boolean needsPassword = core.needsPassword();
            core.onDestroy();
            return needsPassword;
        } catch (Exception e) {
            System.out.println(e);
        }
        return false;
    }
}
