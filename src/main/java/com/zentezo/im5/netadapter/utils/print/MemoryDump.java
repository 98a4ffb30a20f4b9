package com.zentezo.im5.netadapter.utils.print;

/** Hex text of a buffer for the task logs (the first 256 bytes, then its length). */
public class MemoryDump {
    private static final int MAX = 256;

    public static String dumpHex(byte[] buffer) {
        if (buffer == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        int n = Math.min(buffer.length, MAX);
        for (int i = 0; i < n; i++) {
            sb.append(String.format("%02x", buffer[i] & 0xff));
            if (i + 1 < n) {
                sb.append(' ');
            }
        }
        if (buffer.length > MAX) {
            sb.append(" ... (").append(buffer.length).append(" bytes)");
        }
        return sb.toString();
    }
}
