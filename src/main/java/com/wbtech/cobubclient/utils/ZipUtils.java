package com.wbtech.cobubclient.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

/**
 * Inflates through a fixed 8 KiB buffer, repeating until the stream ends.
 */
public class ZipUtils {
    public static byte[] unzipBytes(byte[] data) throws Exception {
        byte[] theRealByte;
        byte[] buffer = new byte[8 * 1024];
        Inflater inf = new Inflater();
        inf.setInput(data, 0, data.length);
        // Output is gathered in 8192-byte chunks; empty or incomplete input yields fewer bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (!inf.finished()) {
            int decodetotalsize = inf.inflate(buffer, 0, buffer.length);
            if (decodetotalsize == 0 && (inf.needsInput() || inf.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, decodetotalsize);
        }
        inf.end();
        theRealByte = out.toByteArray();
        return theRealByte;
    }
}
