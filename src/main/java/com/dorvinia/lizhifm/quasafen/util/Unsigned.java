/*
 * Reads and writes unsigned 8-, 16- and 32-bit values in a ByteBuffer. Reads widen each value to
 * the next larger signed Java type so that the whole unsigned range fits, and writes mask off the
 * higher bits. The overloads without an index advance the buffer position by the field width,
 * while the indexed ones leave the position unchanged. Byte order follows the buffer's current
 * order.
 */
package com.dorvinia.lizhifm.quasafen.util;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.nio.ByteBuffer;

public class Unsigned {
    public static short getUByte(ByteBuffer byteBuffer) {
        BlockTracer2.enter(40858);
        // The byte is sign-extended and then masked with 255, so 0xFF reads as 255 rather than -1
        // and results stay within 0..255.
        short value = (short) (byteBuffer.get() & 255);
        BlockTracer2.exit(40858);
        return value;
    }

    public static long getUInt(ByteBuffer byteBuffer) {
        BlockTracer2.enter(40866);
        // The long mask keeps only the low 32 bits, so an int of -1 becomes 4294967295.
        long value = byteBuffer.getInt() & 4294967295L;
        BlockTracer2.exit(40866);
        return value;
    }

    public static int getUShort(ByteBuffer byteBuffer) {
        BlockTracer2.enter(40862);
        int value = byteBuffer.getShort() & 65535;
        BlockTracer2.exit(40862);
        return value;
    }

    public static void putUByte(ByteBuffer byteBuffer, int value) {
        BlockTracer2.enter(40860);
        // Values outside 0..255 are truncated to their low byte, so 300 is written as 44.
        byteBuffer.put((byte) (value & 255));
        BlockTracer2.exit(40860);
    }

    public static void putUInt(ByteBuffer byteBuffer, long value) {
        BlockTracer2.enter(40868);
        // Only the low 32 bits are kept, so 4294967296 is written as 0.
        byteBuffer.putInt((int) (value & 4294967295L));
        BlockTracer2.exit(40868);
    }

    public static void putUShort(ByteBuffer byteBuffer, int value) {
        BlockTracer2.enter(40864);
        byteBuffer.putShort((short) (value & 65535));
        BlockTracer2.exit(40864);
    }

    public static short toUByte(int value) {
        return (short) (value & 255);
    }

    public static long toUInt(int value) {
        return value & 4294967295L;
    }

    public static int toUShort(short value) {
        return value & 65535;
    }

    /**
     * The index must leave room for the field below the buffer's limit, or the buffer throws
     * IndexOutOfBoundsException.
     */
    public static short getUByte(ByteBuffer byteBuffer, int index) {
        BlockTracer2.enter(40859);
        short value = (short) (byteBuffer.get(index) & 255);
        BlockTracer2.exit(40859);
        return value;
    }

    public static long getUInt(ByteBuffer byteBuffer, int index) {
        BlockTracer2.enter(40867);
        long value = byteBuffer.getInt(index) & 4294967295L;
        BlockTracer2.exit(40867);
        return value;
    }

    public static int getUShort(ByteBuffer byteBuffer, int index) {
        BlockTracer2.enter(40863);
        int value = byteBuffer.getShort(index) & 65535;
        BlockTracer2.exit(40863);
        return value;
    }

    public static void putUByte(ByteBuffer byteBuffer, int index, int value) {
        BlockTracer2.enter(40861);
        byteBuffer.put(index, (byte) (value & 255));
        BlockTracer2.exit(40861);
    }

    public static void putUInt(ByteBuffer byteBuffer, int index, long value) {
        BlockTracer2.enter(40869);
        byteBuffer.putInt(index, (int) (value & 4294967295L));
        BlockTracer2.exit(40869);
    }

    public static void putUShort(ByteBuffer byteBuffer, int index, int value) {
        BlockTracer2.enter(40865);
        byteBuffer.putShort(index, (short) (value & 65535));
        BlockTracer2.exit(40865);
    }
}
