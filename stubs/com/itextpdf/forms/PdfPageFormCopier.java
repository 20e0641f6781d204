/*
 * Stand-in for iText 7 (served, but marked not to use: AGPL), handing on to OpenPDF. Names how pages are copied; OpenPDF's PdfCopy takes each page with its annotations.
 */
package com.itextpdf.forms;

public class PdfPageFormCopier {
}
