// Small working replacement for the image compressor Tiny (com.zxy.android:tiny, not served; this class is
// com.zxy.tiny.core.p in the obfuscated jar), written from its caller ImageUtils: the size of a file in bytes (0 when
// it is missing).
package com.zxy.tiny.core;

import java.io.File;

public class FileSize {
    public static long bytesOf(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }
}
