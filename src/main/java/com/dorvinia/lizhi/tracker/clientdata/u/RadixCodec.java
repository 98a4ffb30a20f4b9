package com.dorvinia.lizhi.tracker.clientdata.u;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class RadixCodec {

    private static String bytesToRadix32(byte[] buf) {
        BlockTracer2.enter(4751);
        int size = buf.length;
        StringBuffer stringBuffer = new StringBuffer(size * 2);
        for (int i = 0; i < size; i++) {
            int value = buf[i];
            while (value < 0) {
                value += 1024;
            }
            if (value < 32) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toString(value, 32));
        }
        String result = stringBuffer.toString();
        BlockTracer2.exit(4751);
        return result;
    }

    public static String decode(String v) {
        BlockTracer2.enter(4756);
        String result = new String(RadixCodec.complement(RadixCodec.radix32ToBytes(v)));
        BlockTracer2.exit(4756);
        return result;
    }

    public static String encode(String v) {
        BlockTracer2.enter(4754);
        String result = bytesToRadix32(RadixCodec.complement(v.getBytes()));
        BlockTracer2.exit(4754);
        return result;
    }

    private static byte[] radix32ToBytes(String b) {
        BlockTracer2.enter(4753);
        byte[] bs = b.getBytes();
        int size = bs.length;
        byte[] buf = new byte[size / 2];
        for (int i = 0; i < size; i += 2) {
            String ds = new String(bs, i, 2);
            byte value = (byte) Integer.parseInt(ds, 32);
            buf[i / 2] = value;
        }
        BlockTracer2.exit(4753);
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
