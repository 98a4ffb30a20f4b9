/*
 * Parses textual IPv6 literals into InetAddress objects without any name lookup. decodeIpv6 walks
 * the text group by group, writing each hex group as two big-endian bytes into a 16-byte buffer
 * and remembering where a single "::" occurred. When a dotted IPv4 tail appears, it hands the rest
 * of the text to decodeIpv4Suffix. Afterwards the groups that follow "::" are shifted to the end
 * of the buffer and the gap is zero-filled. Malformed input yields null rather than an exception.
 */
package com.braratix.dns.util;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import javax.annotation.Nullable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import okhttp3.internal.Util;

public class InetAddressUtil {

    /**
     * Parses a dotted IPv4 tail of input[pos, limit) into address, starting at addressOffset.
     */
    private static boolean decodeIpv4Suffix(String input, int pos, int limit, byte[] address, int addressOffset) {
        BlockTracer2.enter(11524);
        int groupOffset = addressOffset;
        int i = pos;
        while (i < limit) {
            // Text remains but the buffer is already full, so there are too many octets.
            if (groupOffset == address.length) {
                BlockTracer2.exit(11524);
                return false;
            }
            // Every octet after the first must be preceded by a dot.
            if (groupOffset != addressOffset) {
                if (input.charAt(i) != '.') {
                    BlockTracer2.exit(11524);
                    return false;
                }
                i++;
            }
            int value = 0;
            int groupPos = i;
            while (i < limit) {
                char c = input.charAt(i);
                if (c < '0' || c > '9') {
                    break;
                }
                // Rejects leading zeros: in "01" the second digit arrives while value is still 0
                // and past the group start.
                if (value == 0 && groupPos != i) {
                    BlockTracer2.exit(11524);
                    return false;
                }
                // Subtracting 48, the code of '0', turns the char into its digit, so "192" builds
                // 1, 19, 192; a running value above 255 fails.
                value = ((value * 10) + c) - 48;
                if (value <= 255) {
                    i++;
                } else {
                    BlockTracer2.exit(11524);
                    return false;
                }
            }
            // Catches an empty octet, as in "1..2" or a trailing dot.
            if (i - groupPos == 0) {
                BlockTracer2.exit(11524);
                return false;
            }
            int nextGroupOffset = groupOffset + 1;
            address[groupOffset] = (byte) value;
            groupOffset = nextGroupOffset;
        }
        // Exactly four octets must have been written, so "1.2.3" fails.
        if (groupOffset != addressOffset + 4) {
            BlockTracer2.exit(11524);
            return false;
        }
        BlockTracer2.exit(11524);
        return true;
    }

    /**
     * Parses the IPv6 literal in input[pos, limit), or returns null if it is malformed.
     */
    @Nullable
    public static InetAddress decodeIpv6(String input, int pos, int limit) {
        BlockTracer2.enter(11522);
        byte[] address = new byte[16];
        // Holds the byte offset just after the "::", or -1 if none has been seen.
        int compressOffset = -1;
        int byteOffset = 0;
        int i = pos;
        // Records the text index where the last hex group began, so it can be reparsed as the
        // first IPv4 octet.
        int groupStart = -1;
        while (true) {
            if (i >= limit) {
                break;
            } else if (byteOffset == address.length) {
                BlockTracer2.exit(11522);
                return null;
            } else {
                int j = i + 2;
                if (j <= limit && input.regionMatches(i, "::", 0, 2)) {
                    // Only one "::" is allowed.
                    if (compressOffset != -1) {
                        BlockTracer2.exit(11522);
                        return null;
                    }
                    // The "::" takes up a group slot. In "1::2", the "1" fills bytes 0-1, "::"
                    // moves the offset to 4, and "2" lands at bytes 4-5.
                    byteOffset += 2;
                    compressOffset = byteOffset;
                    if (j == limit) {
                        break;
                    }
                    i = j;
                } else {
                    // The first group needs no separator; every later one needs ':' or, for an
                    // IPv4 tail, '.'.
                    if (byteOffset != 0) {
                        if (input.regionMatches(i, ":", 0, 1)) {
                            i++;
                        } else if (input.regionMatches(i, ".", 0, 1)) {
                            // the previous group begins an embedded IPv4 address
                            if (!decodeIpv4Suffix(input, groupStart, limit, address, byteOffset - 2)) {
                                BlockTracer2.exit(11522);
                                return null;
                            }
                            // The IPv4 tail overwrote the last hex group's two bytes with four, so
                            // only two more are counted.
                            byteOffset += 2;
                            break;
                        } else {
                            BlockTracer2.exit(11522);
                            return null;
                        }
                    }
                    j = i;
                }
                groupStart = j;
                int value = 0;
                int digitPos = j;
                while (digitPos < limit) {
                    int hexDigit = Util.decodeHexDigit(input.charAt(digitPos));
                    if (hexDigit == -1) {
                        break;
                    }
                    value = (value << 4) + hexDigit;
                    digitPos++;
                }
                int groupLength = digitPos - j;
                // A group must have one to four hex digits, so "12345" or a trailing ':' fails.
                if (groupLength == 0 || groupLength > 4) {
                    BlockTracer2.exit(11522);
                    return null;
                }
                int lowByteOffset = byteOffset + 1;
                address[byteOffset] = (byte) ((value >>> 8) & 255);
                int nextByteOffset = lowByteOffset + 1;
                address[lowByteOffset] = (byte) (value & 255);
                i = digitPos;
                byteOffset = nextByteOffset;
            }
        }
        if (byteOffset != address.length) {
            // Too few groups are only valid with a "::" compression.
            if (compressOffset == -1) {
                BlockTracer2.exit(11522);
                return null;
            }
            // Continuing "1::2", bytes 4-5 move to 14-15 and bytes 4-13 are zeroed, giving
            // 1:0:0:0:0:0:0:2.
            System.arraycopy(address, compressOffset, address, address.length - (byteOffset - compressOffset), byteOffset - compressOffset);
            Arrays.fill(address, compressOffset, compressOffset + (address.length - byteOffset), (byte) 0);
        }
        try {
            InetAddress byAddress = InetAddress.getByAddress(address);
            BlockTracer2.exit(11522);
            return byAddress;
        } catch (UnknownHostException e) {
            // With exactly 16 bytes, getByAddress does not throw, so this branch is treated as
            // impossible.
            AssertionError error = new AssertionError();
            BlockTracer2.exit(11522);
            throw error;
        }

    }

}
