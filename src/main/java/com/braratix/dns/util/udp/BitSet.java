package com.braratix.dns.util.udp;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

/**
 * Up to 32 flags packed into a single int.
 **/
@Metadata(
    bv = {1, 0, 3},
    k = 1,
    d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0010\u0018\0B\u0007\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0015\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0004\b\u0004\u0010\u0005J\r\u0010\u0006\u001a\u00020\0\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0015\u0010\b\u001a\u00020\u00032\u0006\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0004\b\b\u0010\u0005J\r\u0010\t\u001a\u00020\u0001\u00a2\u0006\u0004\b\t\u0010\nJ\u0015\u0010\u000b\u001a\u00020\u00032\u0006\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0004\b\u000b\u0010\u0005J\u0015\u0010\r\u001a\u00020\u00002\u0006\u0010\f\u001a\u00020\u0001\u00a2\u0006\u0004\b\r\u0010\u000eJ\r\u0010\u000f\u001a\u00020\u0001\u00a2\u0006\u0004\b\u000f\u0010\nR\u0016\u0010\r\u001a\u00020\u00018\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\r\u0010\u0010\u00a8\u0006\u0013",
    d2 = {"Lcom/braratix/dns/util/udp/BitSet;", "", "index", "", "allIsSet", "(I)Z", "clear", "()Lcom/braratix/dns/util/udp/BitSet;", "isSet", "leadingZeros", "()I", "noneIsSet", "bitIndex", "set", "(I)Lcom/braratix/dns/util/udp/BitSet;", "value", "I", "<init>", "()V", "dns_release"},
    mv = {1, 1, 15},
    pn = "",
    xi = 0,
    xs = ""
)
public final class BitSet {
    private int value = 0;

    public final boolean isSet(int index) {
        return ((1 << index) & value) != 0;
    }

    public final boolean allIsSet(int index) {
        return value + 1 == 1 << index; // true when exactly the bits 0..index-1 are set
    }

    public final boolean noneIsSet(int index) {
        return value == 0;
    }

    @NotNull
    public final BitSet clear() {
        value = 0;
        return this;
    }

    @NotNull
    public final BitSet set(int bitIndex) {
        value = (1 << bitIndex) | value;
        return this;
    }

    // Counts the leading zero bits of the value by binary search.
    public final int leadingZeros() {
        int x = value;
        int n = 32;
        int y;
        y = x >> 16; if (y != 0) { n -= 16; x = y; }
        y = x >> 8; if (y != 0) { n -= 8; x = y; }
        y = x >> 4; if (y != 0) { n -= 4; x = y; }
        y = x >> 2; if (y != 0) { n -= 2; x = y; }
        y = x >> 1; if (y != 0) return n - 2;
        return n - x;
    }

    public final int value() {
        return value;
    }
}
