package com.zentezo.component.basetool.audio;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioFormatDetector {

    public static final String MP3_SUFFIX = ".mp3";
    public static final String M4A_SUFFIX = ".m4a";
    public static final String AAC_SUFFIX = ".aac";
    public static final String WAV_SUFFIX = ".wav";
    public static final String FLAC_SUFFIX = ".flac";

    private static final byte[] id3Magic = new byte[]{0x49, 0x44, 0x33};          // ID3v2 tag
    private static final byte[] frameSyncFA = new byte[]{(byte) 0xFF, (byte) 0xFA}; // MPEG frame sync
    private static final byte[] frameSyncFB = new byte[]{(byte) 0xFF, (byte) 0xFB}; // MPEG frame sync
    private static final byte[] frameSyncFC = new byte[]{(byte) 0xFF, (byte) 0xFC}; // MPEG frame sync
    private static final byte[] frameSyncFD = new byte[]{(byte) 0xFF, (byte) 0xFD}; // MPEG frame sync
    private static final byte[] frameSyncFE = new byte[]{(byte) 0xFF, (byte) 0xFE}; // MPEG frame sync
    private static final byte[] frameSyncFF = new byte[]{(byte) 0xFF, (byte) 0xFF}; // MPEG frame sync
    private static final byte[] frameSyncF2 = new byte[]{(byte) 0xFF, (byte) 0xF2}; // MPEG frame sync
    private static final byte[] frameSyncF3 = new byte[]{(byte) 0xFF, (byte) 0xF3}; // MPEG frame sync
    private static final byte[] frameSyncF4 = new byte[]{(byte) 0xFF, (byte) 0xF4}; // MPEG frame sync
    private static final byte[] frameSyncF5 = new byte[]{(byte) 0xFF, (byte) 0xF5}; // MPEG frame sync
    private static final byte[] frameSyncF6 = new byte[]{(byte) 0xFF, (byte) 0xF6}; // MPEG frame sync
    private static final byte[] frameSyncF7 = new byte[]{(byte) 0xFF, (byte) 0xF7}; // MPEG frame sync
    private static final byte[] frameSyncE2 = new byte[]{(byte) 0xFF, (byte) 0xE2}; // MPEG frame sync
    private static final byte[] frameSyncE3 = new byte[]{(byte) 0xFF, (byte) 0xE3}; // MPEG frame sync
    private static final byte[] frameSyncE4 = new byte[]{(byte) 0xFF, (byte) 0xE4}; // MPEG frame sync
    private static final byte[] frameSyncE5 = new byte[]{(byte) 0xFF, (byte) 0xE5}; // MPEG frame sync
    private static final byte[] frameSyncE6 = new byte[]{(byte) 0xFF, (byte) 0xE6}; // MPEG frame sync
    private static final byte[] frameSyncE7 = new byte[]{(byte) 0xFF, (byte) 0xE7}; // MPEG frame sync
    private static final byte[] ftypMagic = new byte[]{0x66, 0x74, 0x79, 0x70};   // ftyp (.mp4/.m4a)

    /**
     * Any ID3 tag or 0xFF followed by one of these second bytes counts as a match, wherever it
     * appears in the buffer.
     */
    private static final byte[][] syncSignatures = {
            id3Magic,
            frameSyncFA, frameSyncFB, frameSyncFC, frameSyncFD, frameSyncFE, frameSyncFF,
            frameSyncF2, frameSyncF3, frameSyncF4, frameSyncF5, frameSyncF6, frameSyncF7,
            frameSyncE2, frameSyncE3, frameSyncE4, frameSyncE5, frameSyncE6, frameSyncE7
    };

    /**
     * 检测文件头是否包含 ftyp Box（用于识别 M4A 等 MPEG-4 音频）
     *
     * @param header      文件头字节数组（至少需要 8 字节）
     * @return true 表示是 ftyp Box（M4A 文件），false 表示不是
     */
    public static boolean hasFtypBox(byte[] header) {
        if (header == null || header.length < 8) {
            return false; // 不满足最小长度要求
        }

        // 逐字节检查 ftyp Box 的 typ 字段（4 个字节）
        for (int i = 0; i < ftypMagic.length; i++) {
            // The ftyp type is compared at offsets 4 to 7, after the 4-byte box size.
            if (header[i + 4] != ftypMagic[i]) {
                return false; // 任意一个字节不匹配，返回 false
            }
        }
        return true; // 所有字节均匹配，是 ftyp Box
    }


    public static String detectExtension(String path) {
        BlockTracer2.enter(31806);
        FileInputStream is = null;
        byte[] header = new byte[2048];
        try {
            File file = new File(path);
            is = new FileInputStream(file);
            int len = is.read(header);
            // This check runs first, so an ftyp, ADTS or ADIF header wins over any MP3 frame sync
            // that appears later in the same buffer.
            if (isAacHeader(header, len)) {
                return M4A_SUFFIX;
            } else { // unknown format
                // WAV and FLAC are recognised by the path suffix before the scan, as their sample
                // data holds 0xFF pairs that would read as an MP3 frame sync.
                if (path.endsWith("wav") || path.endsWith("WAV") || path.endsWith("Wav")) {
                    return WAV_SUFFIX;
                }
                if (path.endsWith("flac") || path.endsWith("FLAC") || path.endsWith("Flac")) {
                    return FLAC_SUFFIX;
                }
                int calLen = 0;
                do {
                    // The whole 2048-byte buffer is scanned, not just the first len bytes, so on
                    // the last partial read, leftover bytes from an earlier read can still match.
                    if (containsFrameSync(header)) {
                        return MP3_SUFFIX;
                    }
                    calLen += len;
                    // The loop stops once the bytes counted reach the file size; if a read returns
                    // fewer bytes, the bytes left from the previous read stay in the buffer and
                    // are scanned again.
                    if (calLen < file.length()) {
                        len = is.read(header);
                    } else {
                        break;
                    }
                } while (len > 0);
            }
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            // This must pair with the enter call above on every return path, which is why it sits
            // in finally.
            BlockTracer2.exit(31806);
        }
        // An empty string is returned for an unknown format and for any exception, including a
        // missing file or a null path.
        return "";
    }

    public static boolean containsFrameSync(byte[] data) {
        if (data == null) return false;

        boolean contain = false;
        int len = data.length;

        // The scan returns true on the first match at any offset, trying the ID3 signature before
        // the two-byte syncs.
        for (int i = 0; i < len; i++) {
            for (byte[] sig : syncSignatures) {
                // A signature that would run past the end of the data is skipped, so a 0xFF at the
                // last index never matches.
                if (i + sig.length > len) continue;

                boolean match = true;
                for (int j = 0; j < sig.length; j++) {
                    if ((data[i + j] != sig[j])) {
                        match = false;
                        break;
                    } else {
                        if (sig.length - 1 == j) {
                            contain = true;
                            break;
                        }
                    }
                }

                if (contain) {
                    break;
                }
            }

            if (contain) {
                break;
            }
        }
        return contain;
    }


    public static boolean isAacHeader(byte[] header, int len) {
        // At least 10 bytes must have been read; the tests below look only at indexes 0 to 7.
        if (header == null || len < 10) return false;

        // 检测 ftyp 标识（M4A 特征）
        if (header[4] == 0x66 && header[5] == 0x74
                && header[6] == 0x79 && header[7] == 0x70) {
            return true; // M4A (ftyp)
        }

        // The ADTS check accepts a second byte of 0xF0, 0xF1, 0xF8 or 0xF9.
        if (header[0] == (byte) 0xFF && (
                header[1] == (byte) 0xF1 ||
                        header[1] == (byte) 0xF0 ||
                        header[1] == (byte) 0xF9 ||
                        header[1] == (byte) 0xF8
        )) {
            return true; // ADTS aac
        }

        // ADIF aac
        if (header[0] == 0x41 && header[1] == 0x44
                && header[2] == 0x49 && header[3] == 0x46) {
            return true;
        }
        return false;
    }

    public static boolean isMp3Header(byte[] header, int len) {
        if (header == null || len <= 4) return false;

        // 检测 ID3 标签（MP3 特征）
        if (header[0] == 0x49 && header[1] == 0x44 && header[2] == 0x33) {
            return true; // 带 ID3 的 MP3
        }

        // 检测同步字（0xFF 0xFB/0xFA/0xF3/0xF2 等）
        if (header[0] == (byte) 0xFF && (header[1] & 0x06) != 0) {
            return true; // 不带 ID3 的 MP3
        }
        return false;
    }

}
