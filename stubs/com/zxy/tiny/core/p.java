// Small working replacement for the image compressor Tiny (com.zxy.android:tiny, not served; its obfuscated names kept),
// written from its caller ImageUtils: the size of a file in bytes (0 when it is missing).
package com.zxy.tiny.core;

import java.io.File;

public class p {
    public static long h(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }
}
