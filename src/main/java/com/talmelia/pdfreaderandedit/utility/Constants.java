/*
 * Holds shared path pieces, file extensions and service URL fields for the app. The URL fields
 * start empty and are not final, so they carry values only once something assigns them.
 */
package com.talmelia.pdfreaderandedit.utility;

public class Constants {

    public static final String PATH_SEPERATOR = "/";
    public static final String pdfExtension = ".pdf";

    public static String baseUrlConvertXtoY = "", baseUrlPDFtoExcel = "";
    public static String startURL = "";
    public static String uploadURL = "";
    public static String getStatusURL = "";
    public static String initTaskURL = "";
    public static String uploadURLpdfToExcel = "";
    public static String APP_FOLDER = "/Document Manager/";
    public static String MERGE_FOLDER = "/Document Manager/Merged PDF/";
    public static final String pdfDirectory = "/PDFfiles/";

    public static final String EXCEL_EXTENSION_SAVE = "xlsx";
    public static final String AUTHORITY_APP = "com.example.shareFile";


    /**
     * Returns true only when baseUrlPDFtoExcel is non-null and non-empty, so with its initial ""
     * it reports false.
     */
    public static boolean checkFirebaseSuccessful() {
        if (baseUrlPDFtoExcel != null && baseUrlPDFtoExcel.length() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
