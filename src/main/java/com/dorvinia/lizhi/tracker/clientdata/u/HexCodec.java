package com.dorvinia.lizhi.tracker.clientdata.u;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class HexCodec {

    private static String bytesToHex(byte[] buf) throws Exception {
        BlockTracer2.enter(4727);
        int size = buf.length;
        StringBuffer stringBuffer = new StringBuffer(size * 2);
        for (int i = 0; i < size; i++) {
            int value = buf[i];
            while (value < 0) {
                value += 256;
            }
            if (value < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toString(value, 16));
        }
        String result = stringBuffer.toString();
        BlockTracer2.exit(4727);
        return result;
    }

    public static String decode(String v) throws Exception {
        BlockTracer2.enter(4730);
        String result = new String(HexCodec.complement(HexCodec.hexToBytes(v)));
        BlockTracer2.exit(4730);
        return result;
    }

    public static String encode(String v) throws Exception {
        BlockTracer2.enter(4729);
        String result = bytesToHex(HexCodec.complement(v.getBytes()));
        BlockTracer2.exit(4729);
        return result;
    }

    private static byte[] hexToBytes(String b) throws Exception {
        BlockTracer2.enter(4728);
        byte[] bs = b.getBytes();
        int size = bs.length;
        byte[] buf = new byte[size / 2];
        for (int i = 0; i < size; i += 2) {
            String ds = new String(bs, i, 2);
            byte value = (byte) Integer.parseInt(ds, 16);
            buf[i / 2] = value;
        }
        BlockTracer2.exit(4728);
        return buf;
    }

    // Inverts every bit of each byte.
    private static byte[] complement(byte[] buf) {
        byte[] result = new byte[buf.length];
        for (int i = 0; i < buf.length; i++) {
            result[i] = (byte) ~buf[i];
        }
        return result;
    }

}
