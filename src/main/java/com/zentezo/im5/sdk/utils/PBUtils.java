/*
 * Reads a length-delimited field 1 from the start of a protobuf-encoded buffer and returns its
 * payload bytes. It returns null when the leading key is not field 1 or when the declared length
 * runs past the end of the buffer. Both methods do the same steps on a cloned copy of the input
 * and differ only in their log text.
 */
package com.zentezo.im5.sdk.utils;

import com.zentezo.im5.mlog.Logs;

import java.util.Arrays;

public class PBUtils {

    private static String TAG = "im5.PBUtils";

    /**
     * For example, {0x0A, 0x03, 7, 8, 9, 5} has key 0x0A, which is wire type 2 and field 1, then
     * length 3, so the result is {7, 8, 9}.
     */
    public static byte[] extractResultData(byte[] byteData) {
        byte[] bytes = byteData.clone();
        if (bytes != null && bytes.length > 0) {
            // first byte is a protobuf key: low 3 bits wire type, the rest field number
            byte ctl = bytes[0];
            int write_type = ctl & 0x07;
            int file_num = ctl >> 3;
            Logs.d(TAG, "write_type=" + write_type + " file_num = " + file_num);
            if (file_num != 1) {
                return null;
            } else {
                // For any wire type other than 2 the length stays 0, so an empty array comes back,
                // not null.
                int hader_len = 0;
                if (write_type == 2) {
                    if (bytes.length < 2) {
                        return null;
                    }
                    // The length is one unsigned byte (0 to 255), and comparing it with length
                    // minus 2 keeps the copy loop inside the array.
                    hader_len = bytes[1] & 0xff;
                    if (hader_len > bytes.length - 2) {
                        return null;
                    }
                }
                byte[] resultData = new byte[hader_len];
                // Copying starts at index 2, just past the key byte and the length byte.
                for (int i = 2; i < hader_len + 2; i++) {
                    resultData[i - 2] = bytes[i];
                }
                Logs.d(TAG, "resultData = " + Arrays.toString(bytes));
                return resultData;
            }
        }
        return null;
    }

    /**
     * Parses exactly like extractResultData; only the log label differs.
     */
    public static byte[] extractHeaderData(byte[] byteData) {
        byte[] bytes = byteData.clone();
        if (bytes != null && bytes.length > 0) {
            // first byte is a protobuf key: low 3 bits wire type, the rest field number
            byte ctl = bytes[0];
            int write_type = ctl & 0x07;
            int file_num = ctl >> 3;
            Logs.d(TAG, "write_type=" + write_type + " file_num = " + file_num);
            if (file_num != 1) {
                return null;
            } else {
                int hader_len = 0;
                if (write_type == 2) {
                    if (bytes.length < 2) {
                        return null;
                    }
                    hader_len = bytes[1] & 0xff;
                    if (hader_len > bytes.length - 2) {
                        return null;
                    }
                }
                byte[] headerData = new byte[hader_len];
                for (int i = 2; i < hader_len + 2; i++) {
                    headerData[i - 2] = bytes[i];
                }
                // The log prints the whole input copy, not just the extracted bytes.
                Logs.d(TAG, "headerData = " + Arrays.toString(bytes));
                return headerData;
            }
        }
        return null;
    }
}
