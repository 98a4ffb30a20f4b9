// Small working replacement for the image compressor Tiny (com.zxy.android:tiny, not served; its obfuscated names kept),
// written from its caller ImageUtils: the longest side (px) a batch compression scales images down to.
package com.zxy.tiny.core;

public class h {
    public static int c = 1280;
}
