/*
 * Encodes an int as a base-128 varint: seven bits per byte, least significant group first, with
 * the high bit set on every byte but the last.
 */
package com.dorvinia.lizhifm.weexsdk.util;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * ProtoBufEncode
 */
public class ProtoBufEncode {
    //以可变长度位编码数字
    public static byte[] EncodeVarInt32(int len) {
        //每7位占用一个字节
        int size = 1;
        // Unsigned shifts make negative inputs take five bytes; 300 >>> 7 = 2 gives size 2.
        for (int rest = len >>> 7; rest != 0; rest >>>= 7) {
            size++;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        // For 300, the low seven bits 44 | 0x80 are written as 0xAC, len becomes 2, and 0x02 is
        // written last.
        while ((len & ~0x7F) != 0) {
            byte temp = (byte)((len & 0x7F) | 0x80);//0x7F:127,0x80:128
            buffer.put(temp);
            len >>>= 7;
        }
        Log.e("ProtoBufEncode", "(byte)len:"+(byte)len);
        buffer.put((byte)len);
        Log.e("ProtoBufEncode", "encode:"+Arrays.toString(buffer.array()));
        return buffer.array();
    }
}
