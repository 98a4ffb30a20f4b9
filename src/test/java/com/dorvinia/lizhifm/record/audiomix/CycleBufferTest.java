package com.dorvinia.lizhifm.record.audiomix;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The PCM ring buffer between the recording and mixing threads: order kept, oldest samples dropped when full,
 * reads bounded by what is there.
 */
public class CycleBufferTest {

    @Test
    public void readsBackWhatWasWrittenInOrderAcrossTheWrap() {
        CycleBuffer buffer = new CycleBuffer(4);
        buffer.write(new short[]{1, 2, 3}, 3);
        short[] out = new short[2];
        assertEquals(2, buffer.read(out, 2));
        assertArrayEquals(new short[]{1, 2}, out);
        buffer.write(new short[]{4, 5, 6}, 3);
        short[] rest = new short[4];
        assertEquals(4, buffer.read(rest, 4));
        assertArrayEquals(new short[]{3, 4, 5, 6}, rest);
        assertEquals(0, buffer.getUnreadLen());
    }

    @Test
    public void fullBufferDropsTheOldestSamples() {
        CycleBuffer buffer = new CycleBuffer(3);
        buffer.write(new short[]{1, 2, 3, 4, 5}, 5);
        assertEquals(3, buffer.getUnreadLen());
        short[] out = new short[3];
        buffer.read(out, 3);
        assertArrayEquals(new short[]{3, 4, 5}, out);
    }

    @Test
    public void emptyCleanedOrReleasedBufferReadsNothing() {
        CycleBuffer buffer = new CycleBuffer(8);
        short[] out = new short[4];
        assertEquals(0, buffer.read(out, 4));
        buffer.write(new short[]{1, 2}, 2);
        buffer.cleanBuffer();
        assertEquals(0, buffer.read(out, 4));
        buffer.release();
        assertEquals(0, buffer.write(new short[]{1}, 1));
        assertEquals(0, buffer.read(out, 4));
    }
}
