/*
 * Maps lowercase file extensions to MIME types through a static table filled once when the class
 * loads. It also exposes extension sets that group document kinds: spreadsheet, word-processing,
 * presentation, PDF and image. guessMimeTypeFromExtension is an exact, case-sensitive lookup, so
 * callers must pass the extension lowercased and without its dot.
 */
package com.talmelia.pdfreaderandedit.utility;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class MimeUtils {

    /**
     * Keyed by extension, so one type can have several keys, as with jpeg and jpg.
     */
    private static Map<String, String> mimeTypeByExtension = new HashMap<String, String>();
    public static HashSet<String> excelExtensionsSet, wordExtensionsSet, powerPointExtensionsSet, pdfExtensionsSet, imageExtensionsSet;


    static {

        MimeUtils.registerMimeType("application/pdf", "pdf");
        MimeUtils.registerMimeType("application/msword", "doc");
        MimeUtils.registerMimeType("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        MimeUtils.registerMimeType( "application/vnd.ms-excel","xls");
        MimeUtils.registerMimeType( "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","xlsx");
        MimeUtils.registerMimeType( "application/vnd.ms-powerpoint","ppt");
        MimeUtils.registerMimeType( "application/vnd.openxmlformats-officedocument.presentationml.presentation","pptx");
        MimeUtils.registerMimeType( "image/jpeg","jpeg");
        MimeUtils.registerMimeType( "image/jpeg","jpg");
        MimeUtils.registerMimeType( "image/png","png");
        MimeUtils.registerMimeType( "application/zip","zip");

        // The extensions, without the dot, that each kind of document is listed by.
        excelExtensionsSet = new HashSet<String>(){{add("xls"); add("xlsx");}};
        wordExtensionsSet = new HashSet<String>(){{add("doc"); add("docx");}};
        powerPointExtensionsSet = new HashSet<String>(){{add("ppt"); add("pptx");}};
        pdfExtensionsSet = new HashSet<String>(){{add("pdf");}};
        imageExtensionsSet = new HashSet<String>(){{add("jpeg"); add("jpg"); add("png");}};

    }

    /**
     * A later call for the same extension replaces the earlier type.
     */
    private static void registerMimeType(String type, String extension) {
        MimeUtils.mimeTypeByExtension.put(extension, type);
    }

    /**
     * @param extension  without dot, e.g. "jpg", "png", "mp4"
     * @return mime type associated with the specified extension, can be {@code null}
     */

    public static String guessMimeTypeFromExtension(final String extension) {
        // Null and empty input return null before the lookup; "docx" returns the wordprocessingml
        // type, while "DOCX" or ".docx" return null.
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeUtils.mimeTypeByExtension.get(extension);
    }
}
