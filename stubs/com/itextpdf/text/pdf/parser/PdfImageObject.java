/*
 * Stand-in for iText 5 (served, but marked not to use: AGPL), handing on to OpenPDF, which keeps
 * iText's model. An image XObject's bytes in a format that can be decoded on its own: a JPEG
 * image's own bytes, or an 8-bit RGB or grey Flate image written as PNG.
 */
package com.itextpdf.text.pdf.parser;

import com.itextpdf.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PdfImageObject {
    private final com.lowagie.text.pdf.PRStream stream;

    public PdfImageObject(PRStream stream) {
        this.stream = stream.unwrap();
    }

    /** Throws IOException for an image it cannot decode. */
    public byte[] getImageAsBytes() throws IOException {
        PdfObject filter = PdfReader.getPdfObject(stream.get(PdfName.FILTER));
        if (PdfName.DCTDECODE.equals(filter)) {
            return PdfReader.getStreamBytesRaw(stream);
        }
        PdfObject colorSpace = PdfReader.getPdfObject(stream.get(PdfName.COLORSPACE));
        PdfNumber bits = stream.getAsNumber(PdfName.BITSPERCOMPONENT);
        int channels = PdfName.DEVICERGB.equals(colorSpace) ? 3 : PdfName.DEVICEGRAY.equals(colorSpace) ? 1 : 0;
        // Only 8-bit DeviceRGB or DeviceGray images, unfiltered or Flate, become PNG here, and
        // every other image throws IOException. iText 5's PdfImageObject also turns other bit
        // depths and indexed or ICC-based colour spaces into PNG, and gives JPEG 2000 and CCITT
        // images in formats of their own.
        if ((filter != null && !PdfName.FLATEDECODE.equals(filter)) || channels == 0
                || bits == null || bits.intValue() != 8) {
            throw new IOException("Unsupported image: filter " + filter + ", colour space " + colorSpace);
        }
        int width = stream.getAsNumber(PdfName.WIDTH).intValue();
        int height = stream.getAsNumber(PdfName.HEIGHT).intValue();
        byte[] pixels = PdfReader.getStreamBytes(stream);
        int rowLength = width * channels;
        if (pixels.length < rowLength * height) {
            throw new IOException("Image data is too short");
        }
        return png(pixels, width, height, channels == 3 ? 2 : 0, rowLength);
    }

    private static byte[] png(byte[] pixels, int width, int height, int colorType, int rowLength)
            throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                deflater.write(pixels, y * rowLength, rowLength);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, (byte) colorType, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        d.write(typeBytes);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
