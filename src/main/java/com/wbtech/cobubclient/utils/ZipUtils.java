package com.wbtech.cobubclient.utils;

import java.util.zip.Inflater;

/**
 * Inflates into one fixed 8 KiB buffer in a single call.
 */
public class ZipUtils {
    public static byte[] unzipBytes(byte[] data) throws Exception {
        byte[] theRealByte;
        byte[] buffer = new byte[8 * 1024];
        Inflater inf = new Inflater();
        inf.setInput(data, 0, data.length);
        // Output beyond 8192 bytes is cut off, and empty or incomplete input yields fewer bytes.
        int decodetotalsize = inf.inflate(buffer, 0, buffer.length);
        inf.end();
        theRealByte = new byte[decodetotalsize];
        System.arraycopy(buffer, 0, theRealByte, 0, theRealByte.length);
        return theRealByte;
    }
}
