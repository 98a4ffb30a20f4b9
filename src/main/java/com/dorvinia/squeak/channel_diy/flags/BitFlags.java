/*
 * Stateless singleton that tests single bits of an int flag word, with NONE meaning no bits set.
 */
package com.dorvinia.squeak.channel_diy.flags;

public final class BitFlags {
    public static final BitFlags INSTANCE = new BitFlags();
    public static final int NONE = 0;
    public static final int FLAG_FIRST = 1;
    public static final int FLAG_SECOND = 2;

    private BitFlags() {
    }

    /**
     * Checks bit 0 only, so 3 and 1 give true, while 2 and 0 give false.
     */
    public final boolean hasFirstFlag(int bitFlag) {
        return (bitFlag & FLAG_FIRST) == FLAG_FIRST;
    }

    /**
     * True when bit 1 is clear, so 1 gives true and 2 or 3 give false.
     */
    public final boolean lacksSecondFlag(int bitFlag) {
        return !((bitFlag & FLAG_SECOND) == FLAG_SECOND);
    }
}
